package com.calvetor.ui.filedialog.macfilechooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calvetor.ui.ScrollingList;
import com.calvetor.ui.WindowDriver;
import com.calvetor.ui.filedialog.CustomFileFilter;
import com.calvetor.ui.filedialog.MacHiddenExtFileView;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Locale;

import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MacFileChooserTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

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

    int levels = 0;
    for (File f = dir; f != null; f = f.getParentFile()) {
      levels++;
    }
    assertNull(WindowDriver.find(chooser, ScrollingList.class, levels + 1));
    ScrollingList last = (ScrollingList) WindowDriver.find(chooser, ScrollingList.class, levels);
    assertEquals(2, last.getList().getModel().getSize());

    WindowDriver driver = new WindowDriver(new String[0], MacFileChooser.class) {
      protected void drive(Window window) {
        ((JTextField) find(chooser, JTextField.class, 0)).setText("report.unit");
        chooser.actionPerformed(new ActionEvent(chooser, 0, "Approve"));
      }
    };
    int result = chooser.showSaveDialog(null);
    driver.stop();
    assertEquals(MacFileChooser.APPROVE_OPTION, result);
    assertEquals(new File(dir, "report.unit"), chooser.getSelectedFile());

    chooser.setSelectedFile(new File(dir, "a.unit"));
    assertEquals("a", ((JTextField) WindowDriver.find(chooser, JTextField.class, 0)).getText());
    chooser.dispose();
  }
}
