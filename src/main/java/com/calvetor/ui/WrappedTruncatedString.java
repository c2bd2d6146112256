/*
 * Returns a copy of the string with '\n' inserted so that each line fits maxWidth pixels, and
 * updates the line count and last line width. When a space has occurred since the previous break,
 * the line breaks there. Otherwise the overflowing word is cut: its last characters are replaced
 * with "...\n" and the rest of the word is dropped.
 */
package com.calvetor.ui;

import java.awt.FontMetrics;

public class WrappedTruncatedString
{
  private int numLines = 1;
  private int lastLineWidth = 0;

  public WrappedTruncatedString()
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

  public String setString(String str,int startWidth,int maxWidth,FontMetrics fm)
  {
    StringBuffer text =  new StringBuffer(str);
    String ellipse = "...\n";
    int ellipseWidth = fm.stringWidth(ellipse);

    numLines = 1;
    int index = 0;
    int lsb = 0;
    int currWidth = startWidth;

    for( int j=0; j<text.length(); j++ )
    {
      char ch =  text.charAt(j);

      if( ch == ' ' )
        lsb = j;

      int w = fm.charWidth(ch);

      if( currWidth + w <= maxWidth )
      {
        currWidth += w;
      }

      else
      {
        if( lsb <= index )
        {
          int k = j - 1;

          int truncWidth = 0;
          // Walks back from the character before the overflow until the removed characters are at
          // least as wide as the ellipsis.
          while( k >= 0 && truncWidth < ellipseWidth )
          {
            char tch =  text.charAt(k);
            truncWidth += fm.charWidth(tch);
            k--;
          }

          k++;
          if( k >= 0 )
          {
            // Overwrites the characters from k up to the overflow position with the ellipsis and
            // the newline.
            text.replace(k,j,"...\n");

            int l =  ellipse.length();
            k +=  l;

            // Deletes characters one by one, including the next space, so the truncated word's
            // remainder never reaches the next line.
            while( k < text.length() )
            {
              char tch = text.charAt(k);
              text.deleteCharAt(k);
              if( tch == ' ' )
              {
                lsb = k - 1;
                currWidth = 0;
                break;
              }
            }
            j = k - 1;
          }
          else
          {
            k = j;
          }

          index = k - 1;
          currWidth = 0;
        }
        else
        {
          // The last space becomes the newline, and scanning resumes just after it at zero width.
          index = lsb;
          text.setCharAt(index,'\n');
          j = lsb;
          currWidth = 0;
        }
        numLines++;
      }
    }
    lastLineWidth = currWidth;

    return text.toString();
  }
}
