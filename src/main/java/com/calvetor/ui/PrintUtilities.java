package com.calvetor.ui;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedString;
import java.util.StringTokenizer;
import java.util.Vector;

/**
  * Provide service methods to facilitate text printing.
  * 
  */
public class PrintUtilities {
  /** Alignment of text on page */
  public static int LEFT = 0;
  /** Alignment of text on page */
  public static int RIGHT = 1;
  /** Alignment of text on page */
  public static int CENTERED = 2;

  /**
    * Draws the string on specified graphic context.  If string is too
    * long to fit on one line, it will wrap to another line.
    *
    * @param String string
    * @param Graphics graphics
    * @param int x position to draw at
    * @param int y position to draw at
    * @param int width of area that text can be placed in
    *
    * @return int which is the final y value
    */
  public static int drawText(String string, Graphics graphics, int x, int y, int width) {
    // A height of -1 means there is no vertical limit.
    return drawText(string, graphics, x, y, width, -1, LEFT);
  }
  
  /**
    * Draws the string on specified graphic context.  If string is too
    * long to fit on one line, it will wrap to another line.
    *
    * @param String string
    * @param Graphics graphics
    * @param int x position to draw at
    * @param int y position to draw at
    * @param int width of area that text can be placed in
    * @param int height of area that text can be placed in.  A negative value
    *        means no height restriction
    *
    * @return int which is the final y value
    */
  public static int drawText(String string, Graphics graphics, int x, int y, int width,
      int height) {
    return drawText(string, graphics, x, y, width, height, LEFT);
  }
  
  
  /**
    * Draws the string on specified graphic context.  If string is too
    * long to fit on one line, it will wrap to another line.
    *
    * @param String string
    * @param Graphics graphics
    * @param int x position to draw at
    * @param int y position to draw at
    * @param int width of area that text can be placed in
    * @param int height of area that text can be placed in. A negative value
    *        means no height restriction
    * @param int alignment how the text is to be aligned.  See LEFT, RIGHT
    *        and CENTERED
    * 
    * @return int which is the final y value
    */
  public static int drawText(String string, Graphics graphics, int x, int y,
      int width, int height, int alignment) {
    FontMetrics metrics = graphics.getFontMetrics();
    // Advance to first line of text
    int lineHeight = metrics.getHeight();
    int descent = metrics.getDescent();
    // endY is only used when height is 0 or more.
    int endY = y + height;

    Vector list = wrapText(metrics, string, width);
    int count = list.size();
    // Starting one descent up puts the first baseline at y + lineHeight - descent, so the glyph
    // bottoms sit on y + lineHeight. Example: y 100, line height 15, descent 3 gives baseline 112
    // and bottom 115.
    y -= descent;
    for (int j = 0; j < count; j++) {
      y += lineHeight;
      int baseX = x;
      
      String line = (String)list.elementAt(j);

      // Handle case with constrained height
      if (height > -1) {
        // If would be going off end of text area,
        // don't bother drawing text
        if ((y + descent)> endY)
          return y - lineHeight + descent;
        // If there will be one more line that needs to go in, 
        // then there should be an elipse at end of line to indicate
        // than data was truncated
        else if (((y + descent + lineHeight) > endY) && (j < count - 1))
          line = addElipse(line, metrics, width, alignment); 
      }
      
      int lineWidth = metrics.stringWidth(line);

      if (alignment == RIGHT)
        baseX += (width - lineWidth);
      else if (alignment == CENTERED)
        baseX += ((width - lineWidth) / 2);
      drawString(line, baseX, y, graphics, metrics);

    }
    // This is the bottom of the last drawn line, so it can serve as the next y.
    return y + descent;
  }
  
  /**
   * Drops characters from the end until the text plus "..." fits in width. A text narrower than
   * "..." comes back unchanged, and the trimmed part may end up empty.
   */
  private static String addElipse(String string, FontMetrics metrics, int width, int alignment) {
    int textWidth = metrics.stringWidth(string);
    int dotWidth = metrics.stringWidth("...");
    int desiredWidth = width - dotWidth;
    if (textWidth < dotWidth)
      return string;
    
    
    String line = string;
    int tail = line.length();
    for (int i = tail - 1; (i >= 0) && (textWidth > desiredWidth); i--) {
      line = string.substring(0, i);
      textWidth = metrics.stringWidth(line);
    }
    return line + "...";
  }



  /**
    * Draws the string on specified graphic context.
    * @param Graphics g
    * @param String string
    * @param int x position to draw at
    * @param int y position to draw at
    */
  public static void printText(Graphics g, String string, int x, int y) {
    FontMetrics metrics = g.getFontMetrics();
    // Move drawing position down to bottom line within this line 
    int leading = metrics.getLeading();
    int ascent = metrics.getAscent();
    // Advance to first line of text
    y += (leading + ascent);
    drawString(string, x, y, g, metrics);
  }

  /**
    * Draws the string on specified graphic context one character at a time.
    *
    * @param String string
    * @param int x
    * @param int y
    * @param Graphics g
    * @param FontMetrics metrics
    */
  public static void drawString(String string, int x, int y, Graphics g, FontMetrics metrics) {
    // Each character is placed at x plus the charWidth of the characters before it, so spacing
    // follows per-character widths only.
    char[] ha = string.toCharArray();
    for (int i = 0; i < ha.length;++i) {
      g.drawChars(ha, i, 1, x, y);
      x += metrics.charWidth(ha[i]);
    }
  }

  /**
    * Creates a vector that contains a series of strings that comprise
    * of a list that will fit within the specified text area with the
    * specified font.  If any line extends past the specified width,
    * it will breaked and continued on the next line.
    *
    * @param Font font
    * @param String string
    * @param float width
    *
    * @return Vector of TextLayouts
    */

  public static Vector wrapText(Font font, String string, float width){
    // Returns TextLayout objects, not strings. Measuring uses a context with no transform,
    // antialiasing on and fractional metrics on, so widths may differ from a screen Graphics.
    Vector list = new Vector();
    AttributedString as = new AttributedString (string);
    as.addAttribute(TextAttribute.FONT, font);
    LineBreakMeasurer measurer = new LineBreakMeasurer(as.getIterator(), new FontRenderContext(null, true, true));
    TextLayout layout;
    while ((layout = measurer.nextLayout(width)) != null)
      list.add(layout);
    return list;
  }


  /**
    * Creates a vector that contains a series of strings that comprise
    * of a list that will fit within the specified text area with the
    * specified font.
    *
    * @param FontMetrics metrics
    * @param String string
    * @param int width
    *
    * @return Vector of Strings
    */
  public static Vector wrapText(FontMetrics metrics, String string, int width) {
    Vector list = new Vector();
    // Only spaces split words: runs of spaces collapse to one, and tabs or newlines stay inside a
    // word. A string with no non-space character gives an empty list.
    StringTokenizer tokens = new StringTokenizer(string, " ");
    if (!tokens.hasMoreTokens())
      return list;
    
    String line = tokens.nextToken();
    line = checkText(metrics, list, line, width);

    while (tokens.hasMoreTokens()) {
      String word = tokens.nextToken();
      int w = metrics.stringWidth(line + " " + word);
      // The comparison is strict, so a line exactly width wide is broken.
      if (w < width)
        line = line.concat(" " + word);
      else {
        list.add(line);
        // A word too wide on its own is cut into pieces that fit, and its remainder starts the new
        // line.
        line = checkText(metrics, list, word, width);
      }
    }
    
    list.add(line);
    return list;
  }
  
  // Splits off leading pieces of a too-wide token that fit the width and
  // returns the remaining part
  private static String checkText(FontMetrics metrics, Vector list, String token, int width) {
    // Example: for a token "abcdefgh" where only five characters fit, "abcde" is added to the list
    // and "fgh" is returned. After the inner loop w is head's length minus one, so w + 1 is where
    // the remainder starts.
    String line = token;
    while (metrics.stringWidth(line) > width) {
      String head = line;
      int w = head.length() - 1;
      while (w >= 0 && metrics.stringWidth(head) > width) {
        head = head.substring(0, w);
        w--;
      }
      list.add(head);
      line = line.substring(w + 1);
    }
    return line;
  }

}
