/*
 * JList that keeps a reference to the ScrollingList scroll pane wrapping it, so a holder of the
 * list can reach the pane.
 */
package com.calvetor.ui;

import javax.swing.JList;

public class ScrollList extends JList {
  private ScrollingList scrollingList;
  
  public ScrollList(ScrollingList scrollingList) {
    super();
    this.scrollingList = scrollingList;
  }
  
  public ScrollingList getScrollingList() {
    return scrollingList;
  }
}
