/*
 * Supplies a file's display name, icon and type description by passing each request to the
 * FileSystemView given at construction.
 */
package com.calvetor.ui.filedialog.winfilechooser;

import java.io.File;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;
import javax.swing.filechooser.FileView;

/**
 * Default file view of WinFileChooser: name, icon and type description come from the
 * FileSystemView.
 */
public class WinFileView extends FileView {

  /**
   * Every method calls this view, so it has to be non-null before any file is shown.
   */
  private FileSystemView fileSystemView;

  public WinFileView(FileSystemView fsv, Locale locale) {
    fileSystemView = fsv;
  }

  public String getName(File file) {
    return fileSystemView.getSystemDisplayName(file);
  }

  public Icon getIcon(File file) {
    return fileSystemView.getSystemIcon(file);
  }

  public String getTypeDescription(File file) {
    return fileSystemView.getSystemTypeDescription(file);
  }
}
