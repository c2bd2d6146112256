/*
 * Checks that a CustomFileFilter with several extensions accepts folders, accepts files whose
 * extension matches in any case, and rejects others. It also works as a java.io.FileFilter and
 * reports its description.
 */
package com.calvetor.ui.filedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CustomFileFilterTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void takesFoldersAndExtensionsIgnoringCase() throws Exception {
    CustomFileFilter filter = new CustomFileFilter(new String[] {".jpg", ".gif"}, "Images");
    File dir = folder.newFolder("sub");
    folder.newFile("a.JPG");
    folder.newFile("a.txt");

    assertTrue(filter.accept(dir));
    assertTrue(filter.accept(new File(folder.getRoot(), "a.JPG")));
    assertFalse(filter.accept(new File(folder.getRoot(), "a.txt")));
    // The root holds sub, a.JPG and a.txt; listing through the filter keeps the folder and the
    // image, two entries.
    assertEquals(2, folder.getRoot().listFiles((java.io.FileFilter) filter).length);
    assertEquals("Images", filter.getDescription());
  }
}
