/*
 * Builds a screen-sized test window for the dynamic components and listens to the table's
 * selection. Each selection event with a non-empty selection reads the selected cell, appends the
 * literal value "test" to the selected column, and prints the cell's text to standard output.
 * Appending re-sorts that column and rewrites table.txt.
 */
package com.calvetor.ui.dynamic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Test frame that places one combo box, loaded from test.txt, along the top of a frame sized to
 * the screen, and the table of table.txt below it.
 */
public class Driver extends JFrame
implements ListSelectionListener {

    DynamicComboBox phrase;
    DynamicTable table;

    public Driver() {
        Dimension d = Toolkit.getDefaultToolkit ().getScreenSize ();
        d.height -= 28;
        this.setBounds(0, 0, d.width, d.height);

        // The grid has two rows but only the combo box is added, so the combo box fills the upper
        // half of the panel and the lower half stays empty.
        JPanel box2 = new JPanel (new GridLayout (2, 1));   
        phrase = new DynamicComboBox ("test.txt");
        box2.add (phrase);
        this.getContentPane ().add(box2, BorderLayout.NORTH);
        table = new DynamicTable ("table.txt");
        table.getSelectionModel ().addListSelectionListener (this);
        this.getContentPane ().add(new JScrollPane (table), BorderLayout.CENTER);

        this.addWindowListener (new WindowAdapter () {
            // Closing the window ends the whole JVM, not only this frame.
            public void windowClosing (WindowEvent e) {System.exit (0);}
        });
        this.setVisible (true);
    }
    public void valueChanged(ListSelectionEvent e) {
        ListSelectionModel mod = (ListSelectionModel) e.getSource ();
        if (!mod.isSelectionEmpty ()) {
            int column = table.getSelectedColumn ();
            int row = table.getSelectedRow ();

            // getValueAt returns null for a row past the end of a shorter column, so value can be
            // null and then prints as "null".
            String value = (String) table.getValueAt (row, column);
            table.addValue ("test", column);
            System.out.println (value);
        }
    }

    public static void main (String[] args) {
        try {
            // If the platform look and feel cannot be set, the exception is ignored and Swing's
            // default look and feel stays in use.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) { }
        new Driver ();
    }
}
