/*
 * Lets the user pick, import, move and delete images kept in category folders, shown as clickable
 * thumbnails inside a modal dialog. Each category is a folder under path+imageDir, mirrored by a
 * folder of the same name under path+thumbDir that holds a thumbnail with the same file name, and
 * every delete, move and import works on both trees. The category combo box drives the view: its
 * SetCategory event goes through processCategory to updateImages, which clears the selection and
 * calls refreshCurrentCategory to rebuild the thumbnail grid, making missing thumbnails along the
 * way. Thumbnail clicks reach the nested mouse adapter, which sets selectedImageFile. Approve,
 * cancel, browse in select mode or a double click set dialogStatus and hide the dialog, which ends
 * the blocking showImageChooser call.
 */
package com.calvetor.ui.imagechooser;

import com.calvetor.io.IOUtilities;
import com.calvetor.ui.UIErrorHandler;
import com.calvetor.ui.filedialog.CustomFileFilter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JViewport;

/**
 * Class that displays a category filter combo box and images with thumbnails.
 */
public class ImageChooser extends JDialog implements ActionListener
{
	/**
	 * showImageChooser tests only against SELECT_FUNCTION; IMPORT_FUNCTION or any other value
	 * gives the import layout, with the Select button hidden and Cancel relabelled Done.
	 */
	public static int SELECT_FUNCTION = 1;
	public static int IMPORT_FUNCTION = 2;
	/**
	 * Width and height in pixels of the square each thumbnail is scaled into and shown in.
	 */
	public static int THUMBNAIL_SIZE = 75;
	public static int IMAGE_PANEL_H_PADDING = 10;
	public static int IMAGE_PANEL_V_PADDING = 10;

	/**
	 * Root prefix joined by plain concatenation with imageDir, thumbDir and "resources", so it is
	 * expected to end with a separator for those to name folders inside it.
	 */
	private String path;
	/**
	 * The image and thumbnail trees hold folders with the same category names, and a thumbnail
	 * keeps its image's file name, so a path in one tree maps to the other by swapping this prefix
	 * for thumbDir's.
	 */
	private String imageDir;
	private String thumbDir;
	private String[] categories;
	private CustomFileFilter imageFilter;
	private CategoryFilter categoryFilter;
	private CategoryFilenameFilter categoryFilenameFilter;
	private UIErrorHandler errorHandler;
	private Dimension imageSize;
	private File[] thumbnails;

	private JTextField selectedImageTextField;
	private JComboBox filterBox;
	private ImageSelectionPanel imagePanel;
	private ImagePanelMouseAdapter imagePanelMouseAdapter;
	private JButton moveImage;
	private JButton deleteImage;
	private JButton deleteCategory;
	private JButton selectButton;
	private JButton cancelButton;

	/**
	 * Image picked by a click or by Browse; cleared by updateImages, cancel, moveImage and each
	 * showImageChooser call, and read back through getSelectedFile.
	 */
	private File selectedImageFile;
	/**
	 * Folder the Browse file dialog opens in, set to the user's home folder in init.
	 */
	private File defaultDir;

	/**
	 * Result returned by showImageChooser: APPROVE_OPTION or CANCEL_OPTION from JFileChooser, the
	 * file dialog's own result after Browse, or -1 when the dialog is closed without any of these,
	 * such as by its window close button.
	 */
	private int dialogStatus;

	private JFrame owner;

	private String home;
	private String arch;

	private int function;

	/**
	 * The fields init relies on must be set first: path and the two subfolders for the category
	 * list and icon paths, and the mouse adapter, which refreshCurrentCategory hands to each
	 * thumbnail while the dialog is still being built.
	 */
	public ImageChooser(JFrame owner, String title, String path, String imageDir, String thumbDir) {
		super(owner, title, true);
		this.owner = owner;

		getContentPane().setLayout(new BorderLayout());

		errorHandler = new UIErrorHandler("errorFile.txt", "ImageChooser");

		this.path = path;
		this.imageDir = imageDir;
		this.thumbDir = thumbDir;

		selectedImageFile = null;
		function = SELECT_FUNCTION;

		categoryFilter = new CategoryFilter();
		categoryFilenameFilter = new CategoryFilenameFilter();

		String[] imageExtensions = {".jpg", ".jpeg", ".gif", ".png"};
		imageFilter = new CustomFileFilter(imageExtensions, "Images");

		imagePanelMouseAdapter = new ImagePanelMouseAdapter(this);

		init();
		pack();
		// The fixed size set after pack replaces the packed size and is the size showImageChooser
		// centres.
		setSize(600, 480);
	}

	/**
	 * Order matters: createImagePanel calls updateImages, which reads the filter box and the three
	 * toolbar buttons made in createImageFilterPanel; the text field from createSelectedImagePanel
	 * does not exist yet, which updateImages allows for.
	 */
	private void init() {
		createImageFilterPanel();
		createImagePanel();
		createSelectedImagePanel();

		home = System.getProperty("user.home");
		arch = System.getProperty("os.arch");
		defaultDir = new File(home);
	}

	/**
	 * The dialog is modal, so setVisible(true) blocks until something hides it, and only then is
	 * dialogStatus returned.
	 */
	public int showImageChooser(int function) {
		this.function = function;

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		//Make room for toolbars and such.
		screenSize.height -= 28;
		Dimension size = getSize();
		// Centres the dialog in the reduced screen area. Example: on a 1280 by 1024 screen the
		// height becomes 996, and a 600 by 480 dialog is placed at (340, 258).
		setLocation((screenSize.width - size.width) / 2, (screenSize.height - size.height) / 2);

		if (function == SELECT_FUNCTION) {
			selectButton.setVisible(true);
			// A JButton's action command defaults to its text when none is set, so relabelling
			// this button also switches the command it sends between Cancel and Done;
			// actionPerformed handles both.
			cancelButton.setText("Cancel");
		}
		else {
			selectButton.setVisible(false);
			cancelButton.setText("Done");
		}

		selectedImageFile = null;
		selectedImageTextField.setText("");
		filterBox.grabFocus();
		// -1 stays the result if the window is closed without approve or cancel.
		dialogStatus = -1;

		setVisible(true);

		return dialogStatus;
	}

	public File getSelectedFile() {
		return selectedImageFile;
	}

	/**
	 * Commands come from the filter box (SetCategory), from the toolbar buttons' set commands, and
	 * from the bottom buttons, whose commands are their labels.
	 */
	public void actionPerformed(ActionEvent action) {
		String command = action.getActionCommand();

		if (command.equals("SetCategory")) {
			// A category not made leaves the "Add New Category" entry selected, which has no
			// folder, so "All" is shown instead. The combo box fires no event while it is firing
			// this one, so the images are updated here.
			if (processCategory(this, (String)filterBox.getSelectedItem()) == null) {
				filterBox.setSelectedItem("All");
				updateImages();
			}
		}
		else if (command.equals("Delete Category"))
			deleteCategory();
		else if (command.equals("Delete Image"))
			deleteImage();
		else if (command.equals("Move Image"))
			moveImage();
		else if (command.equals("Select Image"))
			approve();
		else if (command.equals("Browse"))
			browse();
		else if (command.equals("Cancel"))
			cancel();
		else if (command.equals("Done"))
			cancel();
	}

	/**
	 * Opens a file dialog in defaultDir. In import mode every chosen file is copied into the
	 * category picked in that dialog and the chooser stays open. In select mode the chosen file,
	 * at its original path rather than a copy, becomes the selection; it is also imported when the
	 * dialog's importFile reports so, and then the chooser hides.
	 */
	private void browse() {
		ImageFileDialog imageDialog = new ImageFileDialog(owner, arch, home, this);

		imageDialog.setCurrentDirectory(defaultDir);

		if (function == SELECT_FUNCTION)
			dialogStatus = imageDialog.showOpenSelectDialog(owner);
		else
			dialogStatus = imageDialog.showOpenImportDialog(owner);

		// dialogStatus already holds the file dialog's result, so a cancelled browse leaves a
		// non-approve status while the chooser stays open.
		if (dialogStatus != JFileChooser.APPROVE_OPTION)
			return;

		selectedImageFile = imageDialog.getSelectedFile();
		if (selectedImageFile == null)
			return;

		if (function != SELECT_FUNCTION) {
			String category = (String)filterBox.getSelectedItem();
			String importCategory = imageDialog.getSelectedCategory();
			if (importCategory == null)
				return;

			File[] files = imageDialog.getSelectedFiles();
			for (int i = 0; i < files.length; i++)
				importImage(files[i], importCategory);

			// The grid is rebuilt only when the imported category is visible, either as the shown
			// category (case ignored) or through All.
			if (category.equalsIgnoreCase(importCategory) || category.equals("All"))
				refreshCurrentCategory();
		}
		else {
			if (imageDialog.importFile()) {
				String importCategory = imageDialog.getSelectedCategory();
				String category = (String)filterBox.getSelectedItem();
				importImage(selectedImageFile, importCategory);
				if (category.equalsIgnoreCase(importCategory) || category.equals("All"))
					refreshCurrentCategory();
			}
		}

		// Hiding ends showImageChooser, which returns APPROVE_OPTION with the browsed file as the
		// selection.
		if (function == SELECT_FUNCTION)
			hide();
	}

	/**
	 * Example: with path+imageDir /app/images, category Birds and source owl.png, the copy goes to
	 * /app/images/Birds/owl.png and the thumbnail to owl.png in thumbDir's Birds folder. A failed
	 * copy is reported and no thumbnail is made.
	 */
	private void importImage(File source, String category) {
		if (category == null || source == null)
			return;

		File destination = new File(path + imageDir + File.separator + category, source.getName());

		try {
			IOUtilities.copyFile(source, destination);
		}
		catch(IOException e) {
			errorHandler.processError("Error importing file " + source.getPath(), e);
			return;
		}

		File thumbDestination = new File(path + thumbDir + File.separator + category, destination.getName());

		//Now create the thumbnail.
		createThumbnail(destination, thumbDestination);
	}

	/**
	 * All and Add New Category are combo entries with no folder behind them, so they are refused.
	 * Images go first, then thumbnails; a failure in either is reported by deleteDirectory, and
	 * the other still runs.
	 */
	private void deleteCategory() {
		String category = (String)filterBox.getSelectedItem();
		if (category.equals("All") || category.equals("Add New Category")) {
			JOptionPane.showMessageDialog(this, "Please select a valid category.");
			return;
		}

		String warning = "Are you sure you want to permanently delete the category " + category
			+ " and all of it's images?";

		int result = JOptionPane.showConfirmDialog(this, warning, "Warning", JOptionPane.YES_NO_OPTION);

		//If the user didn't choose to continue, return.
		if (result != JOptionPane.YES_OPTION)
			return;

		//Delete images.
		deleteDirectory(path + imageDir, category);

		//Delete thumbnails.
		deleteDirectory(path + thumbDir, category);

		// The rebuilt model selects its first entry, a remaining category or All when none is
		// left, so the deleted category is no longer selected.
		updateCategoryList();

		//Force the display to update, since the deleted category may have been the one shown.
		updateImages();
	}

	/**
	 * The parameter path hides the field of the same name. As used here, a true result from
	 * IOUtilities.deleteFiles counts as a failure, and the folder itself is removed only after its
	 * contents, since File.delete removes only an empty folder.
	 */
	private void deleteDirectory(String path, String name) {
		File dir = new File(path, name);
		boolean error = IOUtilities.deleteFiles(dir);
		if (!error) {
			if (!dir.delete())
				errorHandler.processError("Error deleting directory " + dir.getPath(), "deleteDirectory()");
		}
		else
			errorHandler.processError("Error deleting files from " + dir.getPath(), "deleteDirectory()");
	}

	private void deleteImage() {
		if (selectedImageFile == null) {
			JOptionPane.showMessageDialog(this, "Please select an image.");
			return;
		}

		String fileName = selectedImageFile.getName();
		String filePath = selectedImageFile.getPath();

		String warning = "Are you sure you want to permanently delete the image " + fileName + "?";

		int result = JOptionPane.showConfirmDialog(this, warning, "Warning", JOptionPane.YES_NO_OPTION);

		//If the user didn't choose to continue, return.
		if (result != JOptionPane.YES_OPTION)
			return;

		// Maps the image to its thumbnail by cutting the image-tree prefix off the full path.
		// Example: imagePath /app/images and filePath /app/images/Birds/owl.png give index 0,
		// relativePath /Birds/owl.png and, with thumbDir thumbs, thumbPath
		// /app/thumbs/Birds/owl.png.
		String imagePath = path + imageDir;
		int index = filePath.indexOf(imagePath);
		String relativePath = filePath.substring(index + imagePath.length());
		String thumbPath = path + thumbDir + relativePath;

		File image = new File(imagePath + relativePath);
		File thumb = new File(thumbPath);

		// Each file is deleted only if present, so a missing thumbnail is not reported as an
		// error.
		if (image.exists() && !image.delete())
			errorHandler.processError("Error deleting image " + imagePath + relativePath, "deleteImage()");

		if (thumb.exists() && !thumb.delete())
			errorHandler.processError("Error deleting thumbnail " + thumbPath, "deleteImage()");

		// Rebuilds the grid and drops the deleted file as the selection, which also disables the
		// image buttons again.
		updateImages();
	}

	private void moveImage() {
		if (selectedImageFile == null) {
			JOptionPane.showMessageDialog(this, "Please select an image.");
			return;
		}

		String fileName = selectedImageFile.getName();

		// The category is the name of the image's parent folder, which matches its thumbnail
		// folder's name.
		String currCategory = selectedImageFile.getParentFile().getName();
		String[] availableCategories = getCategories();
		String message = "Please choose a new category to move " + fileName;
		String title = "Select New Category";
		int type = JOptionPane.QUESTION_MESSAGE;

		String newCategory = (String)JOptionPane.showInputDialog(this, message, title,
			type, null, availableCategories, null);

		// null means the input dialog was cancelled. Choosing the current category shows a notice
		// and asks again by calling this method, one more call level per repeat.
		if (newCategory == null)
			return;
		else if (newCategory.equals(currCategory)) {
			//Print another message and recall this method.
			JOptionPane.showMessageDialog(this, "Please choose a new category to move " + fileName);
			moveImage();
			return;
		}

		//Move the file.
		File destImageFile = new File(path + imageDir + File.separator + newCategory, fileName);
		// If the image cannot be moved, the thumbnail is left where it is, so both stay in the old
		// category.
		boolean ok = moveFile(selectedImageFile, destImageFile);
		if (!ok)
			return;

		// This object names the old location, so it is no longer a valid selection.
		selectedImageFile = null;

		//Move the thumbnail.
		String thumbPath = path + thumbDir + File.separator;
		File thumbSource = new File(thumbPath + currCategory, fileName);
		File thumbDest = new File(thumbPath + newCategory, fileName);
		// The thumbnail move's result is not acted on; moveFile has already reported any failure.
		ok = moveFile(thumbSource, thumbDest);

		//Select the new category so that changes are reflected.
		filterBox.setSelectedItem(newCategory);
		// Rebuilds the grid for the newly selected category, where the moved image now is, and
		// clears the selection.
		updateImages();
	}

	/**
	 * Moves by copying, then deleting the source. Returns false after reporting either a failed
	 * copy or a failed delete; after a failed delete the file exists in both places.
	 */
	private boolean moveFile(File source, File destination) {
		try {
			IOUtilities.copyFile(source, destination);
		}
		catch (IOException e) {
			errorHandler.processError("Error moving file " + source.getName(), e);
			return false;
		}

		if (!source.delete()) {
			errorHandler.processError("Error deleting file " + source.getPath(), "moveFile()");
			return false;
		}

		return true;
	}

	/**
	 * Approve the currently selected image.
	 */
	private void approve() {
		if (selectedImageFile == null) {
			String message = "Please select a thumbnail.";
			JOptionPane.showMessageDialog(this, message);
			return;
		}

		// hide ends the modal setVisible in showImageChooser, which then returns this status.
		dialogStatus = JFileChooser.APPROVE_OPTION;
		hide();
	}

	private void cancel() {
		// Cleared so getSelectedFile gives null after Cancel or Done.
		selectedImageFile = null;
		dialogStatus = JFileChooser.CANCEL_OPTION;
		hide();
	}

	/**
	 * File.mkdir makes one level only, so the parent folder must exist, and it returns false if
	 * the folder already exists; either case is reported and gives false.
	 */
	private boolean createDir(String path, String name) {
		File dir = new File(path, name);

		boolean result = dir.mkdir();
		if (!result) {
			errorHandler.processError("Error creating directory.", "createDir()");
			return result;
		}

		return result;
	}

	/**
	 * Responsible for adding an new category to the system.
	 */
	public String processCategory(Component parent, String filename) {
		// Add New Category is the last combo entry and acts as a command: it asks for a name and
		// makes the pair of folders. A cancelled or empty name, or a folder that cannot be made,
		// gives null, which actionPerformed answers by showing All. Any other entry only refreshes
		// the grid and is returned unchanged.
		if (filename.equals("Add New Category")) {
			String category = JOptionPane.showInputDialog(parent, "Please enter a category name");
			//If the user cancels the dialog, category is null.
			//Don't do anything unless category is valid.
			if (category != null && category.length() > 0) {
				//Create directory in image path and thumbnail path.
				boolean result = createDir(path + imageDir, category);
				if (!result)
					return null;

				result = createDir(path + thumbDir, category);
				if (!result)
					return null;

				// The new model must be in place before the new name can be selected in it.
				updateCategoryList();
				filterBox.setSelectedItem(category);

				//Make sure the panel is updated.
				updateImages();

				return category;
			}
			return null;
		}
		else {
			updateImages();
			return filename;
		}
	}

	/**
	 * Files are kept by imageFilter, built for .jpg, .jpeg, .gif and .png. For All, each folder
	 * under the image tree that categoryFilter accepts is listed, and the results are joined in
	 * folder order; otherwise only the selected category's folder is read.
	 */
	public File[] getImageFiles() {
		String filename = (String)filterBox.getSelectedItem();
		if (filename.equals("All")) {
			File all = new File(path, imageDir);
			File[] categories = all.listFiles(categoryFilter);

			Vector allfiles = new Vector();

			for(int i = 0; i < categories.length; i++) {
				File[] files = categories[i].listFiles(imageFilter);
				for(int j = 0; j < files.length; j++)
					allfiles.add(files[j]);
			}

			//Adjust array to match size of vector.
			int size = allfiles.size();
			// Copies the Vector into a File array of exactly its size, so callers get the same
			// type as in the single-category case.
			File[] fileArray = new File[size];
			for(int i = 0; i < size; i++)
				fileArray[i] = (File)allfiles.elementAt(i);

			return fileArray;
		}
		else {
			File file = new File(path + imageDir, filename);
			return file.listFiles(imageFilter);
		}
	}

	/**
	 * Loads the full image, scales it with scaleToFit into the THUMBNAIL_SIZE square and saves it
	 * to thumbFile. It returns saveToFile's result, so callers can leave out images that have no
	 * thumbnail.
	 */
	private boolean createThumbnail(File file, File thumbFile) {
		ApplicationImage image = new ApplicationImage(file, errorHandler);
		// The category's thumbnail directory may not exist yet when "All" is shown.
		thumbFile.getParentFile().mkdir();
		image.scaleToFit(THUMBNAIL_SIZE, THUMBNAIL_SIZE);
		//Save the thumbnail.
		return image.saveToFile(thumbFile);
	}

	/**
	 * Refresh the images in current category.
	 */
	private void refreshCurrentCategory() {
		// Unlike updateImages, this keeps selectedImageFile and the button states; it only
		// rebuilds the grid.
		File[] files = getImageFiles();
		String imagePath = path + imageDir;

		//Clear the image panel.
		imagePanel.removeAll();
		// A new group is passed to every ImagePanel made in this pass, replacing whatever group
		// the removed thumbnails used.
		ButtonGroup group = new ButtonGroup();

		for(int i = 0; i < files.length; i++) {
			//Replace image path with thumbnail path.
			String filePath = files[i].getPath();
			String filename = files[i].getName();
			// The same prefix swap as in deleteImage maps each image to its thumbnail path.
			int index = filePath.indexOf(imagePath);
			String relativePath = filePath.substring(index + imagePath.length());
			String thumbPath = path + thumbDir + relativePath;
			File thumbFile = new File(thumbPath);

			// A thumbnail found on disk is used as is; a missing one is made on demand, and an
			// image whose thumbnail cannot be made is left out of the grid.
			if (thumbFile.exists()) {
				ImageIcon icon = new ImageIcon(thumbPath);
				imagePanel.add(new ImagePanel(icon, filename, THUMBNAIL_SIZE, THUMBNAIL_SIZE, files[i], imagePanelMouseAdapter, group));
			}
			else if (createThumbnail(files[i], thumbFile)) {
				ImageIcon icon = new ImageIcon(thumbPath);
				imagePanel.add(new ImagePanel(icon, filename, THUMBNAIL_SIZE, THUMBNAIL_SIZE, files[i], imagePanelMouseAdapter, group));
			}
		}

		// Needed after removeAll() and add() so the panel and its scroll pane lay out the new
		// thumbnails, and the removed ones are painted over.
		imagePanel.revalidate();
		imagePanel.repaint();
	}

	/**
	 * Refresh the images shown for the selected category.
	 */
	private void updateImages() {
		// Runs after each category change, delete, move and add: it clears the selection, sets the
		// toolbar buttons, and then rebuilds the grid.
		String category = (String)filterBox.getSelectedItem();

		//Disable delete and move buttons by default.
		deleteImage.setEnabled(false);
		moveImage.setEnabled(false);

		// Add New Category leaves Delete Category enabled; deleteCategory refuses that entry
		// itself.
		if (category.equals("All"))
			//If all categories is selected, we don't want user to have ability to delete.
			deleteCategory.setEnabled(false);
		else
			deleteCategory.setEnabled(true);

		File thumbCatDir = new File(path + thumbDir + File.separator + category);
		// All has no folder of its own, so a thumbnail folder is made here only for a real
		// category. If it cannot be made, the grid is not rebuilt and keeps its previous
		// thumbnails.
		if (!thumbCatDir.exists() && !category.equals("All")) {
			//Can't find path. Means thumbnail directory for this category has not been created.
			if (!thumbCatDir.mkdir()) {
				//Couldn't create directory.
				errorHandler.processError("Error creating category " + thumbCatDir.getPath(), "updateImages()");
				return;
			}
		}

		// The text field is still null when this runs during construction, from createImagePanel.
		if (selectedImageTextField != null)
			selectedImageTextField.setText("");

		selectedImageFile = null;

		refreshCurrentCategory();
	}

	/**
	 * Category names are the names of the folders under the image tree that categoryFilter
	 * accepts, in the order listFiles returns them.
	 */
	public String[] getCategories() {
		File categoryDir = new File(path + imageDir);
		File[] files = categoryDir.listFiles(categoryFilter);
		String[] categories = new String[files.length];
		for(int i = 0; i < files.length; i++) {
			categories[i] = files[i].getName();
		}

		return categories;
	}

	/**
	 * Completely refresh the category combo box.
	 */
	private void updateCategoryList() {
		//Read the categories from the image directory.
		categories = getCategories();

		// Two slots are added after the categories. Example: categories Birds and Cats give Birds,
		// Cats, All, Add New Category. A new model selects its first entry, which is a category
		// whenever any exist.
		String[] filterList = new String[categories.length + 2];
		for(int i = 0; i < categories.length; i++)
			filterList[i] = categories[i];

		//Add the "All" entry.
		filterList[filterList.length - 2] = "All";

		//Add the "Add New Category" entry.
		filterList[filterList.length - 1] = "Add New Category";
		//Refresh the choice box.
		filterBox.setModel(new DefaultComboBoxModel(filterList));
	}

	/**
	 * Make combo box for file filtering.
	 */
	private void createImageFilterPanel() {
		//Filter box.
		filterBox = new JComboBox();
		// The model must be filled before All can be selected. The listener is added only
		// afterwards, so this first selection sends no SetCategory.
		updateCategoryList();
		filterBox.setSelectedItem("All");
		filterBox.setActionCommand("SetCategory");
		filterBox.addActionListener(this);
		// Pinning the minimum and maximum to the preferred size keeps the toolbar from stretching
		// the box; that size is taken from the entries present now.
		filterBox.setMinimumSize(filterBox.getPreferredSize());
		filterBox.setMaximumSize(filterBox.getPreferredSize());

		JLabel label = new JLabel("Category:");

		//Buttons.
		String iconPath = path + "resources" + File.separator + "icons" + File.separator;

		// Icons are read from path/resources/icons.
		deleteCategory = new JButton(new ImageIcon(iconPath + "CategoryDelete24.png"));
		deleteCategory.addActionListener(this);
		deleteCategory.setActionCommand("Delete Category");
		deleteCategory.setToolTipText("Permanently delete the selected category and all of it's images.");

		deleteImage = new JButton(new ImageIcon(iconPath + "ImageDelete24.png"));
		deleteImage.addActionListener(this);
		deleteImage.setActionCommand("Delete Image");
		deleteImage.setToolTipText("Permanently delete the selected image.");
		// The image buttons start disabled; the mouse adapter enables them once a thumbnail is
		// clicked.
		deleteImage.setEnabled(false);

		moveImage = new JButton(new ImageIcon(iconPath + "ImageMove24.png"));
		moveImage.addActionListener(this);
		moveImage.setActionCommand("Move Image");
		moveImage.setToolTipText("Move the selected image to another category.");
		moveImage.setEnabled(false);

		//Toolbar.
		JToolBar filterPanel = new JToolBar();
		filterPanel.setFloatable(false);

		filterPanel.add(Box.createHorizontalStrut(5));
		filterPanel.add(label);
		filterPanel.add(filterBox);
		filterPanel.add(Box.createHorizontalStrut(5));
		filterPanel.addSeparator();
		filterPanel.add(deleteCategory);
		filterPanel.addSeparator();
		filterPanel.add(deleteImage);
		filterPanel.add(moveImage);

		getContentPane().add(filterPanel, BorderLayout.NORTH);
	}

	/**
	 * Create the panel for the images.
	 */
	private void createImagePanel() {
		//Creates a panel that will hold all images. This panel is set inside of a scrollpane.

		imagePanel = new ImageSelectionPanel(new ThumbnailLayout(3, IMAGE_PANEL_H_PADDING, IMAGE_PANEL_V_PADDING), this);
		// Fills the new panel at once, which needs filterBox and the toolbar buttons that
		// createImageFilterPanel has already made.
		updateImages();

		// Only vertical scrolling is offered for the thumbnail grid.
		JScrollPane scrollPane = new JScrollPane(imagePanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		JViewport port = scrollPane.getViewport();
		// Matching the viewport to the panel gives any area the panel does not cover the same
		// colour.
		port.setBackground(imagePanel.getBackground());
	}

	private void createSelectedImagePanel() {
		//Create buttons.
		selectButton = new JButton("Select Image");
		cancelButton = new JButton("Cancel");
		JButton browseButton = new JButton("Browse");
		browseButton.addActionListener(this);
		selectButton.addActionListener(this);
		cancelButton.addActionListener(this);

		//Create text boxes.
		selectedImageTextField = new JTextField(25);

		//Create labels.
		JLabel label = new JLabel("Selected Image:");

		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		JPanel panel = new JPanel(layout);

		constraints.insets = new Insets(5, 5, 5, 5);
		constraints.ipadx = 0;
		constraints.ipady = 0;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.WEST;

		constraints.fill = GridBagConstraints.NONE;
		// RELATIVE, with gridy fixed at 0, places each component to the right of the previous one
		// in a single row.
		constraints.gridx = GridBagConstraints.RELATIVE;
		layout.setConstraints(label, constraints);
		panel.add(label);

		//Add text boxes.
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		// With the weightx of 1.0 set above, the text field alone takes the extra width and
		// stretches to fill it.
		constraints.fill = GridBagConstraints.HORIZONTAL;
		layout.setConstraints(selectedImageTextField, constraints);
		panel.add(selectedImageTextField);

		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		layout.setConstraints(selectButton, constraints);
		panel.add(selectButton);
		layout.setConstraints(browseButton, constraints);
		panel.add(browseButton);

		// REMAINDER makes Cancel the last cell of the row.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(cancelButton, constraints);
		panel.add(cancelButton);

		getContentPane().add(panel, BorderLayout.SOUTH);
	}

	/**
	 * Adapter that handles user events in image panel.
	 */
	static class ImagePanelMouseAdapter extends MouseAdapter
	{
		final ImageChooser chooser;

		public ImagePanelMouseAdapter(ImageChooser chooser) {
			this.chooser = chooser;
		}

		/**
		 * The source is cast to ImageButton, so this adapter must only be attached to ImageButton
		 * components. As a nested class it sets the chooser's private fields directly.
		 */
		public void mouseClicked(MouseEvent event) {
			ImageButton button = (ImageButton)event.getSource();
			chooser.selectedImageFile = button.getFile();

			//Need to make sure delete and move buttons are always enabled if an image is selected.
			if (!chooser.deleteImage.isEnabled())
				chooser.deleteImage.setEnabled(true);

			if (!chooser.moveImage.isEnabled())
				chooser.moveImage.setEnabled(true);

			// The first click of a double click has already arrived with a count of 1 and set the
			// selection, so the approved file is the one clicked. This approves in import mode
			// too, since function is not checked.
			if (event.getClickCount() == 2) {
				//A double click indicates user chose this file.
				chooser.dialogStatus = JFileChooser.APPROVE_OPTION;
				chooser.hide();
			}
			else
				chooser.selectedImageTextField.setText(chooser.selectedImageFile.getName());
		}
	}

}
