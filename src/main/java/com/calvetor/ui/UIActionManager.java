/*
 * Gives one command two Swing actions, one for menus and one for toolbars. Both forward their
 * events to the manager's abstract actionPerformed and are enabled or disabled together. The menu
 * action carries the name and small icon. The toolbar action has no name, only a description and
 * the large icon.
 */
package com.calvetor.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public abstract class UIActionManager extends AbstractAction {
  private UIAction menuAction;
  private UIAction toolbarAction;
  
  static class UIAction extends AbstractAction {
    final UIActionManager manager;

    public UIAction(UIActionManager manager, String name, String description, String iconPath) {
      this.manager = manager;

      if (name != null)
        putValue(NAME, name);
      if (description != null) 
        putValue(SHORT_DESCRIPTION, description);
      if (iconPath != null)
        putValue(SMALL_ICON, new ImageIcon(iconPath));
    }

    public void actionPerformed(ActionEvent e) {
      manager.actionPerformed(e);
    }
  }
  
  
  public UIActionManager(String name, String smallIconPath, String largeIconPath) {
    super(name);
    menuAction = new UIAction(this, name, name, smallIconPath);
    // A null name leaves toolbar buttons showing only the icon, with the name as their tooltip.
    toolbarAction = new UIAction(this, null, name, largeIconPath);
  }
  
  public UIActionManager(String menuName, String tooltip, String smallIconPath, String largeIconPath) {
    super(menuName);
    // With this constructor the menu action gets no description, and the tooltip goes only to the
    // toolbar.
    menuAction = new UIAction(this, menuName, null, smallIconPath);
    toolbarAction = new UIAction(this, null, tooltip, largeIconPath);
  }
  
  public Action getMenuAction() {
    return menuAction;
  }
  
  public Action getToolbarAction() {
    return toolbarAction;
  }
  
  /**
   * Both wrapped actions are toggled, while the manager's own enabled flag is left as it is.
   */
  public void setEnabled(boolean enable) {
    menuAction.setEnabled(enable);
    toolbarAction.setEnabled(enable);
  }
  
  public abstract void actionPerformed(ActionEvent e);
}
