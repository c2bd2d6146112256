/*
 * Renders each entry of a directory combo box as a label showing the name and icon that the
 * supplied FileView gives for that File. The label is opaque so the background colours it sets are
 * painted.
 */
package com.calvetor.ui.filedialog.macfilechooser;

import java.awt.Component;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.filechooser.FileView;

public class MacDirectoryComboBoxRenderer extends JLabel implements ListCellRenderer {
  private FileView fileView;

  public MacDirectoryComboBoxRenderer(FileView fileView) {
    this.fileView = fileView;

    setOpaque(true);
    setHorizontalAlignment(LEFT);
    setVerticalAlignment(CENTER);
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {   
    // The entry at index 1 always keeps the plain list colours, even when selected.
    if (isSelected && (index!=1)) {
      setBackground(list.getSelectionBackground());
      setForeground(list.getSelectionForeground());
    } else {
      setBackground(list.getBackground());
      setForeground(list.getForeground());
    }

    // Every entry value must be a File, or this cast fails.
    File file = (File)value;
    setText(fileView.getName(file));
    Icon icon = fileView.getIcon(file);
    setIcon(icon);

    return this;
  }
}
