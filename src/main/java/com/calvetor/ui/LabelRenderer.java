package com.calvetor.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Renders list items that are JLabels by their text, in the list's selection colours. A null
 * value, as in an empty combo box, shows nothing.
 */
public class LabelRenderer extends DefaultListCellRenderer {

  public Component getListCellRendererComponent(JList list, Object value, int index,
      boolean isSelected, boolean cellHasFocus) {
    super.getListCellRendererComponent(list, null, index, isSelected, cellHasFocus);
    if (value instanceof JLabel) {
      setText(((JLabel) value).getText());
    }
    return this;
  }
}
