/*
 * Wraps a file chooser in an image picker with a live preview and an optional "import into
 * category" step. The constructor builds an accessory panel (import checkbox, category combo,
 * 150-pixel preview) and attaches it to an inner chooser subclass whose approve step checks the
 * category choice. This object listens to both its own controls and the chooser: selection changes
 * redraw the preview, the checkbox enables the combo, and picking a combo entry is handed to the
 * ImageChooser, which supplies and may add categories. Callers open it through one of the two show
 * methods, which reset the shared controls first, then read the file, category and import flag
 * back.
 */
package com.calvetor.ui.imagechooser;

import com.calvetor.ui.ComponentGroupLayout;
import com.calvetor.ui.filedialog.CustomFileFilter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

public class ImageFileDialog implements ActionListener, PropertyChangeListener {

    /**
     * Side length in pixels of the square preview area; larger images are scaled down to fit it.
     */
    private static int IMAGE_SIZE = 150;

    private ImageFileChooser fileDialog;
    private Container parent;
    private JCheckBox importButton;
    private JComboBox categoryList;
    private JLabel imageLabel;
    private ImageChooser imageChooser;

    /**
     * The frame is kept only as parent; arch and home are not used here.
     */
    public ImageFileDialog(JFrame frame, String arch, String home, ImageChooser imageLoader) {

        parent = frame;
        imageChooser = imageLoader;

        importButton = new JCheckBox();
        importButton.setMargin(new Insets(0,0,0,0));
        importButton.setBorder(null);
        importButton.addActionListener(this);
        importButton.setActionCommand("EnableImport");

        categoryList = new JComboBox();
        // Filling the list before the listener is attached keeps this first fill from reaching the
        // Process Category handler.
        updateCategoryList();
        categoryList.setActionCommand("Process Category");
        categoryList.addActionListener(this);

        JPanel importPanel = new JPanel();
        ComponentGroupLayout layout = new ComponentGroupLayout(importPanel);
        importPanel.setLayout(layout);
        layout.setInsets(new Insets(2,2,2,2));
        layout.add("Import:",importButton,false);
        layout.add("Category:",categoryList,false);

        imageLabel = new JLabel();
        Border border = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
        border = BorderFactory.createTitledBorder(border,"Image Preview",TitledBorder.CENTER,TitledBorder.BELOW_BOTTOM);
        imageLabel.setBorder(border);

        // The label's fixed size is the 150-pixel image area plus the titled border's insets, so
        // the border never eats into the preview space.
        Insets insets = border.getBorderInsets(imageLabel);
        Dimension size = new Dimension(IMAGE_SIZE+insets.left+insets.right,IMAGE_SIZE+insets.top+insets.bottom);
        imageLabel.setPreferredSize(size);
        imageLabel.setMinimumSize(size);
        imageLabel.setMaximumSize(size);

        imageLabel.setHorizontalAlignment(SwingConstants.CENTER);

        JPanel imagePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        imagePanel.add(imageLabel);

        JPanel accessoryPanel = new JPanel(new BorderLayout());
        accessoryPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,0));

        accessoryPanel.add(importPanel,BorderLayout.NORTH);
        accessoryPanel.add(imagePanel,BorderLayout.CENTER);

        fileDialog = new ImageFileChooser(this);
        fileDialog.setAccessory(accessoryPanel);
        fileDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileDialog.addPropertyChangeListener(this);

        // Removing every built-in filter, including the all-files one, leaves the image filter
        // added below as the only choice.
        FileFilter filters[] = fileDialog.getChoosableFileFilters();
        for (int i=0; i<filters.length; i++) {
            fileDialog.removeChoosableFileFilter(filters[i]);
        }

        // Create default acceptable file types filter
        String[] allowableFileExts = {".jpg",".jpeg",".gif",".png"};
        CustomFileFilter allowableFileFilter = new CustomFileFilter(allowableFileExts,"Images");
        fileDialog.addChoosableFileFilter(allowableFileFilter);
    }

    /**
     * Rebuilds the combo as a blank entry, then the ImageChooser's categories in order, then "Add
     * New Category" last; for categories {"A","B"} the list is {"", "A", "B", "Add New Category"},
     * and with no categories it is just the blank and the add entry.
     */
    public void updateCategoryList() {
        String categories[] = imageChooser.getCategories();
        String filterList[] = new String[categories.length+2];
        filterList[0] = "";
        for (int i=1; i<=categories.length; i++) {
            filterList[i] = categories[i-1];
        }
        filterList[filterList.length-1] = "Add New Category";

        categoryList.setModel(new DefaultComboBoxModel(filterList));
    }
    
    /**
     * Chooser subclass that can refuse the approve button; it reaches the dialog's checkbox and
     * combo through the stored reference.
     */
    static class ImageFileChooser extends JFileChooser {

        final ImageFileDialog dialog;

        public ImageFileChooser(ImageFileDialog dialog) {
            super();
            this.dialog = dialog;
        }

        public void approveSelection() {

            // With import ticked, the blank entry and "Add New Category" are not real categories,
            // so approval is refused with a message and the chooser stays open; with import off
            // any category is accepted.
            if (dialog.importButton.isSelected() == true) {
                // check to see if the user options are valid
                String category = dialog.getSelectedCategory();
                if (category.equals("Add New Category") == true  || category.equals("") == true) {
                    JOptionPane.showMessageDialog(dialog.fileDialog,"Please select a valid category");
                    return;
                }
            }
            
            super.approveSelection();
        }

    }

    /**
     * Redraws the preview on each selected-file change; a null file or a directory clears the
     * icon. An image of 300x150 gives percentH 1.0 and percentW 0.5, so the smaller factor 0.5
     * yields 150x75, keeping the aspect ratio; images no larger than 150 on either side are shown
     * unscaled.
     */
    public void propertyChange(PropertyChangeEvent evt) {

        String prop = evt.getPropertyName();
        if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(prop)) {
            File file = (File)evt.getNewValue();
            ImageIcon icon = null;
            if (file != null) {
                if (file.isFile() == true) {
                    icon = new ImageIcon(file.getPath());
                    int imgWidth = icon.getIconWidth();
                    int imgHeight = icon.getIconHeight();

                    int diffW = imgWidth-IMAGE_SIZE;
                    int diffH = imgHeight-IMAGE_SIZE;

                    if (diffH > 0 || diffW > 0) {
                        double percentH = (double)IMAGE_SIZE / (double)imgHeight;
                        double percentW = (double)IMAGE_SIZE / (double)imgWidth;

                        double percent = Math.min(percentH,percentW);
                        double newWidth = imgWidth * percent;
                        double newHeight = imgHeight * percent;
                        icon = new ImageIcon(icon.getImage().getScaledInstance((int)newWidth,(int)newHeight,Image.SCALE_DEFAULT));
                    }
                }
            }
            imageLabel.setIcon(icon);
        }
    }

    public void setCurrentDirectory(File file) {
        fileDialog.setCurrentDirectory(file);
    }

    public File getSelectedFile() {
        return (fileDialog.getSelectedFile());
    }

    public void setSelectedFile(File file) {
        fileDialog.setSelectedFile(file);
    }

    public File[] getSelectedFiles() {
        return (fileDialog.getSelectedFiles());
    }

    /**
     * "EnableImport" ties the combo's enabled state to the checkbox; "Process Category" passes the
     * chosen entry to the ImageChooser, rebuilds the list because that call may add a category,
     * then selects the returned new category or, if null, the entry that was chosen before.
     */
    public void actionPerformed(ActionEvent evt) {
        String action = evt.getActionCommand();
        if (action.equals("EnableImport")) {
            if (importButton.isSelected() == true) {
                categoryList.setEnabled(true);
            } else {
                categoryList.setEnabled(false);
            }
        } else if (action.equals("Process Category")) {
            String category = (String)categoryList.getSelectedItem();
            String newCategory = imageChooser.processCategory(fileDialog,category);
            updateCategoryList();
            if (newCategory != null) {
                category = newCategory;
            }
            categoryList.setSelectedItem(category);
        }
    }

    public String getSelectedCategory() {
        return ((String)categoryList.getSelectedItem());
    }

    public boolean importFile() {
        return (importButton.isSelected());
    }

    /**
     * Resets the shared controls for picking one image: blank category, checkbox ticked but still
     * changeable, single selection.
     */
    public int showOpenSelectDialog(Component parent) {

        updateCategoryList();
        categoryList.setSelectedItem("");

        fileDialog.setApproveButtonText("Select Image");
        fileDialog.setSelectedFile(null);
        importButton.setSelected(true);
        importButton.setEnabled(true);
        categoryList.setEnabled(true);

        fileDialog.setMultiSelectionEnabled(false);

        return (fileDialog.showOpenDialog(parent));
    }

    /**
     * Same reset as the select dialog, except import is forced on by disabling the checkbox and
     * several files may be chosen.
     */
    public int showOpenImportDialog(Component parent) {

        updateCategoryList();
        categoryList.setSelectedItem("");

        fileDialog.setApproveButtonText("Import");
        fileDialog.setSelectedFile(null);
        importButton.setSelected(true);
        importButton.setEnabled(false);
        categoryList.setEnabled(true);

        fileDialog.setMultiSelectionEnabled(true);

        return (fileDialog.showOpenDialog(parent));
    }
}
