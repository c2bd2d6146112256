/*
 * Asks the user for a link name in a modal dialog and offers the entries of the directory at
 * location as choices. Picking an entry copies it into the text field, which can also be typed
 * into. Ok accepts the text only when it is non-empty and differs from currentMenu, then stores it
 * in link and closes. The constructor blocks until the dialog is disposed, so getLink can be
 * called straight after construction. It returns null if the user cancelled or closed the window.
 */
package com.calvetor.ui.form;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FormComboBoxLinkDialog extends JDialog implements ActionListener, ListSelectionListener {

    private JList itemList = null;
    private JTextField textField = null;
    private String currentMenu = null;
    private String location = null;
    /**
     * Stays null unless Ok accepts the text.
     */
    private String link = null;

    public FormComboBoxLinkDialog(  String location, String currentMenu ) {
        // Owned by a new Frame rather than the caller's window; modal, so setVisible(true) below
        // returns only after dispose.
        super( new Frame(), true );
        this.location = location;
        this.currentMenu = currentMenu;
        addWindowListener( new WindowAdapter() {
            public void windowClosing( WindowEvent e ) {
                dispose();
            }
        });
        JPanel outputPanel = createOutputPanel();
        JPanel processPanel = createSubmitButtonPanel();
        getContentPane().add( "Center", outputPanel );
        getContentPane().add( "South", processPanel );
        pack();
        setVisible( true );
    }

//
// Accessors
//
    public String getLink() {
        return link;
    }

//
// GUI
//
    private JPanel createOutputPanel() {
        // One constraints object is reused for all three components, so each resets fill, weights,
        // gridwidth and insets before it is placed. The list spans both columns of row 0, the
        // label sits right aligned in row 1 column 0, and the text field stretches across row 1
        // column 1.
        GridBagLayout gridbag = new GridBagLayout();
        JPanel panel = new JPanel( gridbag );
        GridBagConstraints constraints = new GridBagConstraints();

        // file.list() gives the names of the entries in the location directory, which become the
        // choices.
        File file = new File( location );
        itemList = new JList( file.list() );
        itemList.addListSelectionListener( this );
        itemList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

        JScrollPane scroller = new JScrollPane( itemList ); 
        constraints.fill = GridBagConstraints.BOTH; 
        constraints.insets = new Insets( 10, 10, 10, 10 );
        constraints.weightx = 1.0; 
        constraints.weighty = 1.0; 
        constraints.gridx = 0; 
        constraints.gridy = 0; 
        constraints.gridwidth = 2; 
        gridbag.setConstraints( scroller, constraints );
        panel.add( scroller );

        JLabel label = new JLabel( "Link Name:" );
        constraints.fill = GridBagConstraints.NONE; 
        constraints.weightx = 0.0; 
        constraints.weighty = 0.0; 
        constraints.gridx = 0; 
        constraints.gridy = 1; 
        constraints.gridwidth = 1; 
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets( 10, 10, 10, 2 );
        gridbag.setConstraints( label, constraints );
        panel.add( label );

        textField = new JTextField( 25 );
        constraints.fill = GridBagConstraints.HORIZONTAL; 
        constraints.weightx = 1.0; 
        constraints.weighty = 0.0; 
        constraints.gridx = 1; 
        constraints.gridy = 1; 
        constraints.insets = new Insets( 10, 2, 10, 10 );
        gridbag.setConstraints( textField, constraints );
        panel.add( textField );
        return panel;
    }

    private JPanel createSubmitButtonPanel() {
        FlowLayout flow = new FlowLayout( FlowLayout.LEFT );
        flow.setHgap( 15 ); 
        JPanel panel = new JPanel( flow );
        JButton cancel = new JButton( "Cancel" );
        cancel.setActionCommand( "cancel" );
        cancel.addActionListener( this );
        JButton ok = new JButton( "  Ok  " );
        ok.setActionCommand( "ok" );
        ok.addActionListener( this );
        panel.add( ok );
        panel.add( cancel );
        return panel;
    }

//
// Listeners
//
    public void valueChanged( ListSelectionEvent e ) {
        // Copies the chosen name into the field; a null value, as when the selection is cleared,
        // leaves the typed text unchanged.
        String value = ( String )itemList.getSelectedValue();
        if( value != null ) {
            textField.setText( value );
        }
    }

    public void actionPerformed( ActionEvent e ) {
        String action = e.getActionCommand(); 

        // Both checks below return without closing, so the user can correct the name and try
        // again.
        if( action.equals( "ok" ) ) {
            String text = textField.getText();
            if( !validText( text ) ) {
                JOptionPane.showMessageDialog( this,
                    "You must enter a valid link name.", 
                    "Warning", JOptionPane.WARNING_MESSAGE );
                return;
            } 
            // Refuses a link equal to the current menu's name, which would make the menu link to
            // itself.
            if( text.equals( currentMenu ) ) {
                JOptionPane.showMessageDialog( this,
                    "You cannot create circular links.", 
                    "Warning", JOptionPane.WARNING_MESSAGE );
                return;
            }
            link = text;
            dispose();
        } else {
                // Cancel and window close leave link null.
                dispose();
        }
    }

//
// Misc.
//
    private boolean validText( String text ) {
        // True only for a non-null, non-empty string.
        if( text != null ) {
            if( text.equals( "" ) ) return false;
            return true;
        } else {
            return false;
        }
    }
}
