/*
 * Builds a JMenu with one item for each pair of lines in a DynamicModel. Items are created once,
 * in the constructor. This menu registers no update listener, so later changes to the model do not
 * appear in it. When a listener is given, each item reports the second line of its pair to it as
 * the action command.
 */
package com.calvetor.ui.dynamic;

import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.Comparator;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class DynamicMenu extends JMenu {

    private DynamicModel model;
    private ActionListener actionListener;

    public DynamicMenu(DynamicModel model, ActionListener actionListener,
            String title) {
        super(title);
        this.actionListener = actionListener;
        this.model = model;
        addItems();
    }
    public DynamicMenu(String filename, ActionListener actionListener) {
        super();
        this.actionListener = actionListener;
        model = new DynamicModel (filename);
        addItems ();
    }
    public DynamicMenu(String filename, ActionListener actionListener, Action action,boolean sort,Comparator comparator) {
        super(action);
        this.actionListener = actionListener;
        model = new DynamicModel (filename);
        addItems ();
    }
    public DynamicMenu(String filename, ActionListener actionListener, 
            String title,boolean sort,Comparator comparator) {
        super(title);
        this.actionListener = actionListener;
        model = new DynamicModel (filename);
        addItems ();
    }
    public DynamicMenu(String filename, ActionListener actionListener, String title, boolean tearoff,
                       boolean sort,Comparator comparator) {
        super(title, tearoff);
        this.actionListener = actionListener;
        model = new DynamicModel (filename);
        addItems ();
    }

    // Model entries come in pairs: title line followed by command line. An unpaired last line is
    // left out.
    private void addItems () {
        JMenuItem item;
        String menuItem;
        int length = model.size ();
        String menu;
        // i advances by two on each pass, once inside the body and once by the loop. With 5 lines,
        // the pairs are 0-1 and 2-3.
        for (int i = 0; i + 1 < length; i++) {
            menu = (String) model.elementAt (i);
            i++;
            menuItem = (String) model.elementAt (i);
            // Title and command are joined with no separator: the lines "Open " and "open" give
            // the label "Open open" and the action command "open".
            item = new JMenuItem (menu +
                    menuItem);
            item.setActionCommand (menuItem);
            // Without a listener the items are still added, but clicking them reaches no handler
            // from this class.
            if (actionListener !=null)
                item.addActionListener (actionListener);
            this.add (item);
        }
    }

    /**
     * Also sets the font of every item present at the time of the call; items added later keep
     * their own font.
     */
    public void setFont(Font font) {
        super.setFont (font);
        JMenuItem item;
        int length = this.getItemCount ();
        for (int i = 0; i < length; i++) {
            item = this.getItem (i);
            item.setFont (font);
        }
    }
}
