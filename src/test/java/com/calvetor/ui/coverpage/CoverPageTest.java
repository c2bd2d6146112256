package com.calvetor.ui.coverpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.text.PlainDocument;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CoverPageTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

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

  static boolean showsLabel(Container container, String text) {
    Component[] components = container.getComponents();
    for (int i = 0; i < components.length; i++) {
      if (components[i] instanceof JLabel && text.equals(((JLabel) components[i]).getText())) {
        return true;
      }
      if (components[i] instanceof Container && showsLabel((Container) components[i], text)) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void printsTheTitleOnTheCoverAndAuthorsOnLaterPages() throws Exception {
    CoverPageModel model = new CoverPageModel();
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
    BufferedImage image = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, 612, 792);
    g.setColor(Color.BLACK);

    assertEquals(Printable.PAGE_EXISTS, page.print(g, format, 0));
    boolean ink = false;
    for (int y = 72; y < 110; y++) {
      for (int x = 72; x < 540; x++) {
        ink |= image.getRGB(x, y) != Color.WHITE.getRGB();
      }
    }
    assertTrue(ink);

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
    CoverPage page = coverPage(model, "");
    assertTrue(showsLabel(page, "Course:"));
    assertEquals("History", model.getCourse());

    CoverPageModel other = new CoverPageModel();
    other.setGrade("Grade 5");
    other.setSubject("Social Studies");
    page.setModel(other);
    assertFalse(showsLabel(page, "Course:"));
  }

  @Test(timeout = 60000)
  public void authorDialogRefusesEmptyLastNameAndReplacesSameName() throws Exception {
    final CoverPageModel model = new CoverPageModel();
    final String[] message = new String[1];
    Timer timer = new Timer(200, new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
          if (!windows[i].isShowing()) {
            continue;
          }
          if (windows[i] instanceof AuthorDialog && message[0] == null) {
            message[0] = "";
            AuthorDialog dialog = (AuthorDialog) windows[i];
            JTextField first = (JTextField) find(dialog, JTextField.class, 0);
            JTextField last = (JTextField) find(dialog, JTextField.class, 1);
            JTextField district = (JTextField) find(dialog, JTextField.class, 3);
            first.setText("Jane");
            last.setText("Doe");
            dialog.actionPerformed(new ActionEvent(dialog, 0, "Add"));
            first.setText("Jane");
            last.setText("Doe");
            district.setText("North");
            dialog.actionPerformed(new ActionEvent(dialog, 0, "Add"));
            first.setText("John");
            dialog.actionPerformed(new ActionEvent(dialog, 0, "Add"));
            dialog.actionPerformed(new ActionEvent(dialog, 0, "Done"));
          } else if (!(windows[i] instanceof AuthorDialog) && windows[i] instanceof JDialog) {
            JOptionPane pane = (JOptionPane) find(windows[i], JOptionPane.class, 0);
            message[0] = (String) pane.getMessage();
            windows[i].dispose();
          }
        }
      }
    });
    timer.setCoalesce(false);
    timer.start();
    new AuthorDialog(null, model, null, new Properties());
    timer.stop();

    assertEquals("You must enter a valid Last Name.", message[0]);
    assertEquals(1, model.getAuthorCount());
    assertEquals("North", model.getAuthor(0).getDistrict());
  }

  static Component find(Container container, Class type, int index) {
    int[] count = {0};
    return find(container, type, index, count);
  }

  private static Component find(Container container, Class type, int index, int[] count) {
    Component[] components = container.getComponents();
    for (int i = 0; i < components.length; i++) {
      if (type.isInstance(components[i]) && count[0]++ == index) {
        return components[i];
      }
      if (components[i] instanceof Container) {
        Component found = find((Container) components[i], type, index, count);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
