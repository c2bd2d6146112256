package com.calvetor.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * Acts as the user of the modal windows a test opens: each option pane that shows gets the next
 * answer typed into its field, if it has one, and its first button (OK, Yes) pressed, or the next
 * answer chosen from its list of choices; each window of the driven type that shows is handed once
 * to drive, a tick after it is first seen showing.
 */
public class WindowDriver implements ActionListener {

  private Timer timer = new Timer(100, this);
  private Class type;
  private Vector answers = new Vector();
  private Vector driven = new Vector();
  private Vector seen = new Vector();
  public Vector messages = new Vector();

  public WindowDriver(String[] answers, Class type) {
    this.type = type;
    for (int i = 0; i < answers.length; i++) {
      this.answers.add(answers[i]);
    }
    timer.setCoalesce(false);
    timer.start();
  }

  public void stop() {
    timer.stop();
  }

  protected void drive(Window window) {}

  public void actionPerformed(ActionEvent event) {
    Window[] windows = Window.getWindows();
    for (int i = 0; i < windows.length; i++) {
      if (!windows[i].isShowing() || driven.contains(windows[i])) {
        continue;
      }
      // A window is handled on the tick after it is first seen showing: a modal window shown from
      // the test thread shows before its event loop starts, and one closed in that gap blocks.
      if (!seen.contains(windows[i])) {
        seen.add(windows[i]);
        continue;
      }
      JOptionPane pane = (JOptionPane) find(windows[i], JOptionPane.class, 0);
      driven.add(windows[i]);
      if (pane == null) {
        if (type.isInstance(windows[i])) {
          drive(windows[i]);
        }
        continue;
      }
      messages.add(pane.getMessage());
      JTextField field = (JTextField) find(pane, JTextField.class, 0);
      if (field != null && !answers.isEmpty()) {
        field.setText((String) answers.remove(0));
      }
      JComboBox box = (JComboBox) find(pane, JComboBox.class, 0);
      if (box != null && !answers.isEmpty()) {
        pane.setInputValue(answers.remove(0));
        pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
        continue;
      }
      ((JButton) find(pane, JButton.class, 0)).doClick();
    }
  }

  /**
   * The index-th component of the type under the container, depth first, or null.
   */
  public static Component find(Container container, Class type, int index) {
    int[] count = {index};
    return find(container, type, count);
  }

  private static Component find(Container container, Class type, int[] count) {
    Component[] components = container.getComponents();
    for (int i = 0; i < components.length; i++) {
      if (type.isInstance(components[i]) && count[0]-- == 0) {
        return components[i];
      }
      if (components[i] instanceof Container) {
        Component found = find((Container) components[i], type, count);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * The button under the container with the text.
   */
  public static AbstractButton button(Container container, String text) {
    for (int i = 0; ; i++) {
      AbstractButton button = (AbstractButton) find(container, AbstractButton.class, i);
      if (button == null || text.equals(button.getText())) {
        return button;
      }
    }
  }
}
