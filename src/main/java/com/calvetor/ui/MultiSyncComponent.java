package com.calvetor.ui;

import java.awt.Dimension;

/**
 * A multi-synchronized component is one with minimum and preferred sizes
 * that are constrained by some reference component.
 */
public interface MultiSyncComponent {

  public Dimension getMinimumSyncSize();
  public Dimension getPreferredSyncSize();
  /**
   * Sets the reference component that constrains this component's minimum and preferred sizes.
   */
  public void setSyncComponent(MultiSyncComponent syncComponent);
  public void revalidate();

} // end interface MultiSyncComponent
