package com.calvetor.io;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * An image and the id of the format it is saved in.
 */
public class AttributeDataImage
{
  public static final int JPEG = 0;
  public static final int GIF = 1;

  private BufferedImage image;
  private int format;

  public AttributeDataImage(BufferedImage image, int format)
  {
    setImage(image,format);
  }

  public BufferedImage getImage()
  {
    return image;
  }

  public int getFormat()
  {
    return format;
  }

  public void setImage(BufferedImage image, int format)
  {
    this.image = image;
    this.format = format;
  }

  /**
   * The ImageIO format name: "jpeg", "gif", and "png" for any other id.
   */
  public String getFormatString()
  {
    if( format == JPEG )
      return "jpeg";
    if( format == GIF )
      return "gif";
    return "png";
  }

  /**
   * Returns a new RGB image of the source scaled by the factor, at least one pixel each way. It
   * has no alpha, so every format above can write it.
   */
  public static BufferedImage scale(BufferedImage image, double scale)
  {
    int width = Math.max(1,(int)Math.round(image.getWidth() * scale));
    int height = Math.max(1,(int)Math.round(image.getHeight() * scale));

    BufferedImage scaledImage = new BufferedImage(width,height,BufferedImage.TYPE_INT_RGB);
    Graphics2D g = scaledImage.createGraphics();
    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    g.drawImage(image,0,0,width,height,null);
    g.dispose();

    return scaledImage;
  }
}
