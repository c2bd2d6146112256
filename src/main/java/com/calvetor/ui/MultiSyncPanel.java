/*
 * Keeps the minimum and preferred sizes of two partner panels in step along the chosen axes. Each
 * panel reports its raw layout size through the sync-size methods. Its own size queries adopt the
 * partner's value when the partner's is at least as large. When its own value is larger, it
 * revalidates the partner instead. setSyncComponent must be called before layout asks for any
 * size, because the partner is used without a null check.
 */
package com.calvetor.ui;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class MultiSyncPanel extends JPanel implements MultiSyncComponent {
  private MultiSyncComponent syncComponent;
  private boolean hSync;
  private boolean vSync;
  
  public MultiSyncPanel(boolean horizontal, boolean vertical) {
    hSync = horizontal;
    vSync = vertical;
  }
  
  public MultiSyncPanel(LayoutManager layout, boolean horizontal, boolean vertical) {
    super(layout);
    hSync = horizontal;
    vSync = vertical;
  }
  
  public void setSyncComponent(MultiSyncComponent synch) {
    syncComponent = synch;
  }
  
  /**
   * Returns the size without the partner adjustment, so partners can query each other without
   * recursing into each other's getMinimumSize.
   */
  public Dimension getMinimumSyncSize() {
    return super.getMinimumSize();
  }
  
  public Dimension getPreferredSyncSize() {
    return super.getPreferredSize();
  }

  public Dimension getPreferredSize() {
    Dimension pref = super.getPreferredSize();
    // Example with vSync: own height 40 and partner 60 gives 60. Own height 80 and partner 60
    // keeps 80 and revalidates the partner.
    Dimension syncPref = syncComponent.getPreferredSyncSize();
    if (vSync) {
      if (pref.height > syncPref.height)
        syncComponent.revalidate();
      else
        pref.height = syncPref.height;
    }

    if (hSync) {
      if (pref.width > syncPref.width)
        syncComponent.revalidate();
      else
        pref.width = syncPref.width;
    }
    return pref;
  }

  public Dimension getMinimumSize() {
    Dimension min = super.getMinimumSize();
    Dimension syncMin = syncComponent.getMinimumSyncSize();
    if (vSync) {
      if (min.height > syncMin.height)
        syncComponent.revalidate();
      else
        min.height = syncMin.height;
    }

    if (hSync) {
      if (min.width > syncMin.width)
        syncComponent.revalidate();
      else
        min.width = syncMin.width;
    }
    return min;
  }

  public Dimension getMaximumSize() {
    Dimension pref = getPreferredSize();
    Dimension max = super.getMaximumSize();
    // Height is capped at the preferred height, while the width keeps the superclass maximum.
    max.height = pref.height;
    return max;
  }
}
