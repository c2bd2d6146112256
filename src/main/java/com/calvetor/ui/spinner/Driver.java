/*
 * Small launcher that shows a date panel in a frame with a toolbar Quit button. Quitting prints
 * the panel's time to standard output and ends the process; closing the window also exits.
 */
package com.calvetor.ui.spinner;

import com.calvetor.ui.DatePanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JToolBar;

public class Driver extends JFrame {

    /**
     * Created once in the constructor and added to the toolbar.
     */
    private QuitAction quitAction;
    private Date currentDate;
    private DatePanel datePanel;

    public Driver() {
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        quitAction = new QuitAction(this,"Quit");

        JToolBar tb = new JToolBar();
        tb.add(quitAction);
        getContentPane().add(tb,BorderLayout.NORTH);

        // Kept in a field so the quit action can read its time on exit.
        datePanel = new DatePanel(DatePanel.SHORT_FORMAT);
        getContentPane().add(datePanel,BorderLayout.CENTER);

        pack();

        setVisible(true);
    }

    public static void main(String[] params) {
        new Driver();
    }

    static class QuitAction extends AbstractAction {

        final Driver driver;

        public QuitAction(Driver driver, String name) {
            super(name);
            this.driver = driver;
        }

        public void actionPerformed(ActionEvent evt) {
            // Printing happens before exit, so the last panel value is always written out when
            // Quit is pressed.
            System.out.println(driver.datePanel.getTime());
            System.exit(0);
        }
    }
}
