package com.calvetor.ui.imagechooser;

import java.io.File;
import java.io.FileFilter;

/** This class is used to filter out the non-folders during a folder search.
 */

class CategoryFilter implements FileFilter
{
	/**
	 * Only directories pass; a path that does not exist is dropped.
	 */
	public boolean accept(File path)
	{
		// --- accept the path if its a directory ---

        if (path.isDirectory()) { return(true); }
        else { return(false); }
	}
}
