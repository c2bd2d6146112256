/*
 * Tests building a form through FormDialog, saving it to a form file and restoring it into a fresh
 * Form. componentMaker returns a driver that fills in each FormComponentDialog opened by the
 * append command. The tests then restore from the file and check component order, types, labels,
 * linked menus and the effect of deleting. Closing the dialogs by their window must save nothing.
 */
package com.calvetor.ui.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvetor.ui.WindowDriver;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FormTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * The driver puts name into the first text field and its upper-case form into the second, which
   * the later COLOUR and NOTES label checks show becomes the label. It then selects the tab for
   * the component kind.
   */
  static WindowDriver componentMaker(String[] items, final String name, final int tab) {
    return new WindowDriver(items, FormComponentDialog.class) {
      protected void drive(Window window) {
        FormComponentDialog dialog = (FormComponentDialog) window;
        ((JTextField) find(dialog, JTextField.class, 0)).setText(name);
        ((JTextField) find(dialog, JTextField.class, 1)).setText(name.toUpperCase());
        ((JTabbedPane) find(dialog, JTabbedPane.class, 0)).setSelectedIndex(tab);
        FormComboBoxPanel panel = (FormComboBoxPanel) find(dialog, FormComboBoxPanel.class, 0);
        // The tab test in the loop condition means a text field gets no appends. A combo box gets
        // three MenuAppend calls, which use the three answers in items, such as Red, Green and
        // Blue.
        for (int i = 0; i < 3 && tab == FormComponent.COMBO_BOX; i++) {
          panel.actionPerformed(new ActionEvent(panel, 0, "MenuAppend"));
        }
        dialog.actionPerformed(new ActionEvent(dialog, 0, "ok"));
      }
    };
  }

  @Test(timeout = 60000)
  public void appendedComponentsAreSavedRestoredAndDeleted() throws Exception {
    String formFile = new File(folder.getRoot(), "form.dat").getPath();
    JFrame frame = new JFrame();
    Form form = new Form(frame, formFile);
    FormDialog dialog = new FormDialog(frame, form);

    WindowDriver driver = componentMaker(new String[] {"Red", "Green", "Blue"}, "colour", FormComponent.COMBO_BOX);
    // Each append gets its own driver, which is stopped before the next one is made.
    dialog.actionPerformed(new ActionEvent(dialog, 0, "append"));
    driver.stop();
    driver = componentMaker(new String[0], "notes", FormComponent.TEXT_FIELD);
    dialog.actionPerformed(new ActionEvent(dialog, 0, "append"));
    driver.stop();
    dialog.actionPerformed(new ActionEvent(dialog, 0, "ok"));

    // The combo box's menu is saved to a file named after the component, in the same folder as
    // form.dat.
    assertTrue(new File(folder.getRoot(), "colour").exists());
    Form restored = new Form(frame, formFile);
    restored.restoreItems();
    Vector components = restored.getFormComponents();
    assertEquals(2, components.size());
    FormComboBox box = (FormComboBox) components.get(0);
    // The menu keeps its append order, so Blue, the third answer, is at index 2.
    assertEquals(3, box.getItemCount());
    assertEquals("Blue", ((FormComboBoxItem) box.getItemAt(2)).getText());
    assertEquals("COLOUR", box.getLabel().getText());
    assertTrue(components.get(1) instanceof FormTextField);
    assertEquals("NOTES", ((FormTextField) components.get(1)).getLabel().getText());

    FormDialog editor = new FormDialog(frame, restored);
    ((JList) WindowDriver.find(editor, JList.class, 0)).setSelectedIndex(0);
    editor.actionPerformed(new ActionEvent(editor, 0, "delete"));
    editor.actionPerformed(new ActionEvent(editor, 0, "ok"));
    assertEquals(1, restored.getFormComponents().size());
    // After deleting the combo box, one labelled text field remains but the form has two Swing
    // children. By contrast, a single component without a label gives one child in the unlabelled
    // test below.
    assertEquals(2, restored.getComponentCount());
    frame.dispose();
  }

  @Test(timeout = 60000)
  public void deletingALinkedToBoxSavesTheRestWithoutTheLink() throws Exception {
    String dir = folder.getRoot().getPath();
    String formFile = new File(dir, "form.dat").getPath();
    JFrame frame = new JFrame();
    Form form = new Form(frame, formFile);
    FormComboBox food = new FormComboBox(dir, "food");
    FormComboBox kind = new FormComboBox(dir, "kind");
    food.setName("food");
    kind.setName("kind");
    // food links to kind. Deleting kind at index 1 must save food without that link, which hasLink
    // checks after restoring.
    food.setLink(kind);
    form.addComponent("Food", food);
    form.addComponent("Kind", kind);
    FormDialog dialog = new FormDialog(frame, form);
    ((JList) WindowDriver.find(dialog, JList.class, 0)).setSelectedIndex(1);
    dialog.actionPerformed(new ActionEvent(dialog, 0, "delete"));
    dialog.actionPerformed(new ActionEvent(dialog, 0, "ok"));

    Form restored = new Form(frame, formFile);
    restored.restoreItems();
    assertEquals(1, restored.getFormComponents().size());
    assertFalse(((FormComboBox) restored.getFormComponents().get(0)).hasLink());
    frame.dispose();
  }

  @Test
  public void componentWithoutLabelIsLaidOutSavedAndRestored() throws Exception {
    String formFile = new File(folder.getRoot(), "form.dat").getPath();
    JFrame frame = new JFrame();
    Form form = new Form(frame, formFile);
    // The component is added with no label, and saveItems writes the file without going through
    // FormDialog.
    form.addComponent(new FormTextField("notes"));
    form.pack();
    form.saveItems();

    Form restored = new Form(frame, formFile);
    restored.restoreItems();
    assertEquals(1, form.getComponentCount());
    // The restored component's toString gives back the name it was created with.
    assertEquals("notes", restored.getFormComponents().get(0).toString());
    frame.dispose();
  }

  @Test(timeout = 60000)
  public void closingTheDialogsCancelsThem() throws Exception {
    String formFile = new File(folder.getRoot(), "form.dat").getPath();
    JFrame frame = new JFrame();
    Form form = new Form(frame, formFile);
    FormDialog dialog = new FormDialog(frame, form);
    WindowDriver driver = new WindowDriver(new String[0], FormComponentDialog.class) {
      protected void drive(Window window) {
        window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
      }
    };
    dialog.actionPerformed(new ActionEvent(dialog, 0, "append"));
    driver.stop();
    // Closing FormDialog must dispose it, add no component and never create form.dat.
    dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));

    assertFalse(dialog.isDisplayable());
    assertEquals(0, form.getFormComponents().size());
    assertFalse(new File(formFile).exists());
    frame.dispose();
  }
}
