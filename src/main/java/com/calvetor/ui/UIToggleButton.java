/*
 * A toggle button whose label follows its selected state, showing pressedText when it is selected
 * and depressedText when it is not.
 */
package com.calvetor.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

public class UIToggleButton extends JToggleButton implements ActionListener {
  private String pressedText;
  private String depressedText;
  
  public UIToggleButton(String pressedText, String depressedText, boolean defaultPressed) {
    super();
    this.pressedText = pressedText;
    this.depressedText = depressedText;
    
    if (defaultPressed)
      setText(pressedText);
    else
      setText(depressedText);
    setSelected(defaultPressed);
    // Listening to itself updates the text on each click. setSelected does not fire an action
    // event, so text changed in code does not follow it.
    addActionListener(this);
  }
  
  public void actionPerformed(ActionEvent e) {
    if (isSelected())
      setText(pressedText);
    else
      setText(depressedText);
  }
}
