/*
 * Tests that ApplicationImage loads a JPEG, fits it within a bounding box keeping its aspect
 * ratio, and saves it back as JPEG. It also checks that IOUtilities.copyFile copies bytes exactly.
 */
package com.calvetor.ui.imagechooser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvetor.io.IOUtilities;
import com.calvetor.ui.UIErrorHandler;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ApplicationImageTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void scalesToFitAndSavesJpeg() throws Exception {
    // The extension is upper case, yet getFormatString still reports jpeg.
    File source = folder.newFile("photo.JPG");
    ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpeg", source);
    UIErrorHandler handler = new UIErrorHandler(new File(folder.getRoot(), "errors.txt").getPath(), "test");

    ApplicationImage image = new ApplicationImage(source, handler);
    // An 800x600 image fitted into 400x400 keeps its 4:3 ratio. Width is the tighter limit,
    // 400/800 = 0.5, which gives 400x300.
    image.scaleToFit(400, 400);
    File saved = new File(folder.getRoot(), "thumb.jpg");

    assertEquals("jpeg", image.getFormatString());
    assertTrue(image.saveToFile(saved));
    BufferedImage read = ImageIO.read(saved);
    assertEquals(400, read.getWidth());
    assertEquals(300, read.getHeight());
  }

  @Test
  public void fittingImageIsKeptWhenTheFileCannotBeReadAgain() throws Exception {
    File source = folder.newFile("photo.jpg");
    ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpeg", source);
    ApplicationImage image = new ApplicationImage(source, null);
    // The file is overwritten with text after loading, so an 80x60 image that already fits 400x400
    // must keep the pixels loaded earlier.
    Files.write(source.toPath(), "not an image".getBytes());

    image.scaleToFit(400, 400);
    assertEquals(80, image.getImage().getWidth());
  }

  @Test
  public void copyFileCopiesTheBytes() throws Exception {
    File source = folder.newFile("a.bin");
    // The bytes include 0 and -1, so zero bytes and bytes with the high bit set must both survive
    // the copy.
    byte[] data = {1, 2, 3, 0, -1};
    Files.write(source.toPath(), data);
    File destination = new File(folder.newFolder("dest"), "a.bin");

    IOUtilities.copyFile(source, destination);

    assertArrayEquals(data, Files.readAllBytes(destination.toPath()));
  }
}
