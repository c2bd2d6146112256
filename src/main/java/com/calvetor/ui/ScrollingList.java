package com.calvetor.ui;

import java.awt.event.MouseListener;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionListener;

/**
  * Define a JList that is attached to an JScrollPane.  Useful when
  * you want the items listed on top of data that exceeds the size
  * of one screen.
  *
  */  
public class ScrollingList extends JScrollPane {
  
  private ScrollList list;
  private int index;
  
  /**
   * index is a caller-chosen value, stored only so getIndex can return it.
   */
  public ScrollingList(int index) {
    super();
    this.index = index;
    list = new ScrollList(this);
    setViewportView(list);
  }
  
  /**
    * Get the JList contained in the ScrollingList.
    *
    * @return JList
    */
  public JList getList() {
    return list;
  }
  
  public int getIndex() {
    return index;
  }
  
  /**
   * This and the following methods forward to the inner list, so callers configure it without
   * going through the viewport.
   */
  public void setSelectionMode(int selectionMode) {
    list.setSelectionMode(selectionMode);
  }

  public void setFixedCellWidth(int width) {
    list.setFixedCellWidth(width);
  }

  public void addListSelectionListener(ListSelectionListener listener) {
    list.addListSelectionListener(listener);
  }
  
  public void setListData(Object[] items) {
    list.setListData(items);
  }
  
  public void setSelectedValue(Object selection, boolean ensureItemIsVisible) {
    list.setSelectedValue(selection, ensureItemIsVisible);
  }
  
  public void setCellRenderer(ListCellRenderer ren) {
    list.setCellRenderer(ren);
  }
  
  /**
   * The listener goes on the list, not the scroll pane, so it receives clicks on the cells.
   */
  public void addListMouseListener(MouseListener listener) {
    list.addMouseListener(listener);
  }

  public Object getSelectedValue() {
    return list.getSelectedValue();
  }
  
  public void clearSelection() {
    list.clearSelection();
  }
}
