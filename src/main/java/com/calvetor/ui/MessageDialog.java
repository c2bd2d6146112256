/*
 * Shows a bold message label centered over a parent frame, and shows it from within the
 * constructor. The boolean constructor adds a modal Ok button when asked, and clicking it disposes
 * the dialog. The timed constructor builds a dialog without a button, keeps repainting it on the
 * calling thread until the given milliseconds pass, then disposes it.
 */
package com.calvetor.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A dialog showing a bold message centered over its parent frame,
 * either with an Ok button or for a fixed time.
 */
public class MessageDialog extends JDialog implements ActionListener {

  private JLabel messageLabel;

  public MessageDialog(
    JFrame parent, String title, String text, long millis) {

    // Passing false builds and shows a non-modal dialog, so control returns here for the timed
    // loop.
    this(parent, title, text, false);

    long start = System.currentTimeMillis();
    long stop = start + millis;

    // The condition is checked before the first pass, so a negative millis paints nothing and
    // disposes at once.
    for (long cur = start; cur <= stop; cur = System.currentTimeMillis()) {
      paintComponents(getGraphics());
    }

    dispose();
  }

  public MessageDialog(JFrame parent, String title, String text, 
    boolean showDialog) {

    super(parent, title);

    messageLabel = new JLabel(text);
    Font font = messageLabel.getFont();
    messageLabel.setFont(font.deriveFont(Font.BOLD));
    messageLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    Container contentPane = getContentPane();
    contentPane.add(messageLabel, BorderLayout.CENTER);

    // A modal dialog's show() below blocks until the Ok button's actionPerformed disposes it.
    if (showDialog) {
      setModal(true);
      JButton ok = new JButton("Ok");
      ok.addActionListener(this);
      JPanel buttonpanel = new JPanel();
      buttonpanel.add(ok);
      contentPane.add(buttonpanel, BorderLayout.SOUTH);
    } // end if showing a button

    pack();

    Rectangle parentBounds = parent.getBounds();
    Dimension dialogSize = getPreferredSize();
      
    int x = parentBounds.x;
    int y = parentBounds.y;
    // With a parent at x 100 and width 800, and a dialog width of 200, x becomes 100 + (800 - 200)
    // / 2 = 400; a dialog wider than its parent gets an x left of the parent's edge.
    x += (parentBounds.width - dialogSize.width) / 2;
    y += (parentBounds.height - dialogSize.height) / 2;
      
    setLocation(x, y);
    show();
    paintComponents(getGraphics());
  }

  public void setLabel(String label) {
    messageLabel.setText(label);
    // pack resizes the dialog to fit the new text, but its location is not re-centered.
    pack();
    paintComponents(getGraphics());
  }

  public void actionPerformed(ActionEvent evt) {
    dispose();
  }

} // end MessageDialog
