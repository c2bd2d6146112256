/*
 * Table model for a details view of one folder. Each row is a file from a WinDirectoryModel built
 * once in the constructor, and each column's value is derived from that File when asked for.
 * Header texts come from the look-and-feel's FileChooser strings for the given locale. Only the
 * name cell of the row set through setEditableRow is editable, and resetEditableRow turns that off
 * again.
 */
package com.calvetor.ui.filedialog.winfilechooser;

import java.io.File;
import java.util.Date;
import java.util.Locale;

import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.AbstractTableModel;

public class DetailsViewTableModel extends AbstractTableModel {

  public static final int COLUMN_FILENAME = 0;
  public static final int COLUMN_FILESIZE = 1;
  public static final int COLUMN_FILETYPE = 2;
  public static final int COLUMN_FILEDATE = 3;
  public static final int COLUMN_FILEATTR = 4;
  public static final int COLUMN_COLCOUNT = 5;

  String[] columnNames;

  private WinDirectoryModel model;
  private FileSystemView fileSystemView;
  /**
   * -1 means no row is editable, since no row index is negative.
   */
  private int editableRow = -1;

  public DetailsViewTableModel(FileSystemView fileSystemView, File dir, Locale locale, FileFilter fileFilter) {
    this.fileSystemView = fileSystemView;
    model = new WinDirectoryModel(this.fileSystemView, dir, fileFilter);
    
    String fileNameHeaderText = UIManager.getString("FileChooser.fileNameHeaderText", locale);
    String fileSizeHeaderText = UIManager.getString("FileChooser.fileSizeHeaderText", locale);
    String fileTypeHeaderText = UIManager.getString("FileChooser.fileTypeHeaderText", locale);
    String fileDateHeaderText = UIManager.getString("FileChooser.fileDateHeaderText", locale);
    String fileAttrHeaderText = UIManager.getString("FileChooser.fileAttrHeaderText", locale);
    columnNames = new String[]{ fileNameHeaderText, fileSizeHeaderText, fileTypeHeaderText, fileDateHeaderText, fileAttrHeaderText };

  }

  public int getRowCount() {
    return model.getSize();
  }

  public int getColumnCount() {
    return COLUMN_COLCOUNT;
  }

  public String getColumnName(int column) {
    return columnNames[column];
  }

  public void setEditableRow(int row) {
    editableRow = row;
  }

  public void resetEditableRow() {
    editableRow = -1;
  }

  /**
   * The name column is File and the date column is Date. Every other column, including size,
   * reports the superclass type and is shown as text.
   */
  public Class getColumnClass(int column) {
    switch (column) {
    case COLUMN_FILENAME:
      return File.class;
    default: // includes filesize - we render it as text
      return super.getColumnClass(column);
    case COLUMN_FILEDATE:
      return Date.class;
    }
  }

  public Object getValueAt(int row, int col) {
    File f = (File)model.getElementAt(row);
    switch (col) {
    case COLUMN_FILENAME:
      return f;
    case COLUMN_FILESIZE:
      if (!f.exists() || f.isDirectory()) { // directories get no size
        return null;
      } else {
        long length = f.length();
        // Integer division plus one whole kilobyte, so even exact multiples gain one: 0 bytes
        // gives "1KB", 1023 gives "1KB" and 1024 gives "2KB".
        long kbytes = length/1024+1;
        return kbytes + "KB";
      }
    case COLUMN_FILETYPE:
      if (!f.exists()) {
        return null;
      } else {
        return fileSystemView.getSystemTypeDescription(f);
      }
    case COLUMN_FILEDATE:
      if (!f.exists() || fileSystemView.isFileSystemRoot(f)) {
        return null;
      } else {
        long time = f.lastModified();
        // File.lastModified returns 0 when the time cannot be read or the file is gone, so the
        // cell is left empty instead of showing the epoch.
        if (time == 0L) {
          return null;
        } else {
          return new Date(time);
        }
      }
    case COLUMN_FILEATTR: {
      if (!f.exists() || fileSystemView.isFileSystemRoot(f)) {
        return null;
      } else {
        // Flags are appended in a fixed order: a read-only hidden file shows "RH", and a writable
        // visible file shows an empty string.
        String path = "";
        if (!f.canWrite()) path = path + "R";
        if (f.isHidden()) path = path + "H";
        return path;
      }      
    }
    default:
      return null;
    }
  }

  public File getFileAt(int row) {
    return (File)model.getElementAt(row);
  }

  /**
   * Returns -1 when the file is not in the listing, as Vector.indexOf does; matching uses
   * File.equals.
   */
  public int getRow(File f) {
    return model.indexOf(f);
  }

  public boolean isCellEditable(int row, int column) {
    return (column == COLUMN_FILENAME) && (row == editableRow);
  }
}
