/*
 * A MacFileView that lists files by system display name with the extension cut off. It describes a
 * file by its full name and takes the type text from the system.
 */
package com.calvetor.ui.filedialog;

import com.calvetor.ui.filedialog.macfilechooser.MacFileView;

import java.io.File;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.filechooser.FileSystemView;

public class MacHiddenExtFileView extends MacFileView {
  /**
   * Field initialisers run after the super constructor, so this holds the FileSystemView passed up
   * in the constructor.
   */
  private FileSystemView fileSystemView = getFileSystemView();
  protected Hashtable iconCache;

  public MacHiddenExtFileView(Locale locale) {
    super(FileSystemView.getFileSystemView(), locale);
  }

  
  public String getName(File file) {
    String name = null;
    
    if (file != null) {
      name = fileSystemView.getSystemDisplayName(file);
      // "report.txt" becomes "report", and a name without a dot is kept whole.
      int i = name.lastIndexOf('.');
      if (i>=0)
        name = name.substring(0,i);
    }
    
    return name;
  }


  public String getDescription(File f) {
    return f.getName();
  }


  public String getTypeDescription(File f) {
    return fileSystemView.getSystemTypeDescription(f);
  }
}
