/*
 * Scrolls a vertical span (y, height), given in view coordinates, into a scroll pane's visible
 * area by setting the vertical scroll bar's value. The overloads taking a Rectangle or a
 * JScrollPane all funnel into the viewport and scroll bar version. Spans already fully visible
 * cause no change.
 */
package com.calvetor.ui;

import java.awt.Rectangle;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class UIUtilities
{
  public static void setVerticalScrollBar(JScrollPane scrollPane,Rectangle rect)
  {
    setVerticalScrollBar(scrollPane,rect.y,rect.height);
  }

  public static void setVerticalScrollBar(JScrollPane scrollPane,int y,int height)
  {
    JViewport viewPort = scrollPane.getViewport();
    JScrollBar sb = scrollPane.getVerticalScrollBar();
    setVerticalScrollBar(viewPort,sb,y,height);
  }

  public static void setVerticalScrollBar(JViewport viewPort,JScrollBar sb,Rectangle rect)
  {
    setVerticalScrollBar(viewPort,sb,rect.y,rect.height);
  }

  public static void setVerticalScrollBar(JViewport viewPort,JScrollBar sb,int y,int height)
  {
    Rectangle r = viewPort.getViewRect();

    int pos2 = y + height;
    int pos1 = r.y + r.height;

    //  Need to scroll up
    if( y < r.y )
    {
      // The value becomes y itself, so the view top meets the span top: view at 300 and span at
      // 250 give 250.
      int diff = r.y - y;
      sb.setValue(r.y - diff);
    }
    else if( pos2 > pos1 )
    {
      // View 300..500 and span 480 with height 40: diff is 20, and min(320, 480) gives 320.
      int diff = pos2 - pos1;
      // Aligns the span's bottom with the view bottom, unless that would hide its top.
      sb.setValue(Math.min(r.y + diff, y));
    }
  }

}
