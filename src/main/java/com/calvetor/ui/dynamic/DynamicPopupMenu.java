/*
 * Shows a DynamicModel as a popup menu that stays in step with it. The menu registers itself as
 * the model's update listener; on each notification it removes every item and rebuilds them from
 * the current model. Fixed labels, when given, follow the model entries after a separator.
 */
package com.calvetor.ui.dynamic;

import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class DynamicPopupMenu extends JPopupMenu 
    implements DynamicUpdateListener {

    private DynamicModel model;
    private ActionListener actionListener;
    private String[] staticMenuItems;

    public DynamicPopupMenu(DynamicModel model, ActionListener actionListener, String label) {
        super(label);
        this.actionListener = actionListener;
        this.model = model;
        staticMenuItems = null;
        model.addUpdateListener (this);
        addItems ();
    }
    public DynamicPopupMenu(DynamicModel model, ActionListener actionListener, String label, String[] staticMenuItems) {
        super(label);
        this.actionListener = actionListener;
        this.model = model;
        this.staticMenuItems = staticMenuItems;
        model.addUpdateListener (this);
        addItems ();
    }

    private void addItems () {
        String menuItem;
        int length = model.size ();
        JMenuItem item;
        for (int i = 0; i < length; i++) {
            menuItem = (String) model.elementAt (i);
            // No action command is set, so the listener receives the item's label text as the
            // command.
            item = new JMenuItem (menuItem);
            if (actionListener !=null)
                item.addActionListener (actionListener);
            this.add (item);
        }
        if (staticMenuItems != null) {
            this.addSeparator();
            for (int i = 0; i < staticMenuItems.length; i++) {
                item = new JMenuItem (staticMenuItems[i]);
                if (actionListener !=null)
                    item.addActionListener (actionListener);
                this.add (item);
            }
        }
    }

    /**
     * The value passed in is ignored; additions, removals and re-sorts all cause a full rebuild.
     */
    public void update(Object value) {
        this.removeAll ();
        addItems ();
    }
}
