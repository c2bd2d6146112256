package com.calvetor.ui;

import java.awt.Font;

/**
 * When the user changes the font in the <code>FontPanel</code>, the 
 * panel informs its listeners that the font has changed.
 */
public interface FontPanelListener {

  /**
   * Called with the panel's current font after each family, size, bold or italic change.
   */
  public void fontChanged(Font font);

} // end interface FontPanelListener
