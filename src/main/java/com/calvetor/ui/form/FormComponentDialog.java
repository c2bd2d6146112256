package com.calvetor.ui.form;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Defines UI for creating FormComponents.  Behavior appropriate to component 
 * type are generated.
 */
public class FormComponentDialog extends JDialog implements ActionListener {
	/** 
	 * Generated FormComponent.
	 */
	private FormComponent component = null;
	
	/**
	 * JTabbedPane reference.
	 * @see javax.swing.JTabbedPane
	 */
	private JTabbedPane tabs = null;
	
	/** Constant representing component type.
	 */
	private int componentType = FormComponent.COMBO_BOX;
	
	/**
	 * Primary identity component.
	 */
	private JTextField nameText = null;
	/**
	 * Form component label.
	 */
	private JTextField labelText = null;
	/**
	 * Repeating pattern in FormBox components.
	 */
	private FormComboBoxPanel comboBoxPanel = null;

	/**
	 * Directory holding the item files.
	 */
	private String itemFileDir = null;
	
	
	/**
	 * FormComponentDialog constructor.
	 */
	public FormComponentDialog( Frame parent, int componentType, String itemFileDir) {
		super(parent, true);
		this.componentType = componentType;
		this.itemFileDir = itemFileDir;
		
		addWindowListener(
			new WindowAdapter(){
				public void windowClosing( WindowEvent e){
					// Closing this window cancels the dialog, so no component is produced.
					dispose();
				}
			}
		);
		
		//build common teriary and populate 
		JPanel commonPanel = createCommonPanel();
		
		//generate high frequency editing components
		JPanel tabPanel = createTabPanel();
		
		//midtier submit buttons
		JPanel submitPanel = createSubmitPanel();
		//build mainpanel with common attributes and tabbed Panel
		getContentPane().add( "North", commonPanel );
		getContentPane().add( "Center", tabPanel );
		getContentPane().add( "South", submitPanel);
		pack();
		// The dialog is modal, so this call blocks until dispose; callers can read getComponent
		// right after construction.
		setVisible( true );
	}
	
	/**
	 * Return the dialog generated component.
	 */
	public FormComponent getComponent(){
		return component;
	}

	/**
	 * Creates UI component for setting name and label.
	 */
	private JPanel createCommonPanel(){
		JPanel panel = new JPanel();
		GridBagLayout gb = new GridBagLayout();
		panel.setLayout(gb);
		GridBagConstraints c = new GridBagConstraints();
		
		JLabel nameLabel = new JLabel("Component Name: ");
		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.EAST;
		c.insets = new Insets(5, 5, 5, 2);
		gb.setConstraints(nameLabel, c);
		panel.add(nameLabel);
		
		nameText = new JTextField(15);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 1;
		c.insets = new Insets(5, 2, 5, 5);
		gb.setConstraints(nameText, c);
		panel.add(nameText);
		
		JLabel labelLabel = new JLabel("Component Label: ");
		c.gridx = 0;
		c.gridy = 1;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.EAST;
		c.insets = new Insets(5, 5, 5, 2);
		gb.setConstraints(labelLabel, c);
		panel.add(labelLabel);
		
		labelText = new JTextField(15);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 1;
		c.insets = new Insets(5, 2, 5, 5);
		gb.setConstraints(labelText, c);
		panel.add(labelText);
		
		return panel;
	}
	
	/**
	 * Creates the component type editing tabs.
	 */
	private JPanel createTabPanel(){
		JPanel panel = new JPanel( new BorderLayout() );
		
		tabs = new JTabbedPane();
		
		comboBoxPanel = new FormComboBoxPanel(itemFileDir);
		tabs.addTab("FormComboBox", comboBoxPanel);
		
		JPanel textFieldPanel = createTextFieldPanel();
		tabs.addTab("FormTextField", textFieldPanel);

		
		// The component type is used as a tab index. This works only while COMBO_BOX (0) and
		// TEXT_FIELD (1) match the order the tabs are added.
		tabs.setSelectedIndex(componentType);
		
		panel.add( "Center", tabs  );

		return panel;
	}
	
	/**
	 * Generate UI component for creating FormTextFields.
	 */
	private JPanel createTextFieldPanel(){
		JPanel panel = new JPanel();
		
		return panel;
		
	}
	
	/**
	 * Generate submission buttons.
	 */
	private JPanel createSubmitPanel(){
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
	 * @param e - ActionEvent
	 * @see ActionEvent
	 */
	public void actionPerformed( ActionEvent e) {
		String action = e.getActionCommand();
		// Both fields are read for every action, including cancel.
		String name = nameText.getText();
		String label = labelText.getText();
		JLabel jlabel = null;
		
		if ( action.equals("ok") ) {
			if ( !isValidText( name ) ){
				JOptionPane.showMessageDialog(null,
				    "You must enter a unique name.",
				    "alert",
				    JOptionPane.ERROR_MESSAGE);
				return;
			}else if(!isValidText(label)){
				JOptionPane.showMessageDialog(null,
				    "You must enter a label string.",
				    "alert",
				    JOptionPane.ERROR_MESSAGE);
				return;
			}else{
				jlabel = new JLabel( label );
				// The selected tab index is compared with component-type constants, so the tab
				// order must match them.
				int componentType = tabs.getSelectedIndex();
				if (componentType == FormComponent.COMBO_BOX){
					// Only when the list was touched is the model renamed and written, before any
					// component is built from it.
					if ( comboBoxPanel.modelChanged() ){
						FormComboBoxModel model = comboBoxPanel.getModel();
						model.setName(name);
						comboBoxPanel.saveChanges();
						component = new FormComboBox(model, itemFileDir, name);
					}
					// This replaces whatever the branch above built with a component read from
					// itemFileDir under name, so saving must come first.
					component = new FormComboBox(itemFileDir, name);
					component.setLabel( jlabel );
					component.setName( name );
				}else if (componentType == FormComponent.TEXT_FIELD){
					component = new FormTextField(name);
					component.setLabel( jlabel );
				}
				
				
					dispose();
			}
		}else{
			dispose();
		}
	}
	
	/**
	 * Filters for validity.
	 * @param text - String to investigate.
	 */
	private boolean isValidText( String text ) {
		// Whitespace-only text counts as valid.
		if(text != null){
			if(!text.equals(""))
				return true;
		}
			
		return false;
	}
}//FormComponentDialog()
