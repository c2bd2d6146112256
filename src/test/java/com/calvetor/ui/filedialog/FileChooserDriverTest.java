/*
 * Drives the WinOpen action of FileChooserDriver against a fixed Windows-style folder holding a
 * unit file and a text file. A WindowDriver selects the unit file in the chooser's list when the
 * chooser shows, then fires Selection. The chosen file's name is expected on System.out.
 */
package com.calvetor.ui.filedialog;

import static org.junit.Assert.assertEquals;

import com.calvetor.ui.WindowDriver;
import com.calvetor.ui.filedialog.winfilechooser.WinFileChooser;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.swing.JList;

import org.junit.Test;

public class FileChooserDriverTest {

  @Test(timeout = 60000)
  public void openWinPrintsTheChosenUnitFile() throws Exception {
    File dir = new File("C:\\Development\\JavaProjects\\Unitwriter\\units");
    // mkdirs is true only when this call created the folder; only then are the two files and the
    // folder deleted in finally.
    boolean made = dir.mkdirs();
    File unit = new File(dir, "CR_Bridges.unit");
    File text = new File(dir, "notes.txt");
    unit.createNewFile();
    text.createNewFile();
    final FileChooserDriver frame = new FileChooserDriver();
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    WindowDriver driver = new WindowDriver(new String[0], WinFileChooser.class) {
      protected void drive(Window window) {
        JList list = (JList) find(frame.chooser, JList.class, 0);
        for (int i = 0; i < list.getModel().getSize(); i++) {
          if (((File) list.getModel().getElementAt(i)).getName().equals("CR_Bridges.unit")) {
            list.setSelectedIndex(i);
          }
        }
        frame.chooser.actionPerformed(new ActionEvent(frame.chooser, 0, "Selection"));
      }
    };
    try {
      System.setOut(new PrintStream(printed, true));
      // System.out is redirected only around the action, so the capture holds just its output.
      frame.actionPerformed(new ActionEvent(frame, 0, "WinOpen"));
      System.setOut(out);
      assertEquals("File=CR_Bridges.unit", printed.toString().trim());
    } finally {
      driver.stop();
      System.setOut(out);
      frame.macChooser.dispose();
      frame.dispose();
      if (made) {
        unit.delete();
        text.delete();
        dir.delete();
      }
    }
  }
}
