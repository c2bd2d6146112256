/*
 * Tests ImageChooser on a folder tree of images/<category> and matching thumbs/<category>
 * directories. The chooser writes thumbnails when it is constructed, and it shows one ImageButton
 * per image. The tests click buttons by file and drive select, move, delete and new-category
 * actions, using WindowDriver answers for any prompts. They then check the files and folders left
 * on disk.
 */
package com.calvetor.ui.imagechooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvetor.ui.WindowDriver;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageChooserTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private File image(String category, String name) throws Exception {
    // Every image is written as JPEG data, whatever extension its name has, and an empty thumbnail
    // folder for its category is made alongside it.
    File dir = new File(folder.getRoot(), "images" + File.separator + category);
    dir.mkdirs();
    new File(folder.getRoot(), "thumbs" + File.separator + category).mkdirs();
    File file = new File(dir, name);
    ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpeg", file);
    return file;
  }

  private ImageChooser chooser() {
    // The root path ends with a separator, and images and thumbs are the folder names under it.
    return new ImageChooser(null, "Images", folder.getRoot().getPath() + File.separator, "images", "thumbs");
  }

  private static void click(Window chooser, File file) {
    // Searches buttons by index with no upper bound, so the given file must have a button.
    for (int i = 0; ; i++) {
      ImageButton button = (ImageButton) WindowDriver.find(chooser, ImageButton.class, i);
      if (button.getFile().equals(file)) {
        // A single MOUSE_CLICKED at (5, 5) on the button is what selects its image.
        button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        return;
      }
    }
  }

  @Test(timeout = 60000)
  public void makesThumbnailsAndSelectsClickedImage() throws Exception {
    final File tabby = image("cats", "tabby.jpg");
    image("dogs", "rex.jpg");
    ImageChooser chooser = chooser();

    File thumb = new File(folder.getRoot(), "thumbs" + File.separator + "dogs" + File.separator + "rex.jpg");
    // The thumbnail exists with width 75 straight after construction, before the chooser is ever
    // shown.
    assertEquals(75, ImageIO.read(thumb).getWidth());

    WindowDriver driver = new WindowDriver(new String[0], ImageChooser.class) {
      protected void drive(Window window) {
        click(window, tabby);
        button(window, "Select Image").doClick();
      }
    };
    int result = chooser.showImageChooser(ImageChooser.SELECT_FUNCTION);
    driver.stop();

    assertEquals(JFileChooser.APPROVE_OPTION, result);
    assertEquals(tabby, chooser.getSelectedFile());
  }

  @Test(timeout = 60000)
  public void movesAnImageShownInTheAllView() throws Exception {
    File fox = image("animals", "fox.jpg");
    image("birds", "owl.jpg");
    ImageChooser chooser = chooser();
    // The fox is clicked while the All view is showing images from both categories.
    click(chooser, fox);
    // The answer "birds" goes to the move prompt, and the run is expected to add exactly one entry
    // to driver.messages.
    WindowDriver driver = new WindowDriver(new String[] {"birds"}, Window.class);
    chooser.actionPerformed(new ActionEvent(chooser, 0, "Move Image"));
    driver.stop();

    assertEquals(1, driver.messages.size());
    // The thumbnail is moved together with the image, leaving none under animals.
    assertTrue(new File(folder.getRoot(), "thumbs/birds/fox.jpg").exists());
    assertFalse(new File(folder.getRoot(), "thumbs/animals/fox.jpg").exists());
  }

  @Test(timeout = 60000)
  public void showsPngImages() throws Exception {
    File leaf = image("plants", "leaf.png");
    ImageChooser chooser = chooser();
    assertEquals(leaf, ((ImageButton) WindowDriver.find(chooser, ImageButton.class, 0)).getFile());
  }

  @Test(timeout = 60000)
  public void makesMissingThumbnailFoldersInTheAllView() throws Exception {
    image("animals", "fox.jpg");
    // Deleting the empty thumbs/animals folder makes the chooser recreate it without adding
    // anything to driver.messages.
    new File(folder.getRoot(), "thumbs/animals").delete();
    WindowDriver driver = new WindowDriver(new String[0], Window.class);
    ImageChooser chooser = chooser();
    driver.stop();

    assertEquals(0, driver.messages.size());
    assertTrue(new File(folder.getRoot(), "thumbs/animals/fox.jpg").exists());
    assertTrue(WindowDriver.find(chooser, ImageButton.class, 0) != null);
  }

  @Test(timeout = 60000)
  public void noNewCategoryShowsAllAndImagesCanStillBeDeleted() throws Exception {
    File tabby = image("cats", "tabby.jpg");
    image("dogs", "rex.jpg");
    ImageChooser chooser = chooser();
    JComboBox categories = (JComboBox) WindowDriver.find(chooser, JComboBox.class, 0);
    categories.setSelectedItem("cats");
    // An empty answer to the new-category prompt leaves the selection on All, with at least two
    // image buttons shown. No thumbs folder named after the menu entry may appear.
    WindowDriver driver = new WindowDriver(new String[] {""}, Window.class);
    categories.setSelectedItem("Add New Category");
    assertEquals("All", categories.getSelectedItem());
    assertTrue(WindowDriver.find(chooser, ImageButton.class, 1) != null);

    click(chooser, tabby);
    chooser.actionPerformed(new ActionEvent(chooser, 0, "Delete Image"));
    driver.stop();
    // The empty category answer and the delete together leave two entries in driver.messages.
    assertEquals(2, driver.messages.size());
    assertFalse(tabby.exists());
    assertFalse(new File(folder.getRoot(), "thumbs/Add New Category").exists());
  }
}
