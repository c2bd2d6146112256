/*
 * Tests the Windows-style chooser mostly by firing its action commands through act: list and
 * details views, filtering, going up a folder, making and renaming a new folder, saving a typed
 * name, and accept. Its views are reached as the first JList or JTable among its components.
 */
package com.calvetor.ui.filedialog.winfilechooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvetor.ui.WindowDriver;
import com.calvetor.ui.filedialog.CustomFileFilter;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WinFileChooserTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private static void act(WinFileChooser chooser, String command) {
    chooser.actionPerformed(new ActionEvent(chooser, 0, command));
  }

  @Test(timeout = 60000)
  public void viewsFiltersUpFolderAndNewFolder() throws Exception {
    File dir = folder.newFolder("units");
    new File(dir, "sub").mkdir();
    new File(dir, "a.unit").createNewFile();
    new File(dir, "b.txt").createNewFile();
    WinFileChooser chooser = new WinFileChooser(null);
    // With accept-all removed, only the Unit file filter applies, so the list holds sub and
    // a.unit.
    chooser.removeChoosableFileFilter(chooser.getAcceptAllFileFilter());
    chooser.addChoosableFileFilter(new CustomFileFilter(".unit", "Unit file"));
    chooser.setCurrentDirectory(dir);

    JList list = (JList) WindowDriver.find(chooser, JList.class, 0);
    assertEquals(2, list.getModel().getSize());
    assertEquals("sub", ((File) list.getModel().getElementAt(0)).getName());
    act(chooser, "SetDetailView");
    JTable table = (JTable) WindowDriver.find(chooser, JTable.class, 0);
    // The details view is expected to show the same two filtered entries.
    assertEquals(2, table.getRowCount());
    act(chooser, "SetListView");

    act(chooser, "UpFolder");
    // UpFolder moves to the parent, here the temporary root.
    assertEquals(folder.getRoot(), chooser.getCurrentDirectory());
    chooser.setCurrentDirectory(dir);
    // NewFolder creates a folder at once and editNewFolder ends its naming. dir then holds sub,
    // a.unit, b.txt and the new folder, four entries, since listFiles ignores the chooser's
    // filter.
    act(chooser, "NewFolder");
    chooser.editNewFolder();
    assertEquals(4, dir.listFiles().length);
    chooser.dispose();
  }

  @Test(timeout = 60000)
  public void saveTakesTheTypedName() throws Exception {
    final File dir = folder.newFolder("units");
    final WinFileChooser chooser = new WinFileChooser(null);
    chooser.setCurrentDirectory(dir);
    WindowDriver driver = new WindowDriver(new String[0], WinFileChooser.class) {
      protected void drive(Window window) {
        ((JTextField) find(chooser, JTextField.class, 0)).setText("report.unit");
        act(chooser, "Selection");
      }
    };
    int result = chooser.showSaveDialog(null);
    driver.stop();
    assertEquals(WinFileChooser.APPROVE_OPTION, result);
    assertEquals(new File(dir, "report.unit"), chooser.getSelectedFile());
    chooser.dispose();
  }

  @Test(timeout = 60000)
  public void detailsViewRenamesANewFolderByItsName() throws Exception {
    File dir = folder.newFolder("units");
    WinFileChooser chooser = new WinFileChooser(null);
    chooser.setCurrentDirectory(dir);
    act(chooser, "SetDetailView");
    act(chooser, "NewFolder");
    // The table's cell editor is expected to open on the new folder, showing the name it was
    // created with, the only entry in dir.
    JTextField editor = (JTextField) ((JTable) WindowDriver.find(chooser, JTable.class, 0)).getEditorComponent();
    assertEquals(dir.listFiles()[0].getName(), editor.getText());
    editor.setText("omega");
    chooser.editNewFolder();
    assertTrue(new File(dir, "omega").isDirectory());
    chooser.dispose();
  }

  @Test(timeout = 60000)
  public void listViewRenamesANewFolderInARelativeFolder() throws Exception {
    File dir = folder.newFolder("units");
    WinFileChooser chooser = new WinFileChooser(null);
    // The current folder is given relative to the working directory; renaming must still create
    // omega inside the real folder.
    chooser.setCurrentDirectory(new File("").getAbsoluteFile().toPath().relativize(dir.toPath()).toFile());
    act(chooser, "NewFolder");
    JList list = (JList) WindowDriver.find(chooser, JList.class, 0);
    ((JTextField) WindowDriver.find(list, JTextField.class, 0)).setText("omega");
    // The list view's editor is the first text field inside the list; ending the edit renames the
    // new folder to the typed text.
    chooser.editNewFolder();
    assertTrue(new File(dir, "omega").isDirectory());
    chooser.dispose();
  }

  @Test(timeout = 60000)
  public void acceptFollowsTheChosenFilter() throws Exception {
    WinFileChooser chooser = new WinFileChooser(null);
    chooser.removeChoosableFileFilter(chooser.getAcceptAllFileFilter());
    chooser.addChoosableFileFilter(new CustomFileFilter(".unit", "Unit file"));
    // Under the Unit file filter, accept rejects notes.txt and takes unit files and folders;
    // neither file exists, so only the name is tested.
    assertFalse(chooser.accept(new File(folder.getRoot(), "notes.txt")));
    assertTrue(chooser.accept(new File(folder.getRoot(), "alpha.unit")));
    assertTrue(chooser.accept(folder.getRoot()));
    chooser.dispose();
  }

  @Test
  public void aViewThatTraversesFoldersKeepsTheFolderSet() throws Exception {
    File dir = folder.newFolder("units");
    WinFileChooser chooser = new WinFileChooser(null);
    // A view that calls every directory traversable must leave setCurrentDirectory free to take
    // dir.
    chooser.setFileView(new FileView() {
      public Boolean isTraversable(File f) {
        return Boolean.valueOf(f.isDirectory());
      }
    });
    chooser.setCurrentDirectory(dir);
    assertEquals(dir, chooser.getCurrentDirectory());
    chooser.dispose();
  }
}
