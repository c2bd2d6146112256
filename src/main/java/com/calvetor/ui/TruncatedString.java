/*
 * Fits a string into a pixel width by summing character widths, and ends it with "..." when it
 * does not fit.
 */
package com.calvetor.ui;

import java.awt.FontMetrics;

public class TruncatedString {
  public static String truncate(String string, int width, FontMetrics metrics) {
    int dotWidth = metrics.stringWidth("...");
    int len = string.length();
    int totalWidth = 0;
    int i;
    for (i = 0; i < len; i++) {
      char c = string.charAt(i);
      int w = metrics.charWidth(c);
      if (totalWidth + w > width)
        break;
      totalWidth += w;
    }
    
    // The whole string fits, and an empty string returns at once.
    if (i > len - 1)
      return string;
    
    i = i - 1;    
    int j;
    // Drops trailing characters until the dropped width covers the ellipsis. Example: 5-pixel
    // characters, a 12-pixel "..." and 10 fitting characters drop 3, keeping 7 (35 pixels) plus
    // "...".
    for (j = i, totalWidth = 0; j >= 0 && totalWidth < dotWidth; j--) {
      char c = string.charAt(j);
      int w = metrics.charWidth(c);
      totalWidth += w;
    }
    
    // No room is left for the ellipsis, so return the part that fits
    if (j < 0)
      return string.substring(0, i + 1);
    
    i = j;
    StringBuffer str = new StringBuffer(string.substring(0, i + 1));
    str.append("...");
    return str.toString();
  }
}
