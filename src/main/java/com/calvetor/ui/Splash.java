/*
 * Builds a splash window with an etched main panel and a status strip below it. The main panel has
 * the icon on the left and the given labels stacked one per row in bold. setText replaces the
 * strip's text. The window is packed and centred on the screen but not made visible here, and
 * closing it exits the application.
 */
package com.calvetor.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
  * Provide a splash screen that shows an icon, a list of labels and
  * a changeable status text
  *
  */
public class Splash extends JFrame {
  private Font textFont;
  private String[] labels;
  private JLabel label;
  
  public Splash(String[] labels, String initialText, Icon icon) {
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    // The labels and font fields must be set before createMainPanel runs, because
    // createTextPanel() reads them.
    this.labels = labels;
    textFont = new Font("Arial", Font.BOLD, 12);
    Container contentPane = getContentPane();
    contentPane.add(createMainPanel(labels, icon), BorderLayout.CENTER);
    // This call assigns the label field that setText later changes.
    contentPane.add(createTextPanel(initialText), BorderLayout.SOUTH);
    pack();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension dim = getPreferredSize();
    // Example: a 1024-wide screen and a 400-wide window gives x = 312.
    int x = (screenSize.width - dim.width) / 2;
    int y = (screenSize.height - dim.height) / 2;
    setLocation(x, y);
  }
  
  public void setText(String text) {
    label.setText(text);
    label.repaint();
  }
  
  private JPanel createMainPanel(String[] labels, Icon icon) {
    JPanel panel = new JPanel(new BorderLayout());
    panel.setBorder(BorderFactory.createEtchedBorder());
    panel.add(createImagePanel(icon), BorderLayout.WEST);
    panel.add(createTextPanel(), BorderLayout.CENTER);
    return panel;
  }
  
  private JPanel createImagePanel(Icon icon) {
    JPanel panel = new JPanel();
    JLabel imageLabel = new JLabel(icon);
    panel.add(imageLabel);
    return panel; 
  }
  
  private JPanel createTextPanel() {
    JPanel panel = new JPanel();
    // Zero rows with one column lets GridLayout add a row for each label. An empty array gives an
    // empty panel, and a null array fails on the length read below.
    panel.setLayout(new GridLayout(0, 1));
    int numLabels = labels.length;
    for (int i = 0; i < numLabels; i++) {
      JLabel lbl = new JLabel(labels[i]);
      lbl.setFont(textFont);
      panel.add(lbl);
    }
    panel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
    return panel;
  }
  
  private JPanel createTextPanel(String text) {
    JPanel panel = new JPanel();
    panel.setBorder(BorderFactory.createEtchedBorder());
    panel.setLayout(new BorderLayout());
    label = new JLabel(text);
    panel.add(label, BorderLayout.CENTER);
    return panel;
  }
}
