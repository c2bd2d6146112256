package com.calvetor.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers for copying a file and emptying a directory.
 */
public class IOUtilities
{
  /**
   * Copies the bytes of source to destination, replacing it. The destination's folder must exist.
   */
  public static void copyFile(File source, File destination) throws IOException
  {
    Files.copy(source.toPath(),destination.toPath(),StandardCopyOption.REPLACE_EXISTING);
  }

  /**
   * Deletes the files in dir and returns true when one of them could not be deleted.
   */
  public static boolean deleteFiles(File dir)
  {
    boolean error = false;
    File[] files = dir.listFiles();
    if( files == null )
      return error;

    for( int i = 0; i < files.length; i++ )
    {
      if( !files[i].delete() )
        error = true;
    }
    return error;
  }
}
