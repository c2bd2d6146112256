/*
 * Contract shared by the chooser implementations: open and save in several overloads, taking a
 * preselected file, a title, or subdir, title and details strings, plus accessors for directory,
 * selection, file view and filters. FileChooserDriver compares the int results with
 * JFileChooser.APPROVE_OPTION. dispose releases a chooser once it is finished with.
 */
package com.calvetor.ui.filedialog;

import java.awt.Component;
import java.io.File;

import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;

public interface FileDialog {
  public void approveSelection();
  public void setCurrentDirectory(File dir);
  public int showOpenDialog(Component component);
  public int showOpenDialog(Component component, File file);
  public int showSaveDialog(Component component, String title);
  public int showOpenDialog(Component component, String title);
  public int showOpenDialog(Component component, File file, String title);
  public int showOpenDialog(Component component, String subdir, String title, String details);
  public int showSaveDialog(Component component);
  public int showSaveDialog(Component component, String subdir, String title, String details);
  public File getSelectedFile();
  public void setSelectedFile(File file);
  public void rescanCurrentDirectory();
  public File getDesktop();
  public void setFileView(FileView view);
  public void addChoosableFileFilter(FileFilter filter);
  public void removeAllChoosableFileFilters();
  public void setTitle(String title);
  public void dispose();
}
