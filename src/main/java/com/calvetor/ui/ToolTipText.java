package com.calvetor.ui;

import javax.swing.JTextArea;

/** This is inner text area that is associated with tooltip */
class ToolTipText extends JTextArea {
  public ToolTipText(String text, int rows, int columns) { 
    super(text, rows, columns);
  }
  
  public ToolTipText(String text) {
    super(text);
  }
  
  /**
   * Exposes JTextArea's protected row height.
   */
  public int getLineHeight() {
    return getRowHeight();
  }
}
