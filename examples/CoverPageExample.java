/*
 * Builds a window around a CoverPage fed from the files under examples/data and wires its File
 * menu to it. Save writes the page's model to a chosen file through an attribute output stream.
 * Open reads a new model from a chosen file and installs it. Print hands the page to a printer
 * job. The constructor loads application.properties before building the page, because the
 * CoverPage takes the properties. All three menu items share one listener, which tells the
 * commands apart by their text and reports any failure in a message dialog.
 */
import com.calvetor.io.AttributeDataInputStream;
import com.calvetor.io.AttributeDataOutputStream;
import com.calvetor.ui.coverpage.CoverPage;
import com.calvetor.ui.coverpage.CoverPageModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.text.PlainDocument;

/**
 * A frame holding a CoverPage on the data in examples/data, with Save, Open and Print in its File
 * menu. Started from the repository root after the build:
 *   java -cp target/classes examples/CoverPageExample.java
 */
public class CoverPageExample extends JFrame implements ActionListener {

  /**
   * The path is relative, so the files are found only when the program runs from the directory
   * that holds examples.
   */
  private static String DATA = "examples" + File.separator + "data" + File.separator;

  private CoverPage coverPage;
  /**
   * One chooser serves both Save and Open, so the folder last visited carries over between them.
   */
  private JFileChooser chooser = new JFileChooser(DATA);

  public CoverPageExample() throws Exception {
    super("Cover Page Example");

    Properties properties = new Properties();
    // A missing or unreadable file throws out of the constructor, so main fails before the frame
    // is shown.
    FileInputStream in = new FileInputStream(DATA + "application.properties");
    properties.load(in);
    in.close();

    PlainDocument title = new PlainDocument();
    title.insertString(0, "Bridges of the River Valley", null);
    coverPage = new CoverPage(this, title, new CoverPageModel(), DATA + "courses" + File.separator,
        DATA + "grades.txt", DATA + "subjects.txt", null, properties);
    getContentPane().add(coverPage);

    JMenu menu = new JMenu("File");
    String[] commands = {"Save", "Open", "Print"};
    // A JMenuItem's action command defaults to its label, which is the string actionPerformed
    // compares against.
    for (int i = 0; i < commands.length; i++) {
      JMenuItem item = new JMenuItem(commands[i]);
      item.addActionListener(this);
      menu.add(item);
    }
    JMenuBar menuBar = new JMenuBar();
    menuBar.add(menu);
    setJMenuBar(menuBar);

    // Closing the frame ends the whole JVM.
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    setSize(600, 700);
    setVisible(true);
  }

  public void actionPerformed(ActionEvent event) {
    String command = event.getActionCommand();
    try {
      // Because && stops at a false equals, the dialog opens only for its own command; a cancelled
      // dialog does nothing.
      if (command.equals("Save") && chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
        AttributeDataOutputStream out =
            new AttributeDataOutputStream(new FileOutputStream(chooser.getSelectedFile()));
        coverPage.getModel().save(out);
        out.close();
      } else if (command.equals("Open") && chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
        AttributeDataInputStream in =
            new AttributeDataInputStream(new FileInputStream(chooser.getSelectedFile()));
        // The model is read in full before it replaces the shown one, so a failed read leaves the
        // current model on the page.
        coverPage.setModel(new CoverPageModel(in));
        in.close();
      } else if (command.equals("Print")) {
        PrinterJob job = PrinterJob.getPrinterJob();
        // As the Pageable, the CoverPage supplies the page count and the format of each page.
        job.setPageable(coverPage);
        // printDialog returns false when the user cancels, and then nothing is printed.
        if (job.printDialog()) {
          job.print();
        }
      }
    } catch (Exception exception) {
      // The dialog shows the exception's class name followed by its message.
      JOptionPane.showMessageDialog(this, exception.toString());
    }
  }

  public static void main(String[] args) throws Exception {
    // main returns at once; the shown frame keeps the program running on Swing's event thread.
    new CoverPageExample();
  }
}
