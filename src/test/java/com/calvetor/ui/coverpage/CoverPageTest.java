/*
 * Tests cover page printing, its course box and the author dialog. The coverPage helper writes
 * grade and subject lists and a courses folder into the temporary folder, then builds a CoverPage
 * with a title document. Printed pages are drawn into a white image the size of a default letter
 * page in points and searched for ink. A fake print service is registered once through
 * PrintServiceLookup and switched by a static flag, so the margin test sees a printer without a
 * real one.
 */
package com.calvetor.ui.coverpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvetor.ui.GraphicsPrinter;
import com.calvetor.ui.WindowDriver;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Properties;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.PlainDocument;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CoverPageTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Grades and subjects are plain line lists; only Social Studies gets a course file. The courses
   * folder is passed as a prefix ending in the separator.
   */
  private CoverPage coverPage(CoverPageModel model, String title) throws Exception {
    File grades = folder.newFile();
    Files.write(grades.toPath(), "Grade 5\nHigh School\n".getBytes());
    File subjects = folder.newFile();
    Files.write(subjects.toPath(), "Science\nSocial Studies\n".getBytes());
    File courses = new File(folder.getRoot(), "courses");
    courses.mkdir();
    Files.write(new File(courses, "Social_Studies").toPath(), "History\n".getBytes());
    PlainDocument document = new PlainDocument();
    document.insertString(0, title, null);
    return new CoverPage(null, document, model, courses.getPath() + File.separator,
        grades.getPath(), subjects.getPath(), null, new Properties());
  }

  /**
   * Steps through JLabels in find's order until one has the text; find returning null past the
   * last label ends the search with false.
   */
  static boolean showsLabel(Container container, String text) {
    for (int i = 0; ; i++) {
      JLabel label = (JLabel) WindowDriver.find(container, JLabel.class, i);
      if (label == null || text.equals(label.getText())) {
        return label != null;
      }
    }
  }

  /** Whitens the image and returns its graphics, set to draw in black. */
  private static Graphics2D blackOnWhite(BufferedImage image) {
    Graphics2D g = image.createGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, image.getWidth(), image.getHeight());
    g.setColor(Color.BLACK);
    return g;
  }

  @Test
  public void printsTheTitleOnTheCoverAndAuthorsOnLaterPages() throws Exception {
    CoverPageModel model = new CoverPageModel();
    // Sixty authors are expected to overflow the cover onto more than one further page, which the
    // pages > 2 check relies on.
    for (int i = 0; i < 60; i++) {
      Author author = new Author();
      author.setFirstName("First" + i);
      author.setLastName("Last" + i);
      author.setDistrict("District");
      model.addAuthor(author);
    }
    CoverPage page = coverPage(model, "A Title");
    PageFormat format = new PageFormat();
    page.setPageFormat(format);
    // A default PageFormat is letter paper, 612 by 792 points with one-inch margins, so one pixel
    // stands for one point and the imageable area starts at 72.
    BufferedImage image = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = blackOnWhite(image);

    assertEquals(Printable.PAGE_EXISTS, page.print(g, format, 0));
    boolean ink = false;
    // The band from y 72 to 110 across the imageable width 72 to 540 (612 - 72) is just under the
    // top margin, where the title is expected to be drawn.
    for (int y = 72; y < 110; y++) {
      for (int x = 72; x < 540; x++) {
        ink |= image.getRGB(x, y) != Color.WHITE.getRGB();
      }
    }
    assertTrue(ink);

    // Pages count from zero, so pages - 1 must print and index pages itself must be refused.
    int pages = page.getNumberOfPages();
    assertTrue(pages > 2);
    assertEquals(Printable.PAGE_EXISTS, page.print(g, format, pages - 1));
    assertEquals(Printable.NO_SUCH_PAGE, page.print(g, format, pages));
  }

  @Test
  public void courseBoxShowsForHighSchoolWithACourseFile() throws Exception {
    CoverPageModel model = new CoverPageModel();
    model.setGrade("High School");
    model.setSubject("Social Studies");
    model.setCourse("History");
    // The course box is expected only for High School with a subject that has a course file;
    // building the page must leave the course value as set.
    CoverPage page = coverPage(model, "");
    assertTrue(showsLabel(page, "Course:"));
    assertEquals("History", model.getCourse());

    CoverPageModel other = new CoverPageModel();
    other.setGrade("Grade 5");
    other.setSubject("Social Studies");
    // A Grade 5 model must hide the box again even though Social Studies still has a course file.
    page.setModel(other);
    assertFalse(showsLabel(page, "Course:"));
  }

  @Test(timeout = 60000)
  public void authorDialogRefusesEmptyLastNameAndReplacesSameName() throws Exception {
    CoverPageModel model = new CoverPageModel();
    // The first, second and fourth text fields are used as first name, last name and district; the
    // district assertion below depends on that order.
    WindowDriver driver = new WindowDriver(new String[0], AuthorDialog.class) {
      protected void drive(Window window) {
        AuthorDialog dialog = (AuthorDialog) window;
        JTextField first = (JTextField) find(dialog, JTextField.class, 0);
        JTextField last = (JTextField) find(dialog, JTextField.class, 1);
        first.setText("Jane");
        last.setText("Doe");
        // Adds Jane Doe as the first author.
        dialog.actionPerformed(new ActionEvent(dialog, 0, "Add"));
        first.setText("Jane");
        last.setText("Doe");
        ((JTextField) find(dialog, JTextField.class, 3)).setText("North");
        // Same first and last name again: the author is expected to be replaced, taking the
        // district North, rather than a second one added.
        dialog.actionPerformed(new ActionEvent(dialog, 0, "Add"));
        first.setText("John");
        // Only the first name is set. The last name is expected to have been cleared after the
        // previous Add, so this Add is refused with the message checked below.
        dialog.actionPerformed(new ActionEvent(dialog, 0, "Add"));
        dialog.actionPerformed(new ActionEvent(dialog, 0, "Done"));
      }
    };
    // The driver is stopped only after the dialog returns, so every message it noted can be read.
    new AuthorDialog(null, model, null, new Properties());
    driver.stop();

    assertEquals("You must enter a valid Last Name.", driver.messages.get(0));
    assertEquals(1, model.getAuthorCount());
    assertEquals("North", model.getAuthor(0).getDistrict());
  }

  @Test
  public void coverWithoutATitleHasItsFooterAtTheBottomOfTheImageableArea() throws Exception {
    CoverPageModel model = new CoverPageModel();
    model.setFooter("Spring term");
    CoverPage page = coverPage(model, "");
    PageFormat format = new PageFormat();
    BufferedImage image = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = blackOnWhite(image);

    assertEquals(Printable.PAGE_EXISTS, page.print(g, format, 0));
    // Keeps the last row holding any non-white pixel, which is the lowest ink on the page.
    int lowest = 0;
    for (int y = 0; y < 792; y++) {
      for (int x = 0; x < 612; x++) {
        lowest = image.getRGB(x, y) != Color.WHITE.getRGB() ? y : lowest;
      }
    }
    // The default page's imageable area ends at 792 - 72 = 720, so the footer's lowest ink must
    // lie in the 20 points just above that edge.
    assertTrue(lowest > 700 && lowest <= 720);
  }

  /**
   * Read by both the proxy printer and the registered lookup. Only the margin test sets it, and
   * its finally clears it so other tests see no printer.
   */
  static boolean printerShown;

  /** A printer that reports letter paper and no printable area, while printerShown is set. */
  static PrintService printer = (PrintService) Proxy.newProxyInstance(PrintService.class.getClassLoader(),
      new Class[] {PrintService.class}, new InvocationHandler() {
        // Gives a fixed name, support for every flavour, identity equality, a constant hash and
        // letter paper as the default media. isAttributeCategorySupported uses the same identity
        // check, so it is false for any category. Every other call, including the printable area,
        // returns null.
        public Object invoke(Object proxy, Method method, Object[] args) {
          String name = method.getName();
          if (name.equals("getName") || name.equals("toString")) return "No printable area";
          if (name.equals("isDocFlavorSupported")) return Boolean.TRUE;
          if (name.equals("isAttributeCategorySupported") || name.equals("equals")) return Boolean.valueOf(proxy == args[0]);
          if (name.equals("hashCode")) return Integer.valueOf(1);
          if (name.equals("getDefaultAttributeValue") && args[0] == Media.class) return MediaSizeName.NA_LETTER;
          return null;
        }
      });

  static {
    // Runs once when the class loads; the lookup offers the proxy only while printerShown is true
    // and otherwise reports no printers.
    PrintServiceLookup.registerServiceProvider(new PrintServiceLookup() {
      public PrintService getDefaultPrintService() {
        return printerShown ? printer : null;
      }
      public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
        return getPrintServices();
      }
      public PrintService[] getPrintServices() {
        return printerShown ? new PrintService[] {printer} : new PrintService[0];
      }
      public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
        return new MultiDocPrintService[0];
      }
    });
  }

  @Test
  public void minimumMarginsFallBackToTheDefaultPageWithoutAPrintableArea() {
    // With the printer offering no printable area, the minimum margins are expected to fall back
    // to the default page, whose imageable area starts 72 points down.
    printerShown = true;
    try {
      assertEquals(72.0, GraphicsPrinter.getMinimumMargins().getImageableY(), 0.0);
    } finally {
      printerShown = false;
    }
  }
}
