package com.calvetor.ui.filedialog;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.swing.JList;
import javax.swing.Timer;

import org.junit.Test;

public class FileChooserDriverTest {

  static JList findList(Container container) {
    Component[] components = container.getComponents();
    for (int i = 0; i < components.length; i++) {
      if (components[i] instanceof JList) {
        return (JList) components[i];
      }
      if (components[i] instanceof Container) {
        JList list = findList((Container) components[i]);
        if (list != null) {
          return list;
        }
      }
    }
    return null;
  }

  @Test(timeout = 60000)
  public void openWinPrintsTheChosenUnitFile() throws Exception {
    File dir = new File("C:\\Development\\JavaProjects\\Unitwriter\\units");
    boolean made = dir.mkdirs();
    File unit = new File(dir, "CR_Bridges.unit");
    File text = new File(dir, "notes.txt");
    unit.createNewFile();
    text.createNewFile();
    final FileChooserDriver driver = new FileChooserDriver();
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    Timer timer = new Timer(500, new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent event) {
        if (!driver.chooser.isShowing()) {
          return;
        }
        ((Timer) event.getSource()).stop();
        JList list = findList(driver.chooser.getContentPane());
        for (int i = 0; i < list.getModel().getSize(); i++) {
          if (((File) list.getModel().getElementAt(i)).getName().equals("CR_Bridges.unit")) {
            list.setSelectedIndex(i);
          }
        }
        driver.chooser.actionPerformed(new ActionEvent(driver.chooser, 0, "Selection"));
      }
    });
    try {
      System.setOut(new PrintStream(printed, true));
      timer.start();
      driver.actionPerformed(new ActionEvent(driver, 0, "WinOpen"));
      System.setOut(out);
      assertEquals("File=CR_Bridges.unit", printed.toString().trim());
    } finally {
      timer.stop();
      System.setOut(out);
      driver.macChooser.dispose();
      driver.dispose();
      if (made) {
        unit.delete();
        text.delete();
        dir.delete();
      }
    }
  }
}
