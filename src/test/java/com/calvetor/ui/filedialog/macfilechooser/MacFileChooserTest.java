/*
 * Tests the column-browser file chooser: one ScrollingList column per path level, filtering by
 * file type, open and save dialogs with custom button text, and handling of typed names. Tests
 * that show a dialog first build a WindowDriver whose drive callback fills in the name and presses
 * or fires a button. After the show call returns, they stop the driver and check the result and
 * the selected file.
 */
package com.calvetor.ui.filedialog.macfilechooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvetor.ui.ScrollingList;
import com.calvetor.ui.WindowDriver;
import com.calvetor.ui.filedialog.CustomFileFilter;
import com.calvetor.ui.filedialog.MacHiddenExtFileView;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MacFileChooserTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The number of path levels from dir up to its root, the index of dir's own column. */
  private static int levels(File dir) {
    // Counts dir and each ancestor; /tmp/x/units gives /tmp/x/units, /tmp/x, /tmp and /, so four.
    int levels = 0;
    for (File f = dir; f != null; f = f.getParentFile()) {
      levels++;
    }
    return levels;
  }

  @Test(timeout = 60000)
  public void columnsFollowThePathAndSaveTakesTheTypedName() throws Exception {
    final File dir = folder.newFolder("units");
    new File(dir, "a.unit").createNewFile();
    new File(dir, "b.txt").createNewFile();
    new File(dir, "sub").mkdir();
    final MacFileChooser chooser = new MacFileChooser(null, null);
    chooser.addChoosableFileFilter(new CustomFileFilter(".unit", "Unit File"));
    chooser.setFileView(new MacHiddenExtFileView(Locale.getDefault()));
    chooser.setCurrentDirectory(dir);

    int levels = levels(dir);
    // No column should follow dir's own, since dir is the last folder on the path.
    assertNull(WindowDriver.find(chooser, ScrollingList.class, levels + 1));
    ScrollingList last = (ScrollingList) WindowDriver.find(chooser, ScrollingList.class, levels);
    // dir's column lists a.unit and sub; b.txt is hidden by the Unit File filter.
    assertEquals(2, last.getList().getModel().getSize());

    WindowDriver driver = new WindowDriver(new String[0], MacFileChooser.class) {
      protected void drive(Window window) {
        ((JTextField) find(chooser, JTextField.class, 0)).setText("report.unit");
        // Approve takes the name typed in the first text field and resolves it in the current
        // folder.
        chooser.actionPerformed(new ActionEvent(chooser, 0, "Approve"));
      }
    };
    int result = chooser.showSaveDialog(null);
    driver.stop();
    assertEquals(MacFileChooser.APPROVE_OPTION, result);
    assertEquals(new File(dir, "report.unit"), chooser.getSelectedFile());

    // Selecting a file is expected to put its name without the extension in the name field, as the
    // hidden-extension file view shows it.
    chooser.setSelectedFile(new File(dir, "a.unit"));
    assertEquals("a", ((JTextField) WindowDriver.find(chooser, JTextField.class, 0)).getText());
    chooser.dispose();
  }

  @Test(timeout = 60000)
  public void saveGoesToTheFolderShownAndNeedsNoPreselectedFile() throws Exception {
    File dir = folder.newFolder("units");
    final File sub = new File(dir, "sub1");
    sub.mkdir();
    WindowDriver driver = new WindowDriver(new String[0], MacFileChooser.class) {
      protected void drive(Window window) {
        ((JComboBox) find(window, JComboBox.class, 0)).setSelectedItem(sub);
        ((JTextField) find(window, JTextField.class, 0)).setText("omega.unit");
        // Choosing sub in the first combo box before saving is expected to send the save into sub,
        // not into the current directory.
        button(window, "Save").doClick();
      }
    };
    // The driver is stopped only after the second dialog, so it answers both; the second has no
    // preselected file and must still approve.
    MacFileChooser preselected = new MacFileChooser(null, new File[] {sub});
    preselected.setCurrentDirectory(dir);
    preselected.setSelectedFile(new File(dir, "alpha.unit"));
    assertEquals(MacFileChooser.APPROVE_OPTION, preselected.showSaveDialog(null));
    assertEquals(new File(sub, "omega.unit"), preselected.getSelectedFile());
    preselected.dispose();

    MacFileChooser empty = new MacFileChooser(null, new File[] {sub});
    empty.setCurrentDirectory(dir);
    assertEquals(MacFileChooser.APPROVE_OPTION, empty.showSaveDialog(null));
    driver.stop();
    assertEquals(new File(sub, "omega.unit"), empty.getSelectedFile());
    empty.dispose();
  }

  @Test(timeout = 60000)
  public void removingTheFiltersListsEveryFile() throws Exception {
    File dir = folder.newFolder("units");
    new File(dir, "alpha.unit").createNewFile();
    new File(dir, "notes.txt").createNewFile();
    MacFileChooser chooser = new MacFileChooser(null, null);
    chooser.addChoosableFileFilter(new CustomFileFilter(".unit", "Unit File"));
    // With every filter removed, all files are listed, and the type box, the second combo box,
    // stays empty until a filter is added again.
    chooser.removeAllChoosableFileFilters();
    chooser.setCurrentDirectory(dir);

    ScrollingList last = (ScrollingList) WindowDriver.find(chooser, ScrollingList.class, levels(dir));
    assertEquals(2, last.getList().getModel().getSize());
    JComboBox types = (JComboBox) WindowDriver.find(chooser, JComboBox.class, 1);
    assertEquals(0, types.getItemCount());
    chooser.addChoosableFileFilter(new CustomFileFilter(".unit", "Unit File"));
    assertEquals("Unit File", types.getItemAt(0));
    chooser.dispose();
  }

  /** Cancels the chooser once it shows, after noting its approve button's and filename label's text. */
  private static WindowDriver canceller(final Vector texts) {
    return new WindowDriver(new String[0], MacFileChooser.class) {
      protected void drive(Window window) {
        JButton cancel = (JButton) button(window, "Cancel");
        // The approve button is taken as the second child of the panel holding Cancel, and the
        // file name label as the third JLabel.
        texts.add(((JButton) cancel.getParent().getComponent(1)).getText());
        texts.add(((JLabel) find(window, JLabel.class, 2)).getText());
        cancel.doClick();
      }
    };
  }

  @Test(timeout = 60000)
  public void buttonOverloadsLabelTheButtonAndEveryShowIsCentredAlike() throws Exception {
    final Vector heights = new Vector();
    MacFileChooser chooser = new MacFileChooser(null, null) {
      public void setBounds(int x, int y, int width, int height) {
        heights.add(Integer.valueOf(y));
        super.setBounds(x, y, width, height);
      }
    };
    chooser.setCurrentDirectory(folder.getRoot());
    Vector texts = new Vector();
    WindowDriver driver = canceller(texts);
    // Three shows through different overloads; each gets a new driver, because each is stopped
    // once its dialog returns.
    chooser.showOpenDialog(null, new File(folder.getRoot(), "a.unit"), "Pick");
    driver.stop();
    driver = canceller(texts);
    chooser.showOpenDialog(null, "Pick");
    driver.stop();
    driver = canceller(texts);
    chooser.showSaveDialog(null, "Keep");
    driver.stop();
    // Only the first five texts are compared: button and label for both opens, then the save's
    // button text.
    assertEquals(Arrays.asList("Pick", "Open:", "Pick", "Open:", "Keep"), texts.subList(0, 5));
    // setBounds calls are recorded by y; the second and the last must match, so the dialog is
    // placed at the same height on later shows. The first recorded y is not compared.
    assertEquals(heights.get(1), heights.get(heights.size() - 1));
    chooser.dispose();
  }

  @Test(timeout = 60000)
  public void closingAfterARefusedSaveNameDoesNotApprove() throws Exception {
    final MacFileChooser chooser = new MacFileChooser(null, null);
    chooser.setCurrentDirectory(folder.getRoot());
    WindowDriver driver = new WindowDriver(new String[0], MacFileChooser.class) {
      protected void drive(Window window) {
        ((JTextField) find(window, JTextField.class, 0)).setText("a:b");
        // A name with a colon is expected to be refused with exactly one message; closing the
        // window afterwards must not give APPROVE_OPTION.
        chooser.actionPerformed(new ActionEvent(chooser, 0, "Approve"));
        window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
      }
    };
    int result = chooser.showSaveDialog(null);
    driver.stop();
    assertEquals(1, driver.messages.size());
    assertTrue(result != MacFileChooser.APPROVE_OPTION);
  }
}
