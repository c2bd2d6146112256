/*
 * A panel whose width and/or height copy another component's current size, while the other axes
 * come from its own layout. The minimum and maximum both return the preferred size, so layouts can
 * neither stretch nor shrink it.
 */
package com.calvetor.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class SyncPanel extends JPanel {
  private Component component;
  private boolean verCorrelation;
  private boolean horCorrelation;
  
  public SyncPanel(Component component, boolean horCorrelation, 
      boolean verCorrelation, LayoutManager layout) {
    super(layout);
    this.component = component;
    this.horCorrelation = horCorrelation;
    this.verCorrelation = verCorrelation;
  }
  
  public Dimension getMinimumSize() {
    return getPreferredSize();
  }
  
  public Dimension getMaximumSize() {
    return getPreferredSize();
  }
  
  public Dimension getPreferredSize() {
    Dimension superPref = super.getPreferredSize();
    // getSize is the component's current size, which stays 0 by 0 until it has been laid out. The
    // panel copies that too.
    Dimension compPref = component.getSize();
    if (horCorrelation)
      superPref.width = compPref.width;
    if (verCorrelation)
      superPref.height = compPref.height;
    return superPref;
  }
}
