/*
 * Lists the contents of one folder for a chooser view, with floppy drives and directories placed
 * ahead of regular files. Entries come from FileSystemView.getFiles with file hiding off, so
 * hidden files are included. The list is fixed once the constructor finishes.
 */
package com.calvetor.ui.filedialog.winfilechooser;

import java.io.File;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;

public class WinDirectoryModel extends AbstractListModel {

  private FileSystemView fileSystemView;
  private Vector files;
 
  public WinDirectoryModel(FileSystemView fsv, File dir, FileFilter filter) {
    fileSystemView = fsv;
    File[] fileList = fileSystemView.getFiles(dir, false);
    files = new Vector(fileList.length);
    // First pass: floppy drives go in with no directory check or filter test; other directories go
    // in only if the filter, when one is given, accepts them.
    for (int i = 0; i < fileList.length; i++) {
      File file = fileList[i];
      if (fileSystemView.isFloppyDrive(file)) {
        files.add(file);
      } else if (file.isDirectory()) {
        if (filter != null) {
          if (filter.accept(file)) {          
            files.add(file);
          }
        } else {
          files.add(file);
        }
      }
    }
    // Second pass appends regular files that pass the filter, keeping getFiles order within each
    // group. Entries that are neither directories nor files, and are not floppy drives, are
    // dropped.
    for (int i = 0; i < fileList.length; i++) {
      File file = fileList[i];
      if (!fileSystemView.isFloppyDrive(file) && file.isFile()) {
        if (filter != null) {
          if (filter.accept(file)) {          
            files.add(file);
          }
        } else {
          files.add(file);
        }
      }
    }
  }

  public int getSize(){ return files.size(); }

  public Object getElementAt(int index) { return files.elementAt(index); }

  public int indexOf(Object f) {
    return files.indexOf(f);
  }

}
