package com.calvetor.ui.filedialog.macfilechooser;

import java.awt.Component;
import java.io.File;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.filechooser.FileView;

/**
 * Draws each File entry with the name and icon that the file view gives, in the list's selection
 * colours.
 */
public class MacFileRenderer extends DefaultListCellRenderer {
  private FileView fileView;

  public MacFileRenderer(FileView fileView) {
    this.fileView = fileView;
  }

  public void setFileView(FileView fileView) {
    this.fileView = fileView;
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

    File file = (File)value;
    setText(fileView.getName(file));
    setIcon(fileView.getIcon(file));

    return this;
  }
}
