/*
 * A border that paints a 1-pixel rounded rectangle in one color, optionally antialiased. It uses
 * equal insets on every side, computed from the arc by calculateInset, so that content stays clear
 * of the curved corners.
 */
package com.calvetor.ui.borders;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.border.AbstractBorder;

public class RoundedBorder extends AbstractBorder
{
  //==================
  //  Member Variables
  private Color color;
  private int arc;
  private boolean antialias = true;
  private Insets insets;

  //================
  //  Constructors

  /**
   * Creates a new RoundedBorder.
   */
  public RoundedBorder(Color color,int arc,boolean antialias)
  {
    this.color = color;
    this.arc = arc;
    this.antialias = antialias;

    int inset = calculateInset(arc);
    insets =  new Insets(inset,inset,inset,inset);
  }

  //===============
  //  Overrides


  public Insets getBorderInsets(Component c)
  {
    return insets;
  }

  public void paintBorder(Component c,Graphics g,int x,int y,int w,int h)
  {
    Color save = g.getColor();
    g.setColor(color);

    if(antialias)
    {
      Graphics2D g2d = (Graphics2D)g;
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                           RenderingHints.VALUE_ANTIALIAS_ON);
    }

    // Drawing at w-1 and h-1 keeps the right and bottom strokes inside the painted area.
    g.drawRoundRect(x,y,w-1,h-1,arc,arc);

    g.setColor(save);
  }

  /**
   * a is the gap along the diagonal between the square corner and the arc, and sqrt(a*a/2) is its
   * horizontal share. With arc 20: r=10, a=4.142, sqrt(8.58)=2.93, so the result is 2+1=3.
   */
  public static int calculateInset(int arc)
  {
    int r = arc/2;
    double a = Math.sqrt( 2*r*r ) - r;

    return (int)Math.sqrt( a*a /2.0) + 1;
  }
}
