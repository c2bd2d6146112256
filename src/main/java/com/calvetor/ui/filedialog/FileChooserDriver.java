/*
 * A Swing test frame with toolbar buttons that run open and save dialogs through a Windows-style
 * chooser and a Mac-style chooser, then print the chosen file to standard output. The frame is its
 * own ActionListener, and actionPerformed picks a branch from each button's action command. Filter
 * limits the Windows chooser to directories and ".unit" files, and UnitView shows names without
 * extensions and caches icons per file. The Windows chooser is rebuilt on every open, with filter,
 * view and directory reapplied. The Mac chooser is built once and reused, with the modality
 * widgets added for save and removed for open.
 */
package com.calvetor.ui.filedialog;

import com.calvetor.ui.filedialog.macfilechooser.MacFileChooser;
import com.calvetor.ui.filedialog.winfilechooser.WinFileChooser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;
import javax.swing.filechooser.FileView;

public class FileChooserDriver extends JFrame implements ActionListener {

  private UnitView view;
  private Filter filter;
  MacFileChooser macChooser;
  WinFileChooser chooser;
  /**
   * Joined with defaultFilename in the constructor to build defaultDir and defaultFile, which
   * every dialog starts from.
   */
  private static String defaultPath="C:\\Development\\JavaProjects\\Unitwriter\\units"; 
  private static String defaultFilename="CR_Bridges.unit";
  private File defaultFile;
  private File defaultDir;
  private JComboBox modalityComboBox;
  private JLabel modalityLabel;

  /** Creates a new instance of driver */
  public FileChooserDriver () {
    // No action command is set here, so the button reports its label "Quit", which actionPerformed
    // matches.
    JButton quit = new JButton("Quit");
    quit.addActionListener(this);
    JButton winOpen = new JButton("Open Win");
    winOpen.setActionCommand("WinOpen");
    winOpen.addActionListener(this);
    JButton macOpen = new JButton("Open Mac");
    macOpen.setActionCommand("MacOpen");
    macOpen.addActionListener(this);
    JButton winSave = new JButton("Save Win");
    winSave.setActionCommand("WinSave");
    winSave.addActionListener(this);
    JButton macSave = new JButton("Save Mac");
    macSave.setActionCommand("MacSave");
    macSave.addActionListener(this);
    JToolBar toolbar = new JToolBar();
    toolbar.add(quit);
    toolbar.add(winOpen);
    toolbar.add(macOpen);
    toolbar.add(winSave);
    toolbar.add(macSave);
    getContentPane().add(toolbar,BorderLayout.NORTH);

    // Closing the window disposes only this frame, while the Quit button ends the whole process
    // with System.exit.
    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

    filter = new Filter(this);
    view = new UnitView(this);

    FileSystemView systemView = FileSystemView.getFileSystemView();
    systemView.getRoots(); 

    File[] shortcuts = {
        new File("C:\\Program Files\\Unitwriter\\units"),
       };
    macChooser = new MacFileChooser(this, shortcuts);
    chooser = new WinFileChooser(this);
    // Swapping the accept-all entry for Filter means the filter list offers Filter in place of
    // "all files".
    FileFilter accept = chooser.getAcceptAllFileFilter();
    chooser.removeChoosableFileFilter(accept);
    chooser.addChoosableFileFilter(filter);
    chooser.setFileView(view);
    
    // These widgets are never placed in this frame; MacSave hands them to the Mac chooser as an
    // extra component.
    String[] strings = {"Oral","Written","Visual","Kinesthetic"};
    modalityLabel = new JLabel("Modality");
    modalityComboBox = new  JComboBox(strings);
    defaultDir = new File(defaultPath);
    defaultFile = new File(defaultPath+File.separator+defaultFilename);

    // pack runs first so that getSize returns the real frame size used for centring.
    pack();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = getSize();
    // Centring works on a screen 28 pixels shorter; for example, a 1080-high screen and a 300-high
    // frame give y = (1052 - 300) / 2 = 376.
    screenSize.height -= 28;
    int x = (screenSize.width - frameSize.width) / 2;
    int y = (screenSize.height - frameSize.height) / 2;
    setLocation(x, y);
    show(); 
  }

  public void actionPerformed(ActionEvent ae) {
    String command = ae.getActionCommand();
    if (command.equals("Quit")) {
      System.exit(0);
    } else if (command.equals("WinOpen")) {
      // Each Win open builds a new chooser, so the filter swap, view and directory must be set
      // again before it is shown; it is disposed once the dialog returns.
      chooser = new WinFileChooser(this);
      FileFilter accept = chooser.getAcceptAllFileFilter();
      chooser.removeChoosableFileFilter(accept);
      chooser.addChoosableFileFilter(filter);
      chooser.setFileView(view);
      chooser.setCurrentDirectory(defaultDir);
      int result = chooser.showOpenDialog(this, defaultFile, "Open Win");
      if (result==JFileChooser.APPROVE_OPTION) {
        System.out.println("File="+chooser.getSelectedFile().getName());
      }	      
      chooser.dispose();
    } else if (command.equals("MacOpen")) {
      macChooser.setCurrentDirectory(defaultDir);
      macChooser.setSelectedFile(defaultFile);
      // Removes the modality label and combo that a previous MacSave may have added, so the open
      // dialog does not show them.
      macChooser.removeComponents(modalityLabel, modalityComboBox);
      // A new ".unit" filter is added to the shared Mac chooser on every Mac open.
      CustomFileFilter customFilter = new CustomFileFilter(".unit", "Unit File");
      macChooser.addChoosableFileFilter(customFilter);
      int result = macChooser.showOpenDialog(this);
      if (result==JFileChooser.APPROVE_OPTION) {
        System.out.println("File="+macChooser.getSelectedFile().getPath());
      }        
    } else if (command.equals("WinSave")) {
      chooser.setCurrentDirectory(defaultDir);
      // Calls the overload with subdir, title and details strings, per the FileDialog signature.
      int result = chooser.showSaveDialog(this, "Test","Testing","More testing");
      if (result==JFileChooser.APPROVE_OPTION) {
        System.out.println("File="+chooser.getSelectedFile().getName());
      }	      
    } else if (command.equals("MacSave")) {
      macChooser.setCurrentDirectory(defaultDir);
      macChooser.setSelectedFile(defaultFile);
      // Attaches the modality label and combo to the save dialog; MacOpen removes them again.
      macChooser.addComponent(modalityLabel,modalityComboBox,false);
      int result = macChooser.showSaveDialog(this);
      if (result==JFileChooser.APPROVE_OPTION) {
        System.out.println("File="+macChooser.getSelectedFile().getPath());
      }	    
    }
  }

  public static void main(String[] args) {
    // Set SystemLookAndFeels
    try {
      // Set before the frame is built so its components use the system look and feel; any failure
      // is ignored and the default stays.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception exc) {
    }

    new FileChooserDriver();
  }

  /**
   * Accepts every directory so the user can navigate, plus files whose text from the last dot is
   * exactly ".unit". For example, "a.b.unit" passes, while "x.UNIT" and "README" fail.
   */
  static class Filter extends FileFilter {
    final FileChooserDriver driver;
    Filter (FileChooserDriver driver) {
      this.driver = driver;
    }

    public boolean accept(File file) {
      if (file.isDirectory()) {
        return true;
      }

      String name = file.getName();
      int i = name.lastIndexOf('.');
      if (i < 0) {
        return false;
      }

      // The substring keeps the dot, so it is compared with ".unit" rather than "unit".
      String ext = name.substring(i);
      if (ext.equals(".unit")) {
        return true;
      } else { 
        return false;
      }
    }

    public String getDescription(){
      return "Unit file";
    }
  }


  /**
   * Names shown without their extension, and icons looked up once per File and then served from
   * iconCache.
   */
  static class UnitView extends FileView {
    private FileSystemView fileSystemView;
    protected Hashtable iconCache;
    final FileChooserDriver driver;

    public UnitView(FileChooserDriver driver) {
      this.driver = driver;
      fileSystemView = FileSystemView.getFileSystemView();
      iconCache = new Hashtable();
    }

    public String getName(File file) {
      String name = null;
      if (file != null) {
        name = fileSystemView.getSystemDisplayName(file);
        // Cuts at the last dot, so "CR_Bridges.unit" becomes "CR_Bridges" and ".profile" becomes
        // an empty string.
        int i = name.lastIndexOf('.');
        if (i>=0) {
          name = name.substring(0,i);
        }
      }
      return name;
    }

    public void clearIconCache() {
      // Replacing the table makes later getIcon calls query the system again.
      iconCache = new Hashtable();
    }
    public String getDescription(File f) {
      return f.getName();
    }

    public String getTypeDescription(File f) {
      return fileSystemView.getSystemTypeDescription(f);
    }
 
    public Icon getCachedIcon(File f) {
      return (Icon)iconCache.get(f);
    }
    
    public void cacheIcon(File f, Icon i) {
      // Hashtable rejects null keys and values, so a missing icon is not stored and is looked up
      // again on the next call.
      if (f==null || i == null) {
        return;
      }

      iconCache.put(f, i);
    }

    /**
     * Lookup order is cache, then system icon, then the FileView default; whatever is found is
     * cached.
     */
    public Icon getIcon(File f) {
      Icon icon = getCachedIcon(f);
      if (icon != null) {
        return icon;
      }

      if (f != null) {
        icon = fileSystemView.getSystemIcon(f);
      }
      
      if (icon == null) {
        icon = super.getIcon(f);
      }
        
      cacheIcon(f, icon);

      return icon;
    }
    
    public Boolean isHidden(File f) {
      final String name = f.getName();
      // Only names beginning with '.' count as hidden; an empty name is reported as not hidden.
      if (name != null && name.length() > 0 && name.charAt(0)  == '.')
        return Boolean.TRUE;
      else 
        return Boolean.FALSE;
    }
  }
}
