package com.calvetor.ui.filedialog.winfilechooser;

import java.io.File;

import javax.swing.DefaultComboBoxModel;

/**
 * Lists a directory and each of its ancestors, root first, with the directory selected.
 */
public class WinDirectoryComboBoxModel extends DefaultComboBoxModel {

  public WinDirectoryComboBoxModel(File currentDirectory) {
    for (File dir = currentDirectory; dir != null; dir = dir.getParentFile()) {
      insertElementAt(dir, 0);
    }
    setSelectedItem(currentDirectory);
  }

  /**
   * Adds dir and selects it, which fires the combo box's action.
   */
  public void addItem(File dir) {
    addElement(dir);
    setSelectedItem(dir);
  }
}
