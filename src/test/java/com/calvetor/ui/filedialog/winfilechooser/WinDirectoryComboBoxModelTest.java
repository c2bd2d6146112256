/*
 * Checks that the folder combo model holds a folder and every ancestor, root first. The folder
 * starts selected, and a folder added later becomes the selection.
 */
package com.calvetor.ui.filedialog.winfilechooser;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class WinDirectoryComboBoxModelTest {

  @Test
  public void holdsAncestorsAndSelectsAddedFolder() {
    File dir = new File(new File(new File("/top"), "middle"), "bottom");
    WinDirectoryComboBoxModel model = new WinDirectoryComboBoxModel(dir);

    // /top/middle/bottom gives /, /top, /top/middle and the folder itself, four entries.
    assertEquals(4, model.getSize());
    assertEquals(new File("/"), model.getElementAt(0));
    assertEquals(new File("/top/middle"), model.getElementAt(2));
    assertEquals(dir, model.getSelectedItem());

    File child = new File(dir, "child");
    model.addItem(child);
    assertEquals(child, model.getSelectedItem());
  }
}
