/*
 * Shows a modal editor for the items of a combo box's data model, with a second list for the file
 * that the selected item links to. Selecting a menu item loads its linked list through
 * FormComboBoxModel.queuedOrRead. Each edited link list is queued in editedLinks when the user
 * moves away from it, so its changes stay in memory. The Insert, Append, Delete and Link buttons
 * of both panels reach actionPerformed as command strings. Only Ok writes anything to disk: the
 * menu model first, then every queued link model. Cancel or closing the window disposes the dialog
 * without saving.
 */
package com.calvetor.ui.form;

import com.calvetor.ui.LabelRenderer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FormComboBoxDialog extends JDialog implements ActionListener {

    private JList menuList = null;
    private JList linkList = null;
    private FormComboBox comboBox = null;
    /**
     * Model returned by the combo box; the menu buttons edit this object directly, and Ok saves
     * it.
     */
    private FormComboBoxModel menuModel = null;
    private FormComboBoxModel linkModel = null;
    /**
     * Shared empty model shown in the right list while the selected menu item has no link; the
     * list is disabled and all link buttons are turned off while it is shown.
     */
    private FormComboBoxModel emptyModel = null;
    /**
     * Filled by createEditPanel: index 0 is Insert, 1 Append, 2 Delete, 3 Link; linkButtons gets
     * no Link button, so it has length 3.
     */
    private JButton menuButtons[] = null;
    private JButton linkButtons[] = null;
    /**
     * True once the list in linkModel has been changed or newly linked; tells the next menu
     * switch, new link or Ok to queue linkModel before it is replaced.
     */
    private boolean linkEdited = false;
    /**
     * Link models with unsaved edits, each saved when Ok is pressed; queuedOrRead looks here
     * first, so returning to a link keeps its edits.
     */
    private Vector editedLinks = null;

    public FormComboBoxDialog( Frame parent, FormComboBox comboBox ) {
        // Modal, so setVisible(true) at the end blocks the caller until the dialog is disposed.
        super( parent, true );
        this.comboBox = comboBox;
        menuModel = comboBox.getDataModel();
        emptyModel = new FormComboBoxModel();
        linkModel = emptyModel;
        menuList = new JList( menuModel );
        linkList = new JList( linkModel );
        // The arrays must exist before createMainPanel runs, because createEditPanel stores the
        // buttons into them.
        menuButtons = new JButton[ 4 ];
        linkButtons = new JButton[ 3 ];
        editedLinks = new Vector();
        addWindowListener( new WindowAdapter() {
            public void windowClosing( WindowEvent e ) {
                dispose();
            }
        });
        JPanel processPanel = createSubmitButtonPanel();
        JPanel mainPanel = createMainPanel();
        getContentPane().add( "Center", mainPanel );
        getContentPane().add( "South", processPanel );
        pack();
        setVisible( true );
    }

//
// GUI
//
    private JPanel createMainPanel() {
        // Lays out three cells in one row: the menu panel, a fixed arrow label and the link panel;
        // both panels get weight 1.0 so they share extra space while the arrow keeps its size.
        GridBagLayout gridbag = new GridBagLayout();
        JPanel panel = new JPanel( gridbag );
        GridBagConstraints constraints = new GridBagConstraints();
        JPanel menuPanel =
            createEditListPanel("Menu", menuButtons, menuList,
                new ListSelectionListener() { 
                    public void valueChanged( ListSelectionEvent e ) {
                        menuListValueChanged();
                    }
                }); 
        // Append needs no selection, so it is the one menu button usable before an item is chosen.
        menuButtons[ 1 ].setEnabled( true );
        constraints.fill = GridBagConstraints.BOTH; 
        constraints.weightx = 1.0; 
        constraints.weighty = 1.0; 
        constraints.gridx = 0; 
        constraints.gridy = 0; 
        gridbag.setConstraints( menuPanel, constraints );
        panel.add( menuPanel );
        JLabel bridgePanel = new JLabel(" -> ");
        // The same constraints object is reused, so fill and weights are reset here before the
        // label is placed; gridy stays 0 from the menu panel.
        constraints.fill = GridBagConstraints.NONE; 
        constraints.weightx = 0.0; 
        constraints.weighty = 0.0; 
        constraints.gridx = 1; 
        gridbag.setConstraints( bridgePanel, constraints );
        panel.add( bridgePanel );
        JPanel linkPanel =
            createEditListPanel("Link", linkButtons, linkList,
                new ListSelectionListener() { 
                    public void valueChanged( ListSelectionEvent e ) {
                        linkListValueChanged();
                    }
                });
        // Stays disabled until a menu item with a link is selected.
        linkList.setEnabled( false );
        constraints.fill = GridBagConstraints.BOTH; 
        constraints.weightx = 1.0; 
        constraints.weighty = 1.0; 
        constraints.gridx = 2; 
        gridbag.setConstraints( linkPanel, constraints );
        panel.add( linkPanel );
        return panel;
    }

    /**
     * Wraps a list and its button column in a titled, etched border; name is both the title and
     * the prefix of each button's action command.
     */
    private JPanel createEditListPanel( String name, JButton buttons[],
        JList itemList, ListSelectionListener listener ) {
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        JPanel panel = new JPanel( gridbag );
        EtchedBorder etchedBorder = new EtchedBorder( EtchedBorder.LOWERED );
        panel.setBorder( new TitledBorder( etchedBorder, name, 
            TitledBorder.CENTER, TitledBorder.TOP));
        JPanel listPanel = createListPanel( itemList, listener );
        constraints.fill = GridBagConstraints.BOTH; 
        constraints.weightx = 1.0; 
        constraints.weighty = 1.0; 
        constraints.gridx = 0; 
        constraints.gridy = 0; 
        gridbag.setConstraints( listPanel, constraints );
        panel.add( listPanel );
        JPanel editPanel = createEditPanel( name, buttons );
        constraints.fill = GridBagConstraints.NONE; 
        constraints.weightx = 0.0; 
        constraints.weighty = 0.0; 
        // Keeps the buttons at the top left instead of centred against a tall list.
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = 1; 
        constraints.gridy = 0; 
        gridbag.setConstraints( editPanel, constraints );
        panel.add( editPanel );
        return panel;
    }

    private JPanel createListPanel( JList itemList,
        ListSelectionListener listener ) {
        JPanel panel = new JPanel( new BorderLayout() );
        itemList.addListSelectionListener( listener );
        itemList.setCellRenderer( new LabelRenderer() );
        // Single selection keeps getSelectedIndex and getSelectedValue well defined for the
        // insert, delete and link actions.
        itemList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        JScrollPane scroller = new JScrollPane( itemList );
        panel.add( "Center", scroller );
        return panel;
    }

    /**
     * Runs on each selection change of the menu list and again after each menu edit; an empty
     * selection, as left by deleting the chosen item, changes nothing.
     */
    public void menuListValueChanged() 
    {
        if( menuList.isSelectionEmpty() ) {
            return;
        }

        // The outgoing link list is queued before linkModel is replaced; otherwise Ok would never
        // save its edits.
        if( linkEdited ) {
            editedLinks.addElement( linkModel );
            linkEdited = false;
        }
        // Insert, Delete and Link all act on the selected menu item.
        menuButtons[ 0 ].setEnabled( true );
        menuButtons[ 2 ].setEnabled( true );
        menuButtons[ 3 ].setEnabled( true );
        FormComboBoxItem item = 
            ( FormComboBoxItem )menuList.getSelectedValue();
        if( item.hasLink() ) {
            linkEdited = false;
            // Loads the list from getItemLocation() plus the link name, unless its edits are still
            // queued; a missing file gives an empty list.
            linkModel = FormComboBoxModel.queuedOrRead( editedLinks,
                comboBox.getItemLocation(), item.getLink() );
            linkList.setModel( linkModel );
            linkList.setEnabled( true );
            // Only Append is enabled here; Insert and Delete wait for a selection in the link list
            // through linkListValueChanged.
            linkButtons[ 1 ].setEnabled( true );
        } else {
            linkList.setEnabled( false );
            // The empty model replaces the previous link list, and every link button is switched
            // off.
            linkModel = emptyModel;
            linkList.setModel( linkModel );
            linkButtons[ 0 ].setEnabled( false );
            linkButtons[ 1 ].setEnabled( false );
            linkButtons[ 2 ].setEnabled( false );
        }
    }

    /**
     * Enables the link list's Insert and Delete once it has a selection; a cleared selection
     * leaves the buttons as they were.
     */
    public void linkListValueChanged() 
    {
        if( linkList.isSelectionEmpty() ) return;

        linkButtons[ 0 ].setEnabled( true );
        linkButtons[ 2 ].setEnabled( true );
    }

    /**
     * Builds a column of buttons whose action commands join the panel name to the label; for
     * example, Menu and Delete give MenuDelete, which actionPerformed matches. Every button starts
     * disabled, and only the Menu panel gets a fourth Link button, filling the last row of the 4
     * by 1 grid.
     */
    private JPanel createEditPanel( String name, JButton buttons[] ) {
        JPanel panel = new JPanel( new GridLayout( 4, 1 ) );
        buttons[ 0 ] = new JButton( "Insert" );
        buttons[ 0 ].setEnabled( false );
        buttons[ 0 ].setActionCommand(  name + "Insert" );
        buttons[ 0 ].addActionListener( this );
        panel.add( buttons[ 0 ] );
        buttons[ 1 ] = new JButton( "Append" );
        buttons[ 1 ].setEnabled( false );
        buttons[ 1 ].setActionCommand(  name + "Append" );
        buttons[ 1 ].addActionListener( this );
        panel.add( buttons[ 1 ] );
        buttons[ 2 ] = new JButton( "Delete" );
        buttons[ 2 ].setEnabled( false );
        buttons[ 2 ].setActionCommand(  name + "Delete" );
        buttons[ 2 ].addActionListener( this );
        panel.add( buttons[ 2 ] );
        if( name.equals( "Menu" ) ) {
            buttons[ 3 ] = new JButton( "Link" );
            buttons[ 3 ].setEnabled( false );
            buttons[ 3 ].setActionCommand(  name + "Link" );
            buttons[ 3 ].addActionListener( this );
            panel.add( buttons[ 3 ] );
        }
        return panel;
    }

    /**
     * Ok and Cancel, right aligned with a 15 pixel gap, send the commands ok and cancel.
     */
    private JPanel createSubmitButtonPanel() {
        FlowLayout flow = new FlowLayout( FlowLayout.RIGHT );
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
// Listener
//
    public void actionPerformed( ActionEvent e ) {
        // Dispatches on the command string; link edits set linkEdited so the changed list is
        // queued before it is replaced or saved.
        String action = e.getActionCommand(); 

        if( action.equals( "ok" ) ) {
            // Menu Update / Insert / Append / Delete 
            menuModel.saveItems();

            // Current Edited Link
            if( linkEdited ) {
                editedLinks.addElement( linkModel );
            }

            // Link Update 
            Enumeration enumeration = editedLinks.elements();
            // Each queued link model writes its own file at its own path and name.
            while( enumeration.hasMoreElements() ) {
                FormComboBoxModel model = 
                    ( FormComboBoxModel )enumeration.nextElement();
                model.saveItems();
            }
            // Closing after Ok is the only path that saves; every other branch below edits models
            // in memory.
            dispose();

        } else if( action.equals( "MenuInsert" ) ) {
            insertMenuItem( menuList, menuModel );
            // Re-run so the buttons and the link list match the menu selection after the change.
            menuListValueChanged();
        } else if( action.equals( "LinkInsert" ) ) {
            insertMenuItem( linkList, linkModel );
            linkListValueChanged();
            // Marks the shown link list as changed so it is queued or saved later.
            linkEdited = true;

        } else if( action.equals( "MenuAppend" ) ) {
            appendMenuItem( menuList, menuModel );
            menuListValueChanged();
        } else if( action.equals( "LinkAppend" ) ) {
            appendMenuItem( linkList, linkModel );
            linkListValueChanged();
            linkEdited = true;

        } else if( action.equals( "MenuLink" ) ) {
            // Opens the link chooser for the selected menu item; see linkMenuItem.
            linkMenuItem( menuList, menuModel );

        } else if( action.equals( "MenuDelete" ) ) {
            deleteMenuItem( menuList, menuModel );
            menuListValueChanged();
        } else if( action.equals( "LinkDelete" ) ) {
            deleteMenuItem( linkList, linkModel );
            linkListValueChanged();
            linkEdited = true;

        } else {
            // Cancel, and any command not matched above, closes without saving.
            dispose();
        }
    }

    /**
     * Asks for the text and inserts the new item at the selected row, pushing the selected item
     * down; with no selection it goes to the top. For example, with rows A, B, C and B selected, a
     * new item X gives A, X, B, C. A cancelled prompt returns null and adds nothing, while an
     * empty entry is still added.
     */
    private void insertMenuItem( JList itemList, FormComboBoxModel model ) {
        String text = JOptionPane.showInputDialog( this, "Enter new menu item" );
        if( text != null ) {
            FormComboBoxItem item = new FormComboBoxItem( text );
            int index;
            if( ( index = itemList.getSelectedIndex() ) == -1 ) index = 0;
            model.insertElementAt( item, index );
        }
    }

    /**
     * Adds the entered text as a new last item; a cancelled prompt adds nothing.
     */
    private void appendMenuItem( JList itemList, FormComboBoxModel model ) {
        String text = JOptionPane.showInputDialog( this, "Enter new menu item" );
        if( text != null ) {
            FormComboBoxItem item = new FormComboBoxItem( text );
            model.addElement( item );
        } 
    }

    /**
     * Lets the user pick a link name from the entries of the menu model's path, refusing the
     * menu's own name, then attaches it to the selected item and shows that link's list.
     */
    private void linkMenuItem( JList itemList, FormComboBoxModel model ) {
        FormComboBoxItem item = 
            ( FormComboBoxItem )itemList.getSelectedValue();
        String location = menuModel.getPath();
        String name = menuModel.getName();
        if( item != null ) {
            FormComboBoxLinkDialog dialog = 
                new FormComboBoxLinkDialog( location, name );
            String link = dialog.getLink();
            if( link != null ) {
                // Queue the outgoing link list first so its edits survive the model swap.
                if( linkEdited ) {
                    editedLinks.addElement( linkModel );
                }
                // Reuses a queued model for the same path and name, or reads the file; a name with
                // no file yet gives an empty list.
                linkModel = FormComboBoxModel.queuedOrRead( editedLinks, location, link ); 
                linkList.setModel( linkModel );
                item.setLink( link );
                linkList.setEnabled( true );
                linkButtons[ 1 ].setEnabled( true );
                // Set even without further edits, so Ok writes the newly linked file as well.
                linkEdited = true;
            }
        }
    }

    /**
     * Removes the selected row; with no selection it does nothing.
     */
    private void deleteMenuItem( JList itemList, FormComboBoxModel model ) {
        int index;
        if( ( index = itemList.getSelectedIndex() ) != -1 ) {
            model.removeElementAt( index );
        }
    }

//
// Misc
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
