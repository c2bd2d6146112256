package com.calvetor.ui.imagechooser;

import java.io.File;
import java.io.FilenameFilter;

/** This class is used to keep only the folders during a folder search.
 */

class CategoryFilenameFilter implements FilenameFilter
{
	/**
	 * FilenameFilter supplies only the name, so it is resolved against dir before testing.
	 */
	public boolean accept(File dir, String name)
	{
		// --- accept the file if it is a directory ---

        if (new File(dir, name).isDirectory()) { return(true); }
        else { return(false); }
	}
}
