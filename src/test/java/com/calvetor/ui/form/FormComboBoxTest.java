/*
 * Tests combo boxes whose menus are read from and saved to text files of MenuItem= and Link= lines
 * in a temporary folder. Each test writes the files and builds a FormComboBox. It then opens an
 * editing dialog or panel, which a WindowDriver subclass works through action commands such as
 * MenuAppend, LinkAppend, MenuLink, ok and cancel while it supplies prepared answers. Afterwards
 * the files are read back to check what was saved. The food() helper sets up a shared three-entry
 * menu: Fruit links to fruits, Vegetable links to vegetables, and Bread has no link.
 */
package com.calvetor.ui.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvetor.ui.WindowDriver;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FormComboBoxTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Creates or overwrites a file directly under the temporary root using the platform default
   * charset. read uses the same charset, so text written here comes back unchanged.
   */
  private void write(String name, String text) throws Exception {
    Files.write(new File(folder.getRoot(), name).toPath(), text.getBytes());
  }

  private String read(String name) throws Exception {
    return new String(Files.readAllBytes(new File(folder.getRoot(), name).toPath()));
  }

  @Test(timeout = 60000)
  public void linkedBoxReloadsAndDialogSavesMenuAndLinkLists() throws Exception {
    // Each MenuItem line is one entry. The Link line after it names the file whose items fill the
    // linked box when that entry is selected.
    write("food", "MenuItem=Fruit\nLink=fruits\nMenuItem=Vegetable\nLink=vegetables\n");
    write("fruits", "MenuItem=Apple\n");
    write("vegetables", "MenuItem=Carrot\n");
    String dir = folder.getRoot().getPath();
    FormComboBox food = new FormComboBox(dir, "food");
    // kinds starts out loaded from vegetables. The first check after setLink therefore shows that
    // linking reloads it from fruits, the file of food's selected first entry.
    FormComboBox kinds = new FormComboBox(dir, "vegetables");

    food.setLink(kinds);
    assertEquals("Apple", ((FormComboBoxItem) kinds.getItemAt(0)).getText());
    // Selecting Vegetable, at index 1, reloads kinds from vegetables, so Carrot becomes its first
    // item.
    food.setSelectedIndex(1);
    assertEquals("Carrot", ((FormComboBoxItem) kinds.getItemAt(0)).getText());

    // The answers Grain and Pea are used in order by the two append prompts below. Grain goes into
    // the menu, and Pea goes into the list linked from the entry selected at index 1.
    WindowDriver driver = new WindowDriver(new String[] {"Grain", "Pea"}, FormComboBoxDialog.class) {
      protected void drive(Window window) {
        FormComboBoxDialog dialog = (FormComboBoxDialog) window;
        dialog.actionPerformed(new ActionEvent(dialog, 0, "MenuAppend"));
        ((JList) find(dialog, JList.class, 0)).setSelectedIndex(1);
        dialog.actionPerformed(new ActionEvent(dialog, 0, "LinkAppend"));
        dialog.actionPerformed(new ActionEvent(dialog, 0, "ok"));
      }
    };
    new FormComboBoxDialog(null, food);
    driver.stop();

    // The check uses endsWith because the way links are written back is not pinned down here. It
    // only requires that Grain was appended last.
    assertTrue(read("food").endsWith("MenuItem=Grain\n"));
    // Pea lands in vegetables because row 1 of the first JList is the Vegetable entry.
    assertEquals("MenuItem=Carrot\nMenuItem=Pea\n", read("vegetables"));
  }

  private FormComboBox food() throws Exception {
    // The fruits file is not written here, so a test that needs it writes it itself.
    write("food", "MenuItem=Fruit\nLink=fruits\nMenuItem=Vegetable\nLink=vegetables\nMenuItem=Bread\n");
    write("vegetables", "MenuItem=Carrot\nMenuItem=Leek\n");
    return new FormComboBox(folder.getRoot().getPath(), "food");
  }

  @Test
  public void panelOpensWithTheBoxItems() throws Exception {
    // The panel's list model holds the same three entries as the box.
    assertEquals(3, new FormComboBoxPanel(food()).getModel().getSize());
  }

  @Test(timeout = 60000)
  public void dialogSavesOnlyTheEditedLists() throws Exception {
    FormComboBox food = food();
    WindowDriver driver = new WindowDriver(new String[] {"Bean"}, FormComboBoxDialog.class) {
      protected void drive(Window window) {
        FormComboBoxDialog dialog = (FormComboBoxDialog) window;
        ((JList) find(dialog, JList.class, 0)).setSelectedIndex(1);
        dialog.actionPerformed(new ActionEvent(dialog, 0, "LinkAppend"));
        ((JList) find(dialog, JList.class, 0)).setSelectedIndex(2);
        dialog.actionPerformed(new ActionEvent(dialog, 0, "ok"));
      }
    };
    // System.out is captured so the test can require that saving prints nothing. The finally block
    // puts it back even if the dialog throws.
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    PrintStream out = System.out;
    System.setOut(new PrintStream(printed));
    try {
      new FormComboBoxDialog(null, food);
    } finally {
      System.setOut(out);
      driver.stop();
    }
    assertEquals("MenuItem=Carrot\nMenuItem=Leek\nMenuItem=Bean\n", read("vegetables"));
    // Nothing may be printed even though this test never creates a fruits file for Fruit's link.
    assertEquals("", printed.toString());
  }

  @Test(timeout = 60000)
  public void refusedLinkNameThenCancelLinksNothing() throws Exception {
    FormComboBox food = food();
    String before = read("food");
    // The driver handles any JDialog, so one driver serves both the editor and the link-name
    // dialog it opens; the instanceof check tells the two apart.
    WindowDriver driver = new WindowDriver(new String[0], JDialog.class) {
      protected void drive(Window window) {
        if (window instanceof FormComboBoxLinkDialog) {
          FormComboBoxLinkDialog links = (FormComboBoxLinkDialog) window;
          ((JTextField) find(links, JTextField.class, 0)).setText("food");
          links.actionPerformed(new ActionEvent(links, 0, "ok"));
          ((JTextField) find(links, JTextField.class, 0)).setText("");
          links.actionPerformed(new ActionEvent(links, 0, "ok"));
          links.actionPerformed(new ActionEvent(links, 0, "cancel"));
          return;
        }
        FormComboBoxDialog dialog = (FormComboBoxDialog) window;
        ((JList) find(dialog, JList.class, 0)).setSelectedIndex(2);
        dialog.actionPerformed(new ActionEvent(dialog, 0, "MenuLink"));
        dialog.actionPerformed(new ActionEvent(dialog, 0, "ok"));
      }
    };
    try {
      new FormComboBoxDialog(null, food);
    } finally {
      driver.stop();
    }
    assertEquals(2, driver.messages.size());
    // The food file is unchanged: neither the refused names nor the cancelled link reached it,
    // even though ok was pressed on the editor.
    assertEquals(before, read("food"));
    assertEquals("MenuItem=Carrot\nMenuItem=Leek\n", read("vegetables"));
  }

  @Test(timeout = 60000)
  public void closingTheItemAndLinkDialogsCancelsThem() throws Exception {
    FormComboBox food = food();
    String before = read("food");
    WindowDriver driver = new WindowDriver(new String[0], JDialog.class) {
      protected void drive(Window window) {
        if (window instanceof FormComboBoxDialog) {
          FormComboBoxDialog dialog = (FormComboBoxDialog) window;
          ((JList) find(dialog, JList.class, 0)).setSelectedIndex(2);
          dialog.actionPerformed(new ActionEvent(dialog, 0, "MenuLink"));
        }
        // Every window is closed with WINDOW_CLOSING rather than a button: first the link dialog
        // opened by MenuLink, then the editor. The unchanged food file shows that closing acts as
        // cancel.
        window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
      }
    };
    try {
      new FormComboBoxDialog(null, food);
    } finally {
      driver.stop();
    }
    assertEquals(before, read("food"));
  }

  /**
   * Edits Fruit's list, goes to Bread and back and edits it again, then edits Vegetable's list and
   * links Vegetable to a new file; the edits of both lists are saved.
   */
  private void editLinkListsTwiceAndRelink(final boolean panel) throws Exception {
    final FormComboBox food = food();
    // fruits is given one item so that Fruit's edits are appended after Apple.
    write("fruits", "MenuItem=Apple\n");
    // Pear and Plum go into Fruit's list over two visits and Kale goes into Vegetable's list. The
    // link dialog receives berries as the new file for Vegetable.
    WindowDriver driver = new WindowDriver(new String[] {"Pear", "Plum", "Kale"}, JDialog.class) {
      protected void drive(Window window) {
        if (window instanceof FormComboBoxLinkDialog) {
          FormComboBoxLinkDialog links = (FormComboBoxLinkDialog) window;
          ((JTextField) find(links, JTextField.class, 0)).setText("berries");
          links.actionPerformed(new ActionEvent(links, 0, "ok"));
          return;
        }
        JDialog dialog = (JDialog) window;
        // The same steps drive either the dialog's own listener or the embedded FormComboBoxPanel,
        // so both paths are checked.
        ActionListener editor = panel ? (ActionListener) find(dialog, FormComboBoxPanel.class, 0) : (ActionListener) dialog;
        JList menu = (JList) find(dialog, JList.class, 0);
        menu.setSelectedIndex(0);
        editor.actionPerformed(new ActionEvent(editor, 0, "LinkAppend"));
        // Moving to Bread and back to Fruit must keep Pear queued, so Plum is appended after it
        // rather than replacing it.
        menu.setSelectedIndex(2);
        menu.setSelectedIndex(0);
        editor.actionPerformed(new ActionEvent(editor, 0, "LinkAppend"));
        menu.setSelectedIndex(1);
        editor.actionPerformed(new ActionEvent(editor, 0, "LinkAppend"));
        // With Vegetable selected, MenuLink relinks it to berries. The Kale edit must still be
        // saved to vegetables, the file it was made against.
        editor.actionPerformed(new ActionEvent(editor, 0, "MenuLink"));
        if (panel) {
          ((FormComboBoxPanel) editor).saveChanges();
          dialog.dispose();
        } else {
          editor.actionPerformed(new ActionEvent(editor, 0, "ok"));
        }
      }
    };
    try {
      if (panel) {
        // A modal JDialog blocks in setVisible(true) until the driver disposes it, so the
        // assertions run after the panel is done.
        JDialog dialog = new JDialog((Frame) null, true);
        dialog.getContentPane().add(new FormComboBoxPanel(food));
        dialog.pack();
        dialog.setVisible(true);
      } else {
        new FormComboBoxDialog(null, food);
      }
    } finally {
      driver.stop();
    }
    assertEquals("MenuItem=Apple\nMenuItem=Pear\nMenuItem=Plum\n", read("fruits"));
    assertEquals("MenuItem=Carrot\nMenuItem=Leek\nMenuItem=Kale\n", read("vegetables"));
  }

  @Test(timeout = 60000)
  public void dialogKeepsQueuedLinkEditsOnReselectAndRelink() throws Exception {
    editLinkListsTwiceAndRelink(false);
  }

  @Test(timeout = 60000)
  public void panelKeepsQueuedLinkEditsOnReselectAndRelink() throws Exception {
    editLinkListsTwiceAndRelink(true);
  }
}
