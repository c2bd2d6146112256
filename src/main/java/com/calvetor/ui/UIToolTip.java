/*
 * A hover popup panel that shows wrapped text with an icon on its right. It is added as a mouse
 * listener to components. Entering one starts a one-shot delay timer, and when that timer fires,
 * actionPerformed places the panel just below and to the right of the component, shows it and
 * starts a display timer that hides it again. Leaving the component hides the panel and stops both
 * timers. The panel's size is worked out once, in the constructor, from the wrapped line count.
 */
package com.calvetor.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class UIToolTip extends JPanel implements MouseListener, ActionListener
{
  //======================
  //  Static data members
  private static int LINE_WIDTH = 200;
  private static int MARGINS = 5;

  /**
   * Milliseconds between the mouse entering and the popup appearing.
   */
  private static int DELAY_TIME = 750;
  /**
   * Milliseconds the popup stays visible before the display timer hides it.
   */
  private static int DISPLAY_TIME = 5000;

  public static int BOTTOM_RIGHT = 1;

  //===================
  //  Member variables
  private Timer delayTimer = new Timer(DELAY_TIME,this);
  private Timer displayTimer;

  /**
   * Component last entered, read without a null check in actionPerformed, so the delay timer must
   * only be started after mouseEntered sets it.
   */
  private Component source;

  //================
  //  Constructors

  /**
   * Creates a new UIToolTip.
   */
  public UIToolTip(String str, ImageIcon imageIcon,int placement)
  {
    super(new BorderLayout());

    //  Create the timers
    delayTimer.setRepeats(false);
    // One-shot timer whose only job is to hide the panel when it fires.
    displayTimer = new Timer(DISPLAY_TIME,new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        setVisible(false);
      }
    });
    displayTimer.setRepeats(false);

    //  Set up border
    Border border1 = new LineBorder(Color.black,1,true);
    Border border2 = new EmptyBorder(MARGINS,MARGINS,0,MARGINS);
    Border border = new CompoundBorder(border1,border2);

    // The rounded line adds 1 pixel on each side and the empty border adds MARGINS on all but the
    // bottom, giving insets of 6 left, 6 right, 6 top and 1 bottom.
    Insets insets = border.getBorderInsets(this);
    setBorder(border);
    setBackground(Color.white);

    //  Add the label
    JLabel label = new JLabel(imageIcon);
    label.setHorizontalAlignment(JLabel.RIGHT);
    label.setVerticalAlignment(JLabel.BOTTOM);
    add(label,BorderLayout.EAST);

    //  Add the text
    ToolTipText text = new ToolTipText(str);
    text.setLineWrap(true);
    text.setWrapStyleWord(true);

    add(text,BorderLayout.CENTER);

    // Set overall size
    int lineHeight = text.getLineHeight();

    WrappedString ws = new WrappedString();
    FontMetrics fm = text.getFontMetrics(text.getFont());
    // Estimates the line count by wrapping at LINE_WIDTH with the text area's own font metrics.
    int numLines = ws.setString(str,0,LINE_WIDTH,fm);

    // With a 16x16 icon the width is 200 + 16 + 6 + 6 + 10 = 238, and 3 lines of 15 pixels give a
    // height of 45 + 16 + 6 + 1 + 10 = 78.
    int pw = LINE_WIDTH;
    pw += imageIcon.getIconWidth() + insets.left + insets.right;
    pw += 2  *MARGINS;

    int ph = numLines*lineHeight;
    ph += imageIcon.getIconHeight() + insets.top + insets.bottom;
    ph += 2*MARGINS;

    this.setBounds(0,0,pw,ph);
    setVisible(false);
  }

  public void actionPerformed(ActionEvent e)
  {
    Component p = SwingUtilities.getRootPane(source);
    Rectangle r = source.getBounds();
    Rectangle rp = p.getBounds();
    Rectangle rc = this.getBounds();
    // Source bounds are relative to its parent, so they are converted into root pane coordinates
    // to compare them with the root pane's size.
    r = SwingUtilities.convertRectangle(source.getParent(),r,p);

    int x = r.x + r.width;
    int y = r.y + r.height;

    // An overflow on the right is resolved by shifting left until the popup's right edge meets the
    // root pane's.
    if( x + rc.width > rp.width )
      x = rp.width - rc.width;

    // An overflow at the bottom is resolved by flipping above the source: y=520, r.height=20,
    // rc.height=78 gives 520-98=422, which is 78 above the source top.
    if( y + rc.height > rp.height )
      y -= r.height + rc.height;
    setLocation(x,y);

    setVisible(true);

    displayTimer.start();
  }

  public void mouseClicked(MouseEvent e)
  {
  }

  public void mousePressed(MouseEvent e)
  {
  }

  public void mouseReleased(MouseEvent e)
  {
  }

  public void mouseEntered(MouseEvent e)
  {
    source = e.getComponent();
    delayTimer.start();
  }

  public void mouseExited(MouseEvent e)
  {
    // Stopping the delay timer stops a pending show from popping the panel up after the mouse has
    // left.
    this.setVisible(false);
    delayTimer.stop();
    displayTimer.stop();
  }

  /**
   * Caps the width at 100 and keeps the inherited maximum height.
   */
  public Dimension getMaximumSize()
  {
    Dimension dim = super.getMaximumSize();
    dim.width = 100;
    return dim;
  }
}
