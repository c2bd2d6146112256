/*
 * Counts how many lines a string takes when wrapped to maxWidth pixels with the given FontMetrics,
 * where the first line starts at startWidth. It also keeps the pixel width of the last line in
 * fields that the getters read after setString. An empty string counts as 1 line.
 */
package com.calvetor.ui;

import java.awt.FontMetrics;

public class WrappedString
{
  private int numLines = 0;
  private int lastLineWidth = 0;

  public WrappedString()
  {
  }

  public int getNumLines()
  {
    return numLines;
  }

  public int getLastLineWidth()
  {
    return lastLineWidth;
  }

  public int setString(String str,int startWidth,int maxWidth,FontMetrics fm)
  {
    int numChars = str.length();
    numLines = 1;
    int index = 0;
    int lsb = 0;
    int currWidth = startWidth;

    for( int j=0; j<numChars; j++ )
    {
      char ch =  str.charAt(j);
      int w = fm.charWidth(ch);

      if( currWidth + w <= maxWidth )
      {
        currWidth += w;
      }
      else
      {
        // No space since the last break means a break mid-word before this character; otherwise j
        // rewinds to the last space and the loop continues after it.
        if( lsb <= index )
        {
          index = j - 1;
          currWidth = w;
        }
        else
        {
          j = lsb;
          index = lsb;
          currWidth = 0;
        }
        numLines++;
      }

      if( ch == ' ' )
        lsb = j;
    }
    lastLineWidth = currWidth;

    return numLines;
  }
}
