package com.calvetor.ui.coverpage;

import com.calvetor.ui.ComponentGroupLayout;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

/**
 * AuthorDialog is a Swing dialog which enables the user to
 * specify authors to be added to the cover page. Authors
 * may be added to, replaced in and removed from the list,
 * and the current input may be stored as the default author.
 */
public class AuthorDialog extends JDialog implements ActionListener {
	private static int CHAR_NUM = 25;
	private static Font titleFont = new Font("Arial", Font.BOLD, 12);
	private static Font contentFont = new Font("Arial", Font.PLAIN, 12);

	private JList authorList;
	private JComboBox salutation;
	private JTextField firstName;
	private JTextField lastName;
	private JTextField title;
	private JTextField district;
	private JTextField building;
	private CoverPageModel model;

	public boolean okButtonPressed;

	private ListMouseListener listMouseListener;
	private Properties applicationProperties;
	private String fileName;
	private String applicationName;

	/**
	 * Create an author dialog.
	 *
	 * @param parent The frame that created the dialog.
	 * @param model The cover page data model.
	 * @param stateFile Not used.
	 * @param p Application properties where the default author is stored.
	 */
	public AuthorDialog( JFrame parent, CoverPageModel model, String stateFile, 
		Properties p) {
		// The dialog is modal, so the setVisible call at the end of this constructor blocks until
		// the dialog is hidden or disposed. All fields and panels must therefore be built before
		// that call.
		super(parent, true);
		this.model = model;
		applicationProperties = p;
		// A missing file name or application name makes the "Save Input" action do nothing. The
		// properties object itself must not be null.
		fileName = applicationProperties.getProperty(
			"application.properties.filename");
		applicationName = applicationProperties.getProperty("application.name");

		// Create the components which hold user input.
		String salutations[] = { "", "Mr.", "Mrs.", "Ms.", "Dr." };
		salutation = new JComboBox(salutations);
		firstName = new JTextField(CHAR_NUM);
		lastName = new JTextField(CHAR_NUM);
		title = new JTextField(CHAR_NUM);
		district = new JTextField(CHAR_NUM);
		building = new JTextField(CHAR_NUM);
		// This must run after the input components above exist, because it writes the stored
		// defaults into them.
		initDefaultAuthor();

		// Construct the main panel
		JSplitPane main = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true);
		main.add(createContentPanel());
		// createEditPanel assigns authorList and listMouseListener, which actionPerformed, dispose
		// and the list listener all rely on.
		main.add(createEditPanel());

		// Set the contents of the JDialog
		Container contentPane = getContentPane();
		contentPane.add(main, BorderLayout.CENTER );
		contentPane.add(createMainButtonPanel(), BorderLayout.SOUTH );

		// Locate and size this dialog on the screen
		pack();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dim = getPreferredSize();
		// The width is fixed at 600 whatever the preferred width is; only the height follows
		// pack(). Example: a 1920x1080 screen with a height of 400 gives x = 660 and y = 340.
		dim.width = 600;
		int x = ( screenSize.width - dim.width ) / 2;
		int y = ( screenSize.height - dim.height ) / 2;
		setBounds( x, y, dim.width, dim.height );

		// Finally make the dialog visible.
		setVisible(true);
	}

	/**
     * Initialize the authors name based on data from the application properties.
     */
	private void initDefaultAuthor() {
		// Without an application name no property keys can be formed, so the fields stay empty.
		if ( applicationName == null ) {
			return;
		}
		// set salutation
		String text = applicationProperties.getProperty(
			applicationName + ".author.salutation");
		if ( text != null ) {
			// On a non-editable combo box, a stored value that is not one of the listed
			// salutations leaves the selection unchanged.
			salutation.setSelectedItem( text);
		}

		// set first name
		text = applicationProperties.getProperty(
			applicationName + ".author.firstname");
		if ( text != null ) {
			firstName.setText( text);
		}

		// set last name
		text = applicationProperties.getProperty(
			applicationName + ".author.lastname");
		if ( text != null ) {
			lastName.setText( text);
		}

		// set the title
		text = applicationProperties.getProperty(
			applicationName + ".author.title");
		if ( text != null ) {
			title.setText( text);
		}

		// set the district
		text = applicationProperties.getProperty(
			applicationName + ".author.district");
		if ( text != null ) {
			district.setText( text);
		} 

		// set the building
		text = applicationProperties.getProperty(
			applicationName + ".author.building");
		if ( text != null ) {
			building.setText( text);
		}
	}

    /**
     * Conversly, dispose should clean up all the internal
     * references that this dialog contains.
     */
    public void dispose() {
    	// Reverse the memory initialized in the constructor
    	authorList.removeMouseListener(listMouseListener);
    	// The cast selects the Vector overload, since a bare null would match both setListData
    	// overloads.
    	authorList.setListData((Vector)null);
    	removeAll();

    	// clean out our memory
    	listMouseListener = null;
    	authorList = null;
    	salutation = null;
    	firstName = null;
    	lastName = null;
    	title = null;
    	district = null;
    	building = null;
    	model = null;

    	// finally, clean up the dialog itself.
    	super.dispose();
    }

	/**
	 * Create the panel which holds the main buttons to make this dialog
	 * work.
	 */
	public JPanel createMainButtonPanel() {
		JPanel left = new JPanel( new FlowLayout(FlowLayout.LEFT));
		left.setBorder(BorderFactory.createEtchedBorder());
		JPanel right = new JPanel( new FlowLayout(FlowLayout.RIGHT));

		JPanel buttons = new JPanel(new BorderLayout());
		buttons.add(left, BorderLayout.WEST);
		buttons.add(right, BorderLayout.EAST);

		JButton button = new JButton("Add");
		button.addActionListener(this);
		left.add(button);

		button = new JButton("Clear");
		button.addActionListener(this);
		left.add(button);

		button = new JButton("Remove");
		button.addActionListener(this);
		left.add(button);

		button = new JButton("Done");
		button.addActionListener(this);
		right.add(button);

		return buttons;
	}

	/**
	 * Create the panel which lists the existing authors.
	 */
	public JPanel createEditPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		// The list is not refreshed by the model, so every change to the model is followed by
		// setListData. This keeps list indexes equal to model indexes.
		authorList = new JList(model.getAuthorList());

		// add a mouse listener to the list so that selecting an
		// author fills the input fields.
		listMouseListener = new ListMouseListener(this);
		authorList.addMouseListener(listMouseListener);
		JScrollPane pane = new JScrollPane(authorList);
		panel.add(pane, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Create the panel which enables the user
	 * to enter new data.
	 */
	public JPanel createContentPanel() {
		// create a panel that realizes getMinimumSize()
		JPanel panel = new JPanel() {
			// Making the minimum size equal to the preferred size stops the split pane divider
			// from squeezing the input panel below its preferred size.
			public Dimension getMinimumSize() {
				return getPreferredSize();
			}
		};
		ComponentGroupLayout layout = new ComponentGroupLayout(panel, titleFont);
		panel.setLayout(layout);

		layout.add("Salutation:", salutation, false);
		layout.add("First Name:", firstName, true);
		layout.add("Last Name:", lastName, true);
		layout.add("Title/Position:", title, true);
		layout.add("District:", district, true);
		layout.add("Building:", building, true);

		JButton defaultAction = new JButton(new
			DefaultAuthorAction(this, "Save Input"));
		layout.add("Save input as default:", defaultAction, false);

		return panel;
	}

	/**
	 * This method clears all of the input that was in the fields.
	 */
	public void clearInput() {
		// Index 0 is the empty salutation.
		salutation.setSelectedIndex(0);
		firstName.setText("");
		lastName.setText("");
		title.setText("");
		district.setText("");
		building.setText("");
	}

	/**
	 * This method initializes all of the fields from the given
	 * author.
	 */
	public void initFields(Author author) {
		salutation.setSelectedItem(author.getSalutation());
		firstName.setText(author.getFirstName());
		lastName.setText(author.getLastName());
		title.setText(author.getTitle());
		district.setText(author.getDistrict());
		building.setText(author.getBuilding());
	}

	/**
	 * Read the input fields into an author and add it to the
	 * model, replacing an author with the same name.  If certain
	 * fields of author are not correct, the user will be
	 * notified.
	 *
	 * @return true if the author was stored; false otherwise
	 */
	public boolean getInput() {
		Author author = new Author();
		String sal = (String) salutation.getSelectedItem();
		author.setSalutation(sal);

		// get the first name of the author.
		String fname = firstName.getText();
		// Only the first failing name is reported. Nothing reaches the model when false is
		// returned. Whitespace-only names pass, because only the length is checked.
		if ( verifyText( fname, "First Name") == false ) {
			return false;
		}
		author.setFirstName(fname);

		// get the last name of the author
		String lname = lastName.getText();
		if ( verifyText( lname, "Last Name") == false ) {
			return false;
		}

		// update the author object
		author.setLastName(lname);

		// get the title
		String text = title.getText();
		author.setTitle(text);

		// get the district
		text = district.getText();
		author.setDistrict(text);

		// get the building
		text = building.getText();
		author.setBuilding(text);

		// At this point, the author name is valid.  Let's
		// loop through the names in the model to see if we find
		// other authors with the same name.
		boolean replace = false;
		// An author counts as a duplicate only when last name, first name and salutation all match
		// exactly, case included. On a match, index stays at the matching position because of the
		// break. Title, district and building are not compared, so they are overwritten on
		// replacement.
		int index = 0;
		int length = model.getAuthorCount();
		while ( index < length ) {
			Author other = model.getAuthor(index);
			String otherLast = other.getLastName();
			if ( otherLast.equals(lname ) ) {
				String otherFirst = other.getFirstName();
				if ( otherFirst.equals(fname) ) {
					String otherSal = other.getSalutation();
					if ( otherSal.equals(sal) ) {
						replace = true;
						break;
					}

				}
			}
			index++;
		}

		if (replace) {
			// the author already exists...replace it.
			model.setAuthor(index, author);
		} else {
			model.addAuthor(author);
		}

		return true;
	}

	/**
	 * Listen for any actions on the buttons.
	 */
	public void actionPerformed( ActionEvent event) {
		String command = event.getActionCommand();
		if ( command.equals("Done")) {
			firstName.setText("");
			lastName.setText("");
			authorList.clearSelection();
			dispose();
		} else if ( command.equals("Add") ) {
			// add an author to the list
			boolean done = getInput();
			// The list is refreshed even when the input was rejected. Only the names are cleared
			// on success, so salutation, title, district and building carry over to the next
			// author.
			authorList.setListData(model.getAuthorList());
			if ( done ) {
				firstName.setText("");
				lastName.setText("");
			}
		} else if ( command.equals("Remove") ) {
			// remove an author from the list
			int index = authorList.getSelectedIndex();
			// With no selection there is nothing to remove.
			if ( index < 0 ) {
				return;
			}
			model.removeAuthor(index);
			authorList.setListData(model.getAuthorList());
		} else if ( command.equals("Clear") ) {
			// clear the selection and the input fields
			authorList.clearSelection();
			clearInput();
		}
	}

	/**
	 * Notify the user if the text value is not valid input
	 * for the given text field.
	 *
	 * @return true if the text is valid input; false otherwise
	 */
	public boolean verifyText( String value, String item) {
		if ( value.length() > 0 ) {
			return true;
		} else {
			JOptionPane.showMessageDialog( this,
				"You must enter a valid " + item + "." );
		}

		return false;
	}

	/**
	 * Notify the user if the text value is not valid input
	 * for the given text field. Reject any input which
	 * does not consist of exactly the specified number of digits.
	 * Blank text is considered valid input (i.e. ignored).
	 *
	 * @param value The text to verify of digits.
	 * @param item The label to report to the user in case of error.
	 * @param numDigits The number of digits that the input has
	 *	to be.
	 * @return true if the text is valid input; false otherwise
	 */
	public boolean verifyDigits( String value, String item, int numDigits) {

		int length = value.length();
		// go ahead and accept blank input
		if ( length > 0 && length != numDigits ) {
			JOptionPane.showMessageDialog( this,
				"This field must contain " + item + ".");
			return false;
		}
		for ( int loop = 0; loop < length; loop++ ) {
			char ch = value.charAt(loop);
			if ( !Character.isDigit( ch )) {
				JOptionPane.showMessageDialog( this,
					"The " + item + " must contain digits only.");
				return false;
			}
		}

		return true;
	}

	/**
	 * This listener fills the input fields from the selected
	 * author when the user clicks on the list, except on a
	 * double click.
	 */
	static class ListMouseListener extends MouseAdapter {
		final AuthorDialog dialog;

		ListMouseListener(AuthorDialog dialog) {
			this.dialog = dialog;
		}

		public void mouseClicked( MouseEvent event ) {
			// A single click and a triple click both load the author; only a double click is
			// ignored. The JList has already updated its selection by the time mouseClicked
			// arrives.
			if ( event.getClickCount() != 2 ) {
				int index = dialog.authorList.getSelectedIndex();
				if ( index < 0 ) {
					return;
				}
				// The list index can be used on the model because the list is always refilled from
				// the model in the same order.
				Author author = dialog.model.getAuthor(index);
				dialog.initFields( author );
			}
		}
	}

	/**
     * This action fires when the Save Input button is pressed.
     */
	static class DefaultAuthorAction extends AbstractAction {
		final AuthorDialog dialog;

		public DefaultAuthorAction(AuthorDialog dialog, String name) {
			super(name);
			this.dialog = dialog;
		}

		/**
		 * Save the current settings of the fields as the default
		 * author in the application properties file.
		 */
		public void actionPerformed(ActionEvent e) {
			if (( dialog.applicationName == null ) ||
				( dialog.fileName == null )) {
					return;
			}

			// set salutation
			String text = (String) dialog.salutation.getSelectedItem();
			// The new values stay in the in-memory properties even if writing the file fails
			// below.
			dialog.applicationProperties.put(
				dialog.applicationName + ".author.salutation", text );

			// set first name
			text = dialog.firstName.getText();
			dialog.applicationProperties.put(
				dialog.applicationName + ".author.firstname", text );

			// set last name
			text = dialog.lastName.getText();
			dialog.applicationProperties.put(
				dialog.applicationName + ".author.lastname", text );

			// set the title
			text = dialog.title.getText();
			dialog.applicationProperties.put(
				dialog.applicationName + ".author.title", text );

			// set the district
			text = dialog.district.getText();
			dialog.applicationProperties.put(
				dialog.applicationName + ".author.district", text );

			// set the building
			text = dialog.building.getText();
			dialog.applicationProperties.put(
				dialog.applicationName + ".author.building", text );

			try {
			    FileOutputStream out = new FileOutputStream(dialog.fileName);
				// The whole properties object is written, replacing the file's contents. A failure
				// is only printed to the console, and the user gets no message.
				dialog.applicationProperties.store(out, "Application Properties");
				out.close();
			} catch (IOException exception) {
				System.out.println("Error saving properties " + 
					dialog.applicationProperties + exception);
			}
		}
	}
}
