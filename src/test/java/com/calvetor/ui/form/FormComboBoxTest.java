package com.calvetor.ui.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvetor.ui.WindowDriver;

import java.awt.Window;
import java.awt.event.ActionEvent;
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

  private void write(String name, String text) throws Exception {
    Files.write(new File(folder.getRoot(), name).toPath(), text.getBytes());
  }

  private String read(String name) throws Exception {
    return new String(Files.readAllBytes(new File(folder.getRoot(), name).toPath()));
  }

  @Test(timeout = 60000)
  public void linkedBoxReloadsAndDialogSavesMenuAndLinkLists() throws Exception {
    write("food", "MenuItem=Fruit\nLink=fruits\nMenuItem=Vegetable\nLink=vegetables\n");
    write("fruits", "MenuItem=Apple\n");
    write("vegetables", "MenuItem=Carrot\n");
    String dir = folder.getRoot().getPath();
    FormComboBox food = new FormComboBox(dir, "food");
    FormComboBox kinds = new FormComboBox(dir, "vegetables");

    food.setLink(kinds);
    assertEquals("Apple", ((FormComboBoxItem) kinds.getItemAt(0)).getText());
    food.setSelectedIndex(1);
    assertEquals("Carrot", ((FormComboBoxItem) kinds.getItemAt(0)).getText());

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

    assertTrue(read("food").endsWith("MenuItem=Grain\n"));
    assertEquals("MenuItem=Carrot\nMenuItem=Pea\n", read("vegetables"));
  }

  private FormComboBox food() throws Exception {
    write("food", "MenuItem=Fruit\nLink=fruits\nMenuItem=Vegetable\nLink=vegetables\nMenuItem=Bread\n");
    write("vegetables", "MenuItem=Carrot\nMenuItem=Leek\n");
    return new FormComboBox(folder.getRoot().getPath(), "food");
  }

  @Test
  public void panelOpensWithTheBoxItems() throws Exception {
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
    assertEquals("", printed.toString());
  }

  @Test(timeout = 60000)
  public void refusedLinkNameThenCancelLinksNothing() throws Exception {
    FormComboBox food = food();
    String before = read("food");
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
    assertEquals(before, read("food"));
    assertEquals("MenuItem=Carrot\nMenuItem=Leek\n", read("vegetables"));
  }
}
