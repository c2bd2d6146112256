package com.calvetor.ui.filedialog;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts directories, so the choosers can still navigate, and files whose names end with one of
 * the extensions, case ignored. It serves both as a chooser filter and for File.listFiles.
 */
public class CustomFileFilter extends FileFilter implements java.io.FileFilter {

  private String[] extensions;
  private String description;

  public CustomFileFilter(String extension, String description) {
    this(new String[] {extension}, description);
  }

  public CustomFileFilter(String[] extensions, String description) {
    this.extensions = extensions;
    this.description = description;
  }

  public boolean accept(File file) {
    if (file.isDirectory()) {
      return true;
    }

    String name = file.getName().toLowerCase();
    for (int i = 0; i < extensions.length; i++) {
      if (name.endsWith(extensions[i].toLowerCase())) {
        return true;
      }
    }
    return false;
  }

  public String getDescription() {
    return description;
  }
}
