package com.calvetor.ui.imagechooser;

import java.io.File;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/** This class provides a toggle button that keeps the file of the image
 * it shows.
 */

public class ImageButton extends JToggleButton
{
	// ------- attributes --------

	/** The file containing the image.
	 */
	private File file;

	// ------- constructor ------

	/** Creates the button with its icon, selection state and image file.
	 */
	public ImageButton(Icon icon, boolean selected, File file)
	{
		// --- execute super constructor ---

		super(icon, selected);

		// --- save incoming values ---

		this.file = file;
	}

	// ----- support methods ------

	/** This method returns the file containing the image for this button.
	 */
	public File getFile() { return(file); }
}
