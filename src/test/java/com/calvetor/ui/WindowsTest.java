/*
 * Tests the package's error handler and its small dialogs: message, about, progress and splash.
 * Where a call would open a window and wait, a WindowDriver is built first. Its drive callback
 * answers each window of the given class, and its messages list is read once stop has been called.
 * Each test disposes the windows it made, and the frame goes last.
 */
package com.calvetor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WindowsTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test(timeout = 60000)
  public void errorHandlerLogsToItsFileAndWarns() throws Exception {
    // The log goes into the rule's temporary folder, so each run starts with no errors file.
    File file = new File(folder.getRoot(), "errors.txt");
    UIErrorHandler handler = new UIErrorHandler(file.getPath(), "Tester");
    // Built before the two processError calls so the windows they raise are handled; the final
    // assertion expects it to have recorded exactly two messages.
    WindowDriver driver = new WindowDriver(new String[0], Window.class);
    handler.processError("Could not save", new IOException("disk full"));
    handler.processError("Could not load", "load()");
    driver.stop();

    // The log is expected to start with the name given to the constructor. An exception is written
    // on the line after its description. A string source such as load() is written between
    // semicolons on a line before the description.
    String log = new String(Files.readAllBytes(file.toPath()));
    assertTrue(log.startsWith("Tester Error File "));
    assertTrue(log.contains("Could not save\njava.io.IOException: disk full"));
    assertTrue(log.contains("; load(); \nCould not load\n"));
    assertEquals(2, driver.messages.size());
  }

  @Test(timeout = 60000)
  public void dialogsShowTheirTextAndProgress() throws Exception {
    JFrame frame = new JFrame();
    frame.setBounds(200, 150, 400, 300);
    // The Ok press is what lets the constructor below return; the dialog must then be disposed, so
    // isDisplayable is false.
    WindowDriver driver = new WindowDriver(new String[0], MessageDialog.class) {
      protected void drive(Window window) {
        button((MessageDialog) window, "Ok").doClick();
      }
    };
    MessageDialog message = new MessageDialog(frame, "Note", "Saved", true);
    driver.stop();
    assertFalse(message.isDisplayable());

    AboutDialog about = new AboutDialog(frame, new String[] {"Product", "Version 1"}, true, "none.gif");
    about.setMaximum(10);
    about.setValue(5);
    // Value 5 against maximum 10 must give exactly 0.5, so the first progress bar in the about
    // dialog is expected to take the range and value set on the dialog.
    assertEquals(0.5, ((JProgressBar) WindowDriver.find(about, JProgressBar.class, 0)).getPercentComplete(), 0.0);
    about.dispose();

    // Without a window manager AWT may never learn where a shown window stands, so the point
    // the constructor places the dialog at is recorded instead.
    final Point[] placed = new Point[1];
    ProgressDialog progress = new ProgressDialog(frame, "Working", false) {
      public void setLocation(int x, int y) {
        if (placed[0] == null)
          placed[0] = new Point(x, y);
        super.setLocation(x, y);
      }
    };
    progress.setLabel("Half way");
    // Expected centring over the frame: a 200 by 100 dialog on the 400 by 300 frame at 200,150
    // would be placed at 200 + 100 = 300 and 150 + 100 = 250.
    assertEquals(new Point(200 + (400 - progress.getWidth()) / 2, 150 + (300 - progress.getHeight()) / 2), placed[0]);
    assertEquals("Half way", ((JLabel) WindowDriver.find(progress, JLabel.class, 0)).getText());
    progress.dispose();

    Splash splash = new Splash(new String[] {"Product"}, "Loading", null);
    splash.setText("Ready");
    // Index 2 is the third JLabel in find's order; the test expects setText to change that label
    // and not the product lines before it.
    assertEquals("Ready", ((JLabel) WindowDriver.find(splash, JLabel.class, 2)).getText());
    splash.dispose();
    frame.dispose();
  }
}
