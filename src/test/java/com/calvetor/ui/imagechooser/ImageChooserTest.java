package com.calvetor.ui.imagechooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvetor.ui.WindowDriver;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageChooserTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private File image(String category, String name) throws Exception {
    File dir = new File(folder.getRoot(), "images" + File.separator + category);
    dir.mkdirs();
    new File(folder.getRoot(), "thumbs" + File.separator + category).mkdirs();
    File file = new File(dir, name);
    ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpeg", file);
    return file;
  }

  @Test(timeout = 60000)
  public void makesThumbnailsAndSelectsClickedImage() throws Exception {
    final File tabby = image("cats", "tabby.jpg");
    image("dogs", "rex.jpg");
    String path = folder.getRoot().getPath() + File.separator;
    ImageChooser chooser = new ImageChooser(null, "Images", path, "images", "thumbs");

    File thumb = new File(folder.getRoot(), "thumbs" + File.separator + "dogs" + File.separator + "rex.jpg");
    assertEquals(75, ImageIO.read(thumb).getWidth());

    WindowDriver driver = new WindowDriver(new String[0], ImageChooser.class) {
      protected void drive(Window window) {
        for (int i = 0; ; i++) {
          ImageButton button = (ImageButton) find(window, ImageButton.class, i);
          if (button.getFile().equals(tabby)) {
            button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
            break;
          }
        }
        button(window, "Select Image").doClick();
      }
    };
    int result = chooser.showImageChooser(ImageChooser.SELECT_FUNCTION);
    driver.stop();

    assertEquals(JFileChooser.APPROVE_OPTION, result);
    assertEquals(tabby, chooser.getSelectedFile());
  }
}
