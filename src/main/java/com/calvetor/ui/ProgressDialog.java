/*
 * Shows a bold text label above a horizontal progress bar in a dialog that is centred over the
 * parent frame and made visible during construction. The bar is indeterminate unless the caller
 * passes false; only a determinate bar paints its percentage string. setLabel repaints the label
 * synchronously instead of queuing a repaint.
 */
package com.calvetor.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class ProgressDialog extends JDialog {
  private JProgressBar progressBar;
  private JLabel textLabel;
  private Thread thread;

  public ProgressDialog(JFrame parent, String text) {
    this(parent, text, true);
  }

  public ProgressDialog(JFrame parent, String text, boolean indeterminate) {
    super(parent);

    textLabel = new JLabel(text);
    textLabel.setFont(new Font("Arial", Font.BOLD, 12));
    textLabel.setBorder(BorderFactory.createEmptyBorder(10,5,10,15));
    progressBar = new JProgressBar(JProgressBar.HORIZONTAL);
    progressBar.setIndeterminate(indeterminate);
    progressBar.setBorderPainted(true);
    if (!indeterminate)
      progressBar.setStringPainted(true);
    
    Container contentPane = getContentPane();
    contentPane.add(textLabel, BorderLayout.CENTER);
    contentPane.add(progressBar, BorderLayout.SOUTH);
    // Packing first gives the dialog its real size, which the centring below needs.
    pack();
    // The parent must be non-null because its bounds are read here.
    Rectangle r = parent.getBounds();
    Dimension dim = getPreferredSize();
    // Example: parent at x 100 with width 800 and dialog width 300 gives x = 100 + 250 = 350.
    int x = r.x + (r.width - dim.width) / 2;
    int y = r.y + (r.height - dim.height) / 2;
    setLocation(x, y);
    show();
  }
  
  public void setLabel(String text) {
    textLabel.setText(text);
    textLabel.paintImmediately(textLabel.getVisibleRect());
  }
  
  public void setValue(int value) {
    if (progressBar != null)
      progressBar.setValue(value);
  }

  public void setMaximum(int value) {
    if (progressBar != null)
      progressBar.setMaximum(value);
  }

  public void setMinimum(int value) {
    if (progressBar != null)
      progressBar.setMinimum(value);
  }
}
