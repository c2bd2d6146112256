package com.calvetor.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The "Classic" look for a tabbed pane.
 * <br> The CustomTabs component manages the tab header that sits at the
 * top of the CustomTabs component and the content panel that sits under
 * the tabs.  
 */
public class CustomTabs extends JPanel implements MouseListener { 

  /**
   * Holds the tab headers side by side; the tab at index i is the i-th tab added, because tabs are
   * only ever appended.
   */
  protected JPanel tabPanel;
  protected ComponentPanel componentPanel;
  /**
   * The selected tab is drawn in FRONT. Its neighbours are kept in leftTab and rightTab as
   * BACK_LEFT and BACK_RIGHT. Each neighbour is null at an edge or before the first selection
   * change.
   */
  protected CustomTab selectedTab = null;
  protected CustomTab leftTab = null, rightTab = null;

  /**
   * Construct a set of custom tabs.
   */
  public CustomTabs() {
    // Zero gaps keep the tab row directly on top of the component panel, whose top border is
    // opened under the selected tab.
    super(new BorderLayout(0, 0));

    // Tabs abut with no gaps. The component panel reads each tab's x and width to find where to
    // open its border.
    tabPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    tabPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
    add(tabPanel, BorderLayout.NORTH);

    componentPanel = new ComponentPanel(this);
    add(componentPanel, BorderLayout.CENTER);
  }

  /**
   * Request a layout for the component panel.  The component panel is below
   * the tab panels.
   *
   * @param layout The layout for the component panel.
   */
  public void setComponentLayout(LayoutManager layout) {
    componentPanel.setLayout(layout);
  }

  /**
   * Add a component to the component panel.
   * 
   * @param comp The component to add.
   * @param name The name to associate with a constraint (usually null).
   */
  public void addComponentPanelComp(JPanel comp, String name) {
    componentPanel.add(comp, name);
  }

  /**
   * Add a new tab.  Since we're not associating mouse listeners
   * with the add, just call addTab(name, null).
   *
   * @param name The name of the tab.
   */
  public void addTab(String name) {
    addTab(name, null);
  }

  /**
   * Add a new tab.
   *
   * @param name The name of the tab.
   * @param listener A mouse listener that the client wants to be notified
   * of when this tab is selected.
   */
  public void addTab(String name, MouseListener listener) {
    // The new tab's index is the count before adding, so the first tab gets 0.
    int index = tabPanel.getComponentCount();
    CustomTab tab = new CustomTab(name, index);

    tab.addMouseListener(this);
    if (listener != null) tab.addMouseListener(listener);

    tabPanel.add(tab);
    // Only the first tab added becomes selected here. Its right neighbour stays MIDDLE until the
    // first call to setSelectedIndex.
    if (selectedTab == null) {
      selectedTab = tab;
      selectedTab.setPosition(CustomTab.FRONT);
    } // end if no selected tab
  } // end addTab

  /** 
   * Returns the panel where components are laid out.  
   * This panel is below the tabs.
   *
   * @return The components panel
   */
  public JPanel getComponentPanel() {
    return componentPanel;
  }

  /**
   * Enable or disable the tab at the specified index.
   *
   * @param index The index of the tab that the client wants to set.
   * @param enabled The new enabled status.
   */
  public void setEnabledAt(int index, boolean enabled) {
    // Throws ArrayIndexOutOfBoundsException for an index outside 0 to count-1.
    CustomTab tab = (CustomTab) tabPanel.getComponent(index);
    tab.setEnabled(enabled);
  }

  /**
   * Query the enabled status of the tab at the specified index.
   *
   * @param index The index of the tab that the client wants to query.
   * @return The enabled status
   */
  public boolean isEnabledAt(int index) {
    CustomTab tab = (CustomTab) tabPanel.getComponent(index);
    return tab.isEnabled();
  }

  /**
   * Query the index of the specified tab.
   *
   * @param tab The tab that the client wants to query.
   * @return Its index in the tab panel.
   */
  public int getIndex(CustomTab tab) {
    // Gives the tab's position among tabPanel's children, or -1 if it has no parent.
    return SwingUtilities.getAccessibleIndexInParent(tab);
  }

  /**
   * Query the index of the selected tab.
   *
   * @return The index of the selected tab.
   */
  public int getSelectedIndex() {
    return getIndex(selectedTab);
  }

  /**
   * Set the selected index and move the tabs to show the new
   * position of tabs relative to the selected tab (the one in front).  
   * This is called by mouseClicked and 
   * is used when the user selects a new tab.
   *
   * @param index The index of the tab to select.
   */
  public void setSelectedIndex(int index) {
    CustomTab previousSelectedTab = selectedTab;
    // The selection is replaced before the count check, so with a single tab the field still
    // updates and only the rearranging is skipped.
    selectedTab = (CustomTab) tabPanel.getComponent(index);

    int numTabs = tabPanel.getComponentCount();

    // With only one tab there is nothing to rearrange.
    if (numTabs <= 1) return;

    // Never null here: two or more tabs means addTab already set a selection.
    previousSelectedTab.setPosition(CustomTab.MIDDLE);

    // Reset the old neighbours before setting FRONT. The new selection is often one of them, and
    // resetting afterwards would demote it to MIDDLE.
    if (leftTab != null) { 
      leftTab.setPosition(CustomTab.MIDDLE);
      leftTab = null;
    }

    if (rightTab != null) {
      rightTab.setPosition(CustomTab.MIDDLE);
      rightTab = null;
    }

    selectedTab.setPosition(CustomTab.FRONT);

    // With 4 tabs, selecting index 3 sets only leftTab, to index 2. Selecting 0 sets only
    // rightTab, to index 1.
    if (index != numTabs-1) {
      rightTab = (CustomTab) tabPanel.getComponent(index+1);
      rightTab.setPosition(CustomTab.BACK_RIGHT);
    }

    if (index != 0) {
      leftTab = (CustomTab) tabPanel.getComponent(index-1);
      leftTab.setPosition(CustomTab.BACK_LEFT);
    }
      
    tabPanel.repaint();
    // The component panel must repaint too, because the gap in its border follows the selected
    // tab.
    componentPanel.repaint();
  } // end setSelectedIndex

  /**
   * If a tab is selected, move it into the front.
   */
  public void mouseClicked(MouseEvent event) {
    // The cast holds because this listener is registered only on CustomTab instances in addTab.
    // Clicks on disabled tabs change nothing.
    CustomTab clickedTab = (CustomTab) event.getComponent();
    if (!clickedTab.isEnabled()) return;

    int selectedIndex = getIndex(clickedTab);
    setSelectedIndex(selectedIndex);
  }

  /** *Unimplemented MouseEvent */ 
  public void mouseEntered(MouseEvent event) { }
  /** *Unimplemented MouseEvent */
  public void mouseExited(MouseEvent event) { }    
  /** *Unimplemented MouseEvent */
  public void mousePressed(MouseEvent event) { }
  /** *Unimplemented MouseEvent */
  public void mouseReleased(MouseEvent event) { }


  /**
   * The component panel draws a highlighted rectangle below the tabs
   * and counter-aligned with the active tab.
   */
  static class ComponentPanel extends JPanel {
    /**
     * Shades are derived once from the background at construction; a later background change does
     * not update them.
     */
    private Color backgroundColor, highlightOuterColor, highlightInnerColor;
    private Color shadowInnerColor, shadowOuterColor;
    final CustomTabs tabs;

    /**
     * Constructs a tab panel for its argument.
     *
     * @param tabs The tabs with which this panel is associated.
     */
    public ComponentPanel(CustomTabs tabs) {
      this.tabs = tabs;
      backgroundColor = getBackground();
      highlightInnerColor = backgroundColor.brighter();
      highlightOuterColor = highlightInnerColor.brighter();
      shadowInnerColor = backgroundColor.darker();
      shadowOuterColor = shadowInnerColor.darker();
    } // end constructor

    /**
     * We only need to paint the borders of the panel.
     *
     * @param graphics The panel's graphics context.
     */
    public void paintComponent(Graphics graphics) {
      // Draws a two-pixel bevel: light on the top and left, dark on the bottom and right.
      super.paintComponent(graphics);
      Color origColor = graphics.getColor();

      int width = getWidth();
      int height = getHeight();

      graphics.setColor(highlightOuterColor);
      graphics.drawLine(0, 0, 0, height-2);
      graphics.drawLine(1, 0, width-2, 0);

      graphics.setColor(highlightInnerColor);
      graphics.drawLine(1, 1, 1, height-3);
      graphics.drawLine(2, 1, width-3, 1);

      graphics.setColor(shadowOuterColor);
      graphics.drawLine(0, height-1, width-1, height-1);
      graphics.drawLine(width-1, 0, width-1, height-2);

      graphics.setColor(shadowInnerColor);
      graphics.drawLine(1, height-2, width-2, height-2);
      graphics.drawLine(width-2, 1, width-2, height-3);

      // With no tabs the full closed border is drawn.
      if (tabs.selectedTab == null) return;

      // tabPanel and this panel both start at x 0 under a gapless BorderLayout, so the tab's x can
      // be used directly here.
      int lineX = tabs.selectedTab.getX();
      int lineWidth = tabs.selectedTab.getWidth()-1;

      // Erase the top two border rows under the selected tab so it reads as joined to the panel.
      // For a tab at x=40, width 60: lineWidth is 59, background fills 42 to 99, light at 40 and
      // 41, dark at 98 and 99 on row 0.
      graphics.setColor(backgroundColor);
      graphics.drawLine(lineX+2, 0, lineX+lineWidth, 0);
      graphics.drawLine(lineX+2, 1, lineX+lineWidth, 1);
    
      graphics.setColor(highlightOuterColor);
      graphics.drawLine(lineX, 0, lineX, 1);
      
      graphics.setColor(highlightInnerColor);
      graphics.drawLine(lineX+1, 0, lineX+1, 0);
      
      graphics.setColor(shadowOuterColor);
      graphics.drawLine(lineX+lineWidth, 0, lineX+lineWidth, 0);
      
      graphics.setColor(shadowInnerColor);
      graphics.drawLine(lineX+lineWidth-1, 0, lineX+lineWidth-1, 0);
      
      // Restore the caller's colour on the shared graphics context.
      graphics.setColor(origColor);
    } // end paintComponent

  } // end class ComponentPanel

} // end class CustomTabs
