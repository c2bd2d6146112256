package com.calvetor.ui.form;

import com.calvetor.ui.LabelRenderer;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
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

/**
 * FormComboBox editing gui.
 */
public class FormComboBoxPanel extends JPanel implements ActionListener {
	//main components of list
	private JList menuList = null;
	private JList linkList = null;
	private FormComboBoxModel menuModel = null;
	private FormComboBoxModel linkModel = null;
	/**
	 * Shared placeholder model that linkModel points to whenever the selected menu item has no
	 * link.
	 */
	private FormComboBoxModel emptyModel = null;
	
	//button handlers
	private JButton menuButtons[] = null;
	private JButton linkButtons[] = null;
	
	//signal a change in model
	private boolean linkEdited = false;
	/**
	 * Set by any non-empty selection in either list, by linking and by an insert, append or delete
	 * in the menu list, so merely browsing counts as a change.
	 */
	private boolean modelChanged = false;

	private String itemFileDir = null;
	
	/**
	 * Collects edited link models that were swapped out when the menu selection moved or the item
	 * was linked anew, so saveChanges can still write them.
	 */
	private Vector editedLinks = null;
		
	/**
	 * Constructor.
	 * @param itemFileDir - validated location of the config file directory.
	 */
	public FormComboBoxPanel(String itemFileDir){
		super();
		
		this.itemFileDir = itemFileDir;
		menuModel = new FormComboBoxModel();
		menuModel.setPath(itemFileDir);
		initialize();
	}
	
	/**
	 * Constructor.
	 * @param combo - FormComboBox to modify.
	 */
	public FormComboBoxPanel(FormComboBox combo){
		super();
		
		itemFileDir = combo.getItemLocation();
		menuModel = new FormComboBoxModel(combo.getDataModel());
		initialize();
	}
	
	public FormComboBoxModel getModel(){
		return menuModel;
	}
	
	public boolean modelChanged(){
		return modelChanged;
	}
	
	
	private void initialize(){
		emptyModel = new FormComboBoxModel();
		linkModel = emptyModel;
		menuList = new JList(menuModel);
		linkList = new JList(linkModel);
		// The button arrays must exist before createMainPanel, because createEditPanel fills them
		// in place rather than allocating them.
		menuButtons = new JButton[4];
		linkButtons = new JButton[3];
		editedLinks = new Vector();
		JPanel mainPanel = createMainPanel();
		
		add("Center", mainPanel);		
	}
	
	/**
	 * Create upper frame for editing menuItems.
	 */
	private JPanel createMainPanel() {
		GridBagLayout gridbag = new GridBagLayout();
		JPanel panel = new JPanel(gridbag);
		GridBagConstraints c = new GridBagConstraints();
		
		//menuItem editing panel
		JPanel menuPanel = createEditListPanel("Menu", menuButtons, 
												   menuList, new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				menuListValueChanged();
			}
		});
		// Append needs no selection, so it is enabled from the start; the other menu buttons wait
		// for a selection.
		menuButtons[1].setEnabled(true);
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridx = 0;
		c.gridy = 0;
		gridbag.setConstraints(menuPanel, c);
		panel.add(menuPanel);
		
		//simple divider
		JLabel label = new JLabel(" -> ");
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 1;
		gridbag.setConstraints(label, c);
		panel.add(label);
		
		//link editing panel
		JPanel linkPanel = createEditListPanel("Link", linkButtons, 
												 linkList, new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				linkListValueChanged();
			}
		});
		// The link list stays disabled until a menu item with a link is selected or a link is
		// made.
		linkList.setEnabled(false);
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridx = 2;
		gridbag.setConstraints(linkPanel, c);
		panel.add(linkPanel);
		return panel;
	}
	
	/**
	 * Create edit/ display panel for FormComboBoxModels.
	 * @param name _String used in creation to make unique commands for ActionEvents
	 * @param buttons - JButton[] to trigger actions 
	 * @param itemList - Main editing JList
	 * @param listener - ListSelectionListener
	 */
	private JPanel createEditListPanel(String name, JButton[] buttons,
										   JList itemList, ListSelectionListener listener){
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		
		JPanel panel = new JPanel(gridbag);
		EtchedBorder eborder = new EtchedBorder(EtchedBorder.LOWERED);
		panel.setBorder(new TitledBorder(eborder, name, TitledBorder.CENTER, TitledBorder.TOP));
		
		JPanel listPanel = createListPanel( itemList, listener );
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridx = 0;
		c.gridy = 0;
		gridbag.setConstraints(listPanel, c);
		panel.add(listPanel);
		
		JPanel editPanel = createEditPanel( name, buttons);
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 1;
		c.gridy = 0;
		gridbag.setConstraints(editPanel, c);
		panel.add(editPanel);
		
		return panel;
	}
	
	/**Edit pane for FormComboBoxModels
 	 */
	private JPanel createListPanel(JList itemList, 
									   ListSelectionListener listener ){
		JPanel panel = new JPanel( new BorderLayout() );
		
		itemList.addListSelectionListener( listener );
		itemList.setCellRenderer( new LabelRenderer() );
		itemList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

		JScrollPane scroller = new JScrollPane( itemList );
		panel.add("Center", scroller );
		return panel;
	}
	
	/**Update pane for link item list
	 */
	public void menuListValueChanged() {
		// An empty selection returns at once and leaves the buttons as they are.
		if ( menuList.isSelectionEmpty() )
			return;
		modelChanged = true;
		// The current link model is queued before linkModel is replaced below, otherwise its edits
		// would not be written by saveChanges.
		if(linkEdited){
			editedLinks.addElement(linkModel);
			linkEdited = false;
		}
		menuButtons[0].setEnabled( true );
		menuButtons[2].setEnabled( true );
		menuButtons[3].setEnabled( true );
		FormComboBoxItem item =
			(FormComboBoxItem)menuList.getSelectedValue();
		
		// Each reselection takes the queued model from editedLinks, so unsaved link edits survive,
		// or else builds a fresh model from itemFileDir.
		if ( item.hasLink() ){
			linkEdited = false;
			linkModel = FormComboBoxModel.queuedOrRead(editedLinks, itemFileDir, item.getLink());
			linkList.setModel(linkModel);
			linkList.setEnabled(true);
			// Only Append is enabled here; Insert and Delete wait for a selection in the link
			// list.
			linkButtons[1].setEnabled( true );
		}else{
			linkList.setEnabled(false);
			linkModel = emptyModel;
			linkList.setModel(linkModel);
			linkButtons[0].setEnabled( false );
			linkButtons[1].setEnabled( false );
			linkButtons[2].setEnabled( false );
			
		}
	}
	
	/**Update pane for link item list
	 */
	public void linkListValueChanged() {
		if ( linkList.isSelectionEmpty() )
			return;
		modelChanged = true;
		linkButtons[0].setEnabled( true );
		linkButtons[2].setEnabled( true );
	}	
	
	/**
 	 *Panel for editing FormComboBoxModels.  Creates helper JButton to trigger
 	 *editing events in panel.  JButtons are updaated with selection events.
 	 */
	private JPanel createEditPanel(String name, JButton[] buttons){
		// Four rows fit the Menu panel; the Link panel fills only three, and its button array has
		// length 3 to match.
		JPanel panel = new JPanel( new GridLayout(4, 1) );

		buttons[0] = new JButton("Insert");
		buttons[0].setEnabled( false );
		// The command is the panel name plus the label, e.g. "Menu" + "Insert" = "MenuInsert",
		// which is the string actionPerformed matches.
		buttons[0].setActionCommand(name + "Insert");
		buttons[0].addActionListener(this);
		panel.add(buttons[0]);

		buttons[1] = new JButton("Append");
		buttons[1].setEnabled( false );
		buttons[1].setActionCommand(name + "Append");
		buttons[1].addActionListener(this);
		panel.add(buttons[1]);

		buttons[2] = new JButton("Delete");
		buttons[2].setEnabled( false );
		buttons[2].setActionCommand(name + "Delete");
		buttons[2].addActionListener(this);
		panel.add(buttons[2]);
		// Only the Menu panel gets a fourth button, so buttons[3] is never written for the
		// three-slot link array.
		if(name.equals("Menu")){
			buttons[3] = new JButton("Link");
			buttons[3].setEnabled( false );
			buttons[3].setActionCommand(name + "Link");
			buttons[3].addActionListener(this);
			panel.add(buttons[3]);
		}
		
		return panel;
	}//createEditPanel() 
	
	/*
	 * Write changes out
	 */
	public void saveChanges(){
		// The menu model is written first, then the current link model if edited, then every
		// queued link model.
		menuModel.saveItems();
		if (linkEdited){
			editedLinks.addElement(linkModel);
		}
		
		FormComboBoxModel m;
		Enumeration e = editedLinks.elements();
		while(e.hasMoreElements()){
			m = (FormComboBoxModel)e.nextElement();
			m.saveItems();
		}
		
		
	}
	
	/**
	 * Fire off appropriate ListModel editing activity.
	 */
	public void actionPerformed(ActionEvent e) {
		// After each edit the matching ValueChanged handler refreshes the buttons; link edits also
		// set linkEdited so that model is queued for saving.
		String action = e.getActionCommand();
		if ( action.equals("MenuInsert") ) {
			insertMenuItem( menuList, menuModel );
			modelChanged = true;
			menuListValueChanged();
		} else if ( action.equals("LinkInsert") ) {
			insertMenuItem( linkList, linkModel );
			linkListValueChanged();
			linkEdited = true;
		} else if ( action.equals("MenuAppend") ) {
			appendMenuItem( menuList, menuModel );
			modelChanged = true;
			menuListValueChanged();
		} else if ( action.equals("LinkAppend") ) {
			appendMenuItem( linkList, linkModel );
			linkListValueChanged();
			linkEdited = true;
		} else if ( action.equals("MenuLink") ) {
			// No menuListValueChanged call here, because linkMenuItem updates the link pane
			// itself.
			linkMenuItem(menuList, menuModel);
		} else if ( action.equals("MenuDelete") ) {
			deleteMenuItem( menuList, menuModel );
			modelChanged = true;
			menuListValueChanged();
		} else if ( action.equals("LinkDelete") ) {
			deleteMenuItem( linkList, linkModel );
			linkListValueChanged();
			linkEdited = true;
		}
	}//actionPerformed
	
	
	/**
	 *Insert a FormComboBoxModel FormComboBoxItem.  FormComboBoxItem inserted
	 *directly before current selected index.  Nothing is inserted if the
	 *input dialog is cancelled.
	 *@param itemList - default JList being edited
	 *@param model - current FormComboBoxModel in itemList
	 */
	private void insertMenuItem( JList itemList, FormComboBoxModel model ) {
		String text = JOptionPane.showInputDialog( this, "Enter new menu item" );
		
		/**Only insert new item if the dialog was not cancelled.*/
		if ( text != null ) {
			FormComboBoxItem item = new FormComboBoxItem( text );
			int index = 0;
			// With no selection the item goes to the top. With index 2 selected, the new item
			// takes index 2 and the old one moves to 3.
			if ( (index=itemList.getSelectedIndex()) == -1 ){
				index = 0;
			}
			model.insertElementAt( item, index );
		}
	}//insertMenuItem()
 
	/**
	 *Add a FormComboBoxItem to end of FormComboBoxModel.
	 *@param itemList - default JList being edited
	 *@param model - current FormComboBoxModel in itemList
	 */
	private void appendMenuItem( JList itemList, FormComboBoxModel model ) {
		String text = JOptionPane.showInputDialog( this, "Enter new menu item" );
		
		if ( text != null ) {
			FormComboBoxItem item = new FormComboBoxItem( text );
			model.addElement( item );
		}
	}//appendMenuItem()
	
	/**
	 *Link the selected FormComboBoxItem to another FormComboBoxModel chosen
	 *in a FormComboBoxLinkDialog.
	 *@param itemList - default JList being edited
	 *@param model - current FormComboBoxModel in itemList
	 */
	private void linkMenuItem( JList itemList, FormComboBoxModel model) {
		FormComboBoxItem item = (FormComboBoxItem)itemList.getSelectedValue();
		// Path and name come from menuModel, not from the itemList and model arguments.
		String location = menuModel.getPath();
		String name = menuModel.getName();
		
		if ( item != null ) {
			modelChanged = true;
			
			
			// A null link means nothing was chosen; the item and link pane then stay as they were,
			// though modelChanged is already true.
			FormComboBoxLinkDialog dialog = new FormComboBoxLinkDialog(location, name);
			String link = dialog.getLink();
			
			if(link != null){
				if(linkEdited){
					editedLinks.addElement(linkModel);
				}
				linkModel = FormComboBoxModel.queuedOrRead(editedLinks, location, link);
				linkList.setModel(linkModel);
				item.setLink(link);
				linkList.setEnabled(true);
				linkButtons[1].setEnabled(true);
				linkEdited = true;
			}
		}
	}//linkMenuItem()
	
	
 
	/**
	 *Delete currently selected FormComboBoxItem in itemList.  
	 *@param itemList - default JList being edited
	 *@param model - current FormComboBoxModel in itemList
	 */
	private void deleteMenuItem( JList itemList, FormComboBoxModel model ) {
		int index;
		// With no selection nothing is removed.
		if ( (index=itemList.getSelectedIndex()) != -1 )
			model.removeElementAt(index);
	}

	/**
	 * True for any non-null, non-empty string, including whitespace-only text.
	 */
	private boolean validText( String text ) {
		if(text != null){
			if(!text.equals(""))
				return true;
		}
			
		return false;
	}
		
}//FormComboBoxPanel
