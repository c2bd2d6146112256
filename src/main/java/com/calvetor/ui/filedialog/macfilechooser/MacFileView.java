/*
 * Chooses the icon and display name a Swing file chooser shows for each file, in a Mac-like style.
 * The constructor finds the home folder and a "Desktop" entry directly inside it, and loads every
 * icon from a resources/icons folder under the working directory. getIcon checks a file against
 * those two paths first, then tests whether it is a directory, then looks at its extension. As a
 * result, home and desktop get their own icons instead of the plain folder icon. Display names
 * come from the FileSystemView.
 */
package com.calvetor.ui.filedialog.macfilechooser;

import java.io.File;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileSystemView;
import javax.swing.filechooser.FileView;

public class MacFileView extends FileView {

    private FileSystemView fileSystemView;
    private Locale locale;
    private ImageIcon directoryIcon;
    private ImageIcon fileIcon;
    private ImageIcon homeIcon;
    private ImageIcon desktopIcon;
    private ImageIcon unitIcon;
    private ImageIcon rubricIcon;
    private ImageIcon deckIcon;
    private ImageIcon zipIcon;
                        
    private String homePath;
    private String desktopPath;
  
    public MacFileView(FileSystemView fileSystemView, Locale locale) {

        this.fileSystemView = fileSystemView;
        this.locale = locale;

        // Icons are read from resources/icons under the process working directory, so the folder
        // the program starts in decides whether they are found.
        String mainpath = System.getProperty("user.dir") + File.separator;
        String iconpath = mainpath + File.separator + "resources" + File.separator + "icons"
            + File.separator;

        // find the desktop
        File home = fileSystemView.getHomeDirectory();
        homePath = home.getPath();
        File desktop = null;
        File files[] = home.listFiles();
        // Looks among the home folder's direct children for one named exactly "Desktop". If there
        // is none, desktopPath stays null and isDesktop answers false for every file.
        for (int i = 0; i < files.length; i++) {
            String filename = files[i].getName();
            if (filename.equals("Desktop")) {
                desktop = files[i]; 
            }
        }
        if (desktop != null) {
            desktopPath = desktop.getPath();
        } else {
            desktopPath = null;
        }

        // icons to use
        homeIcon = new ImageIcon(iconpath + "home.gif");
        desktopIcon = new ImageIcon(iconpath + "desktop.gif");
        directoryIcon = new ImageIcon(iconpath + "folder.gif");
        fileIcon = new ImageIcon(iconpath + "file.gif");
        unitIcon = new ImageIcon(iconpath + "uw.gif");
        rubricIcon = new ImageIcon(iconpath + "swsmall.gif");
        deckIcon = new ImageIcon(iconpath + "decksmall.gif");
        zipIcon = new ImageIcon(iconpath + "zip.gif");
    }
    
    public FileSystemView getFileSystemView() {
        return fileSystemView;
    }

    /**
     * The desktop and home checks must come before the directory test, because both are
     * directories and would otherwise get the folder icon. Files are matched case-insensitively on
     * the text after the last dot: "notes.UNIT" gets the unit icon, "a.tar.zip" gets the zip icon
     * and "README" gets the plain file icon. Anything that is neither a directory nor a regular
     * file yields null.
     */
    public Icon getIcon(File file) {
    
        // return different icons based on file type
        if (isDesktop(file)) {
            return desktopIcon;
        }

        if (isHome(file)) {
            return homeIcon;
        }

        if (file.isDirectory()) {
            return directoryIcon;
        }

        if (file.isFile()) {
            String filename = file.getName();
            int index = filename.lastIndexOf('.');
            if (index >= 0) {
                String ext = filename.substring(index);
                if (ext.equalsIgnoreCase(".unit")) {
                    return unitIcon;
                } else if (ext.equalsIgnoreCase(".rbc")) {
                    return rubricIcon;
                } else if (ext.equalsIgnoreCase(".deck")) {
                    return deckIcon;
                } else if (ext.equalsIgnoreCase(".zip")) {
                    return zipIcon;
                }
            }
            return fileIcon;
        }
        return null;
    }

    public boolean isDesktop(File file) {
        if (desktopPath == null) return false;
        // Compares path strings exactly, so a File built from a different spelling of the same
        // folder does not match.
        String path = file.getPath();
        if (path.equals(desktopPath)) return true;
        return false;
    }
    public boolean isHome(File file) {
        String path = file.getPath();
        if (path.equals(homePath)) return true;
        return false;
    }

    public String getName(File file) {
        String fileName = null;
        if (file != null) {
            fileName = fileSystemView.getSystemDisplayName(file);
        }
        return fileName;
    }
}
