/*
 * Tests the file-backed dynamic widgets. A model loads one item per line, sorts and filters it,
 * and saves it back to its file. Menu, popup, list, combo box and table widgets are built on such
 * files. Each test writes text to a temporary file, builds from its path, and reads the file back
 * after changes.
 */
package com.calvetor.ui.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DynamicModelTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private String file(String text) throws Exception {
    File file = folder.newFile();
    Files.write(file.toPath(), text.getBytes());
    return file.getPath();
  }

  private static String read(String path) throws Exception {
    return new String(Files.readAllBytes(new File(path).toPath()));
  }

  @Test
  public void modelSortsFiltersAtLoadAndSavesWithoutCommentLines() throws Exception {
    // The filter applies only at load: fig is dropped here but saved once added later. The line
    // starting with - sorts first ascending, since - comes before any letter.
    String path = file("pear\n-comment\napple\nfig\n");
    DynamicModel model = new DynamicModel(path, DynamicModel.ASCENDING, new DynamicModelFilter() {
      public boolean accept(String string) {
        return !string.equals("fig");
      }
    });
    assertEquals("[-comment, apple, pear]", model.toString());

    // Descending reverses the order, putting -comment last; kiwi is added in its sorted place.
    model.sort(DynamicModel.DESCENDING);
    model.add("kiwi");
    assertEquals("[pear, kiwi, apple, -comment]", model.toString());
    model.add("fig");
    model.save();
    // The saved file keeps the model's descending order but leaves out the line starting with -.
    assertEquals("pear\nkiwi\nfig\napple\n", read(path));
  }

  @Test
  public void widgetsBuildFromTheirFileAndSaveChanges() throws Exception {
    // Lines come in pairs, a label and then its command. Each menu item's text is the label
    // followed directly by the command, as in "Save " + "save".
    String path = file("Open \nopen\nSave \nsave\n");
    DynamicMenu menu = new DynamicMenu(path, null);
    assertEquals(2, menu.getItemCount());
    assertEquals("Save save", menu.getItem(1).getText());
    assertEquals("save", menu.getItem(1).getActionCommand());

    DynamicModel model = new DynamicModel(path);
    DynamicPopupMenu popup = new DynamicPopupMenu(model, null, "popup", new String[] {"Edit"});
    // A popup built from four lines and one extra name holds six components. Adding a line through
    // a list that shares the model grows it to seven, so the popup follows the model.
    assertEquals(6, popup.getComponentCount());
    DynamicList list = new DynamicList(model);
    list.add("Close ");
    assertEquals(7, popup.getComponentCount());
    // With no sort order given, the added line is saved at the end of the file.
    assertEquals("Open \nopen\nSave \nsave\nClose \n", read(path));

    // Ascending order puts capitals first: Close, Open, Save, open, save. Removing index 0 takes
    // Close, and the file is rewritten in that sorted order.
    DynamicComboBox box = new DynamicComboBox(path, DynamicModel.ASCENDING);
    box.remove(0);
    assertEquals("Open \nSave \nopen\nsave\n", read(path));
  }

  @Test
  public void listShowsItsItemsAfterAddAndRemove() throws Exception {
    DynamicList list = new DynamicList(file("one\ntwo\n"));
    int height = list.getPreferredSize().height;
    list.add("three");
    // Going from two items to three must raise the preferred height by half, so each row adds the
    // same height and the list resizes after add.
    assertEquals(height * 3 / 2, list.getPreferredSize().height);
    list.remove(0);
    assertEquals("two", list.getModel().getElementAt(0));
    assertEquals(2, list.getModel().getSize());
  }

  @Test
  public void utf8FilesLoadExactlyTheirLines() throws Exception {
    // Accented text must come back line for line, both in the model and in a table cell.
    String path = file("café\nthé\n");
    assertEquals("[café, thé]", new DynamicModel(path).toString());
    // The last ROW line has no newline and must still be read.
    String table = file("COLUMN Thé\nROW vert");
    assertEquals("vert", new DynamicTable(table).getValueAt(0, 0));
  }

  @Test
  public void tableKeepsEachColumnSortedAndSavesColumnRowLines() throws Exception {
    // COLUMN starts a column and each ROW adds a value to the latest one; the row count is that of
    // the longest column, two here.
    String path = file("COLUMN Fruit\nROW pear\nROW apple\nCOLUMN Colour\nROW red\n");
    DynamicTable table = new DynamicTable(path);
    assertEquals(2, table.getRowCount());
    // Each column is kept sorted, so apple comes before pear; past the end of the shorter column
    // the value is null.
    assertEquals("apple", table.getValueAt(0, 0));
    assertNull(table.getValueAt(1, 1));
    assertEquals("Colour", table.getColumnName(1));

    // blue is expected ahead of red. removeValueAt(1, 0) takes row 1 of column 0, pear, and the
    // file is rewritten in COLUMN and ROW lines.
    table.addValue("blue", 1);
    assertEquals("blue", table.getValueAt(0, 1));
    table.removeValueAt(1, 0);
    assertEquals("COLUMN Fruit\nROW apple\nCOLUMN Colour\nROW blue\nROW red\n", read(path));
  }

  @Test
  public void strayLinesAndEmptyColumnsStillBuild() throws Exception {
    // A label with no command line after it is expected to be dropped, leaving one item.
    assertEquals(1, new DynamicMenu(file("Open \nopen\nSave \n"), null).getItemCount());
    // A blank line inside a column is skipped. A column with no rows still exists and reports
    // Object as its class.
    DynamicTableModel model = new DynamicTableModel(file("COLUMN Fruit\n\nROW pear\nCOLUMN Colour\n"));
    assertEquals("pear", model.getValueAt(0, 0));
    assertEquals(Object.class, model.getColumnClass(1));
  }
}
