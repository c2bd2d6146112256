/*
 * Lets the user edit a form's list of components on a private copy, then write the list back to
 * the form. The constructor copies the form's components into a Vector shown in a JList, builds
 * the list, button and submit panels, then shows the dialog. Insert and append open a modal
 * FormComponentDialog and add what it returns. Delete removes the selected entry. Only Ok hands
 * the copy back to the form, saves it and repacks the form and its parent window. Cancel or
 * closing the window drops every edit.
 */
package com.calvetor.ui.form;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**Dialog to edit Forms components.
 */
public class FormDialog extends JDialog implements ActionListener {
	private Form form = null;
	private Vector components = null;
	private JList componentList;
	
	private Frame parent = null;
	
		public FormDialog(Frame parent, Form form) {
			super(parent);
			this.parent = parent;
			this.form = form;
			
			
			// Copying into a new Vector keeps the form's own Vector unchanged until Ok, so Cancel
			// needs no undo step.
			Vector formcomponents = form.getFormComponents();
			components = new Vector();
			Enumeration e = formcomponents.elements();
			while(e.hasMoreElements()){
				components.add(e.nextElement());
			}
			
			addWindowListener(
				new WindowAdapter(){
					public void windowClosing( WindowEvent e){
						// Closing this window cancels the edits, as Cancel does.
						dispose();
					}
				}
			);
			
			//build display Panel.
			JPanel outputPanel = createOutputPanel();
			
			//generate editing components
			JPanel editPanel = createEditPanel();
			
			//midtier submit buttons
			JPanel processPanel = createSubmitButtonPanel();
			
			//build mainpanel
			getContentPane().add( "East", editPanel );
			getContentPane().add( "Center", outputPanel );
			getContentPane().add( "South", processPanel);
			pack();
			setVisible( true );
		
		}
	
	

	private JPanel createOutputPanel() {
		JPanel output = new JPanel( new BorderLayout() );
		
		// The JList is built over the working Vector, so list index i is element i of components;
		// insert and delete depend on that match.
		componentList = new JList(components);
		
		//base class requirements to generate eventSource
		componentList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

		JScrollPane scroller = new JScrollPane( componentList );
		output.add("Center", scroller );

		return output;
		
	}//createOutputPanel()

	
	/**
	 * Buttons for inserting, appending and deleting FormComponents in the
	 * display pane.
	 */
	private JPanel createEditPanel(){
		JPanel panel = new JPanel( new GridLayout(3, 1) );

		JButton insert = new JButton("Insert Item");
		insert.setActionCommand( "insert" );
		insert.addActionListener( this );
		JButton append = new JButton("Append Item");
		append.setActionCommand( "append" );
		append.addActionListener( this );
		JButton delete = new JButton("Delete Item");
		delete.setActionCommand( "delete" );
		delete.addActionListener( this );

		panel.add(insert);
		panel.add(append);
		panel.add(delete);

		return panel;
		
	}
	
	private JPanel createSubmitButtonPanel(){
		FlowLayout fl = new FlowLayout(FlowLayout.LEFT);
		fl.setHgap(15);
		JPanel panel = new JPanel( fl );
		
		JButton cancel = new JButton("Cancel");
		cancel.setActionCommand( "cancel" );
		cancel.addActionListener( this );
		
		JButton ok = new JButton("  Ok  ");
		ok.setActionCommand( "ok" );
		ok.addActionListener( this );
		
		panel.add(ok);
		panel.add(cancel);

		return panel;
	}
	
	/**
	 * Configures current frame according to ActionListener events.
	 * @see java.awt.event.ActionEvent
	 */
	public void actionPerformed( ActionEvent e) {
		String action = e.getActionCommand();
		// Any command other than ok, insert, append or delete, which here is only cancel, falls
		// through to the final else and disposes the dialog without touching the form.
		if ( action.equals("ok") ) {
			//rebuild form pannels
			form.setFormComponents(components);
			form.saveItems();
			form.pack();
			parent.pack();
			dispose();
		} else if(  action.equals("insert") )
			insertComponent();
		else if(  action.equals("append") )
			appendComponent();
		else if(  action.equals("delete") )
			deleteComponent();
		else
			dispose();
	}//actionPerformed 

	
	/**
	 * Insert a new FormComponent into pannel, insert via user-defined index.
	 */
	private void insertComponent(){
		int index;
		// Insert needs a selection because the new component goes before the selected entry; with
		// nothing selected the user is warned and nothing is added.
		if ( (index=getSelectedIndex()) == -1 )
			return;
		// FormComponentDialog is modal and shows itself in its constructor, so getComponent is
		// read only after it closes. The COMBO_BOX argument preselects the combo box tab.
		FormComponentDialog dialog = new FormComponentDialog(parent, 
									FormComponent.COMBO_BOX, form.getConfigFileDir());
		FormComponent component = dialog.getComponent();
		
		// A cancelled or closed component dialog returns null, and nothing is inserted.
		if(component != null){
			components.insertElementAt( component, index );
			// setListData is called again after each change so the list shows the Vector's new
			// contents.
			componentList.setListData(components);
		}
	}
	
		
	/**
	 * Append a new FormComponent to the end of the pannel.
	 */
	private void appendComponent(){
		FormComponentDialog dialog = new FormComponentDialog(parent, 
									FormComponent.COMBO_BOX, form.getConfigFileDir());
		FormComponent component = dialog.getComponent();
		if(component != null){
			components.add(component);
			componentList.setListData(components);
		}
	}

	
	private void deleteComponent(){
		int index;
		if ( (index=getSelectedIndex()) == -1 )
			return;
		// The entry is removed at once with no confirmation; only Cancel on this dialog undoes it.
		components.removeElementAt( index );
		componentList.setListData(components);
	}
	
	/**
	 * Index of the selected component, or -1 after telling the user to select one.
	 */
	private int getSelectedIndex(){
		int index = componentList.getSelectedIndex();
		if ( index == -1 ){
			// The message has no parent component, so it is centered on the screen rather than on
			// this dialog.
			JOptionPane.showMessageDialog(null,
			    "You must select a component from the list.",
			    "alert",
			    JOptionPane.ERROR_MESSAGE);
		}
		return index;
	}
	
}//FormDialog()
