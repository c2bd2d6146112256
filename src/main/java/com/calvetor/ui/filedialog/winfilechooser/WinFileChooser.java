/*
 * A modal Swing dialog for choosing a file to open or naming a file to save. It has a top toolbar
 * (directory combo, up, new folder, and list/details toggles), a vertical bar of shell shortcut
 * folders, a center area that swaps a JList for a JTable, and a bottom row with filename field,
 * filter combo and approve/cancel buttons. Buttons report through actionPerformed by action
 * command, and setCurrentDirectory rebuilds the directory combo model and the visible view's
 * model. showDialog blocks in show() until a handler sets result and hides the dialog. The
 * constructor must build the panels before any show method runs, because those methods relabel its
 * components.
 */
package com.calvetor.ui.filedialog.winfilechooser;

import com.calvetor.ui.ComponentGroupLayout;
import com.calvetor.ui.filedialog.FileDialog;
import com.calvetor.ui.filedialog.macfilechooser.MacFileRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.EventObject;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;
import javax.swing.filechooser.FileView;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import sun.awt.shell.ShellFolder;

public class WinFileChooser extends JDialog implements ActionListener, FileDialog {

  /**
   * Horizontal gap placed after the directory combo box in the top toolbar.
   */
  private static final Dimension hstrut10 = new Dimension(10, 1);

  private static final Dimension hstrut25 = new Dimension(25, 1);

  private static final Dimension vstrut1 = new Dimension(1, 1);

  private static final Dimension vstrut4 = new Dimension(1, 4);

  private static final Dimension vstrut5 = new Dimension(1, 5);

  private static final Dimension vstrut6 = new Dimension(1, 6);

  private static final Dimension vstrut8 = new Dimension(1, 8);

  /**
   * Zero margins for the toolbar and custom buttons, so the button hugs its icon.
   */
  private static final Insets shrinkwrap = new Insets(0, 0, 0, 0);

  /**
   * Values of dialogType; the field defaults to 0, so panels built in the constructor see
   * OPEN_DIALOG until a show method changes it.
   */
  static int OPEN_DIALOG = 0;

  static int SAVE_DIALOG = 1;

  private static int PREF_WIDTH = 425;

  private static int PREF_HEIGHT = 245;

  private static Dimension PREF_SIZE = new Dimension(PREF_WIDTH, PREF_HEIGHT);

  private static int MIN_WIDTH = 425;

  private static int MIN_HEIGHT = 245;

  private static Dimension MIN_SIZE = new Dimension(MIN_WIDTH, MIN_HEIGHT);

  private static int LIST_PREF_WIDTH = 444;

  private static int LIST_PREF_HEIGHT = 138;

  /**
   * Preferred size of the list view panel, which sets the dialog's initial center area when it is
   * packed.
   */
  private static Dimension LIST_PREF_SIZE = new Dimension(LIST_PREF_WIDTH, LIST_PREF_HEIGHT);

  /**
   * Values of currentView; they decide which of list or detailsTable is read for the selection and
   * which model setCurrentDirectory rebuilds.
   */
  private static int LISTVIEW = 0;

  private static int DETAILVIEW = 1;

  /**
   * Values stored in result and returned by the show methods.
   */
  public final static int CANCEL_OPTION = 1;

  public final static int APPROVE_OPTION = 0;

  public final static int ERROR_OPTION = -1;

  /**
   * Preferred width of each details column by column index; it must hold at least
   * DetailsViewTableModel.COLUMN_COLCOUNT entries, or createDetailsViewPanel indexes past its end.
   */
  private int COLUMN_WIDTHS[] = { 150, 75, 130, 130, 40};

  // Default Locale
  private Locale locale = getLocale();

  // Texts, labels, and tooltips
  private String lookInLabelText = UIManager.getString("FileChooser.lookInLabelText", locale);

  /**
   * Field initializers run in declaration order after the JDialog super constructor, so locale is
   * set before these lookups; UIManager returns null for a missing key.
   */
  private String saveInLabelText = UIManager.getString("FileChooser.saveInLabelText", locale);

  private String fileNameLabelText = UIManager.getString("FileChooser.fileNameLabelText", locale);

  private String filesOfTypeLabelText = UIManager.getString(
      "FileChooser.filesOfTypeLabelText",
      locale);

  private String upFolderToolTipText = UIManager.getString("FileChooser.upFolderToolTipText",
      locale);

  private String newFolderToolTipText = UIManager.getString("FileChooser.newFolderToolTipText",
      locale);

  private String listViewButtonToolTipText = UIManager.getString(
      "FileChooser.listViewButtonToolTipText",
      locale);

  private String detailsViewButtonToolTipText = UIManager.getString(
      "FileChooser.detailsViewButtonToolTipText",
      locale);

  // Icons
  private Icon newFolderIcon = UIManager.getIcon("FileChooser.newFolderIcon");

  /**
   * Toolbar icons looked up from the current look-and-feel defaults.
   */
  private Icon upFolderIcon = UIManager.getIcon("FileChooser.upFolderIcon");

  private Icon detailsViewIcon = UIManager.getIcon("FileChooser.detailsViewIcon");

  private Icon listViewIcon = UIManager.getIcon("FileChooser.listViewIcon");

  /**
   * One border instance shared by the list and details scroll panes and the shortcut toolbar.
   */
  private BevelBorder loweredBevelBorder = new BevelBorder(BevelBorder.LOWERED,
      UIManager.getColor("ToolBar.highlight"),
      UIManager.getColor("ToolBar.background"),
      UIManager.getColor("ToolBar.darkShadow"),
      UIManager.getColor("ToolBar.shadow"));

  // Directory ComboBox
  private JComboBox directoryComboBox;

  /**
   * Shows the entries of fileFilters; its selection becomes selectedFileFilter in
   * fileFilterAction.
   */
  private JComboBox filterComboBox;

  /**
   * Stays null until createTopPanel runs, which lets the constructor's early setCurrentDirectory
   * call skip it; afterwards it is replaced on each directory change.
   */
  private WinDirectoryComboBoxModel directoryComboBoxModel;

  // Object that provides system calls
  private FileSystemView fileSystemView;

  /**
   * Supplies names, icons and the first traversability answer for files.
   */
  private FileView fileView;

  private ListSelectionModel listSelectionModel;

  private JList list;

  private JTable detailsTable;

  /**
   * Recreated for each directory or filter change rather than updated in place.
   */
  private WinDirectoryModel dirModel;

  private DetailsViewTableModel detailsModel;

  private JTextField filenameTextField;

  /**
   * Text field laid over a list cell so a new folder can be named in place.
   */
  private JTextField listViewEditor;

  /**
   * Text field used as the details table's name column editor for naming a new folder.
   */
  private JTextField detailsViewEditor;

  private JPanel listViewPanel;

  private JPanel detailsViewPanel;

  private JPanel fileViewPanel;

  private JToolBar topPanel;

  private JButton approveButton;

  private JToolBar shortCutPanel;

  private MacFileRenderer fileRenderer;

  private boolean smallIconsView = false;

  private boolean useFileHiding = true;

  private boolean useAcceptAllFileFilter = true;

  private boolean multiSelectionEnabled = false;

  private Vector filters = new Vector(5);

  private AcceptAllFileFilter acceptAllFileFilter;

  /**
   * Null until the user picks an entry in the filter combo; the models receive it as is, and
   * accept treats null as "show everything".
   */
  private FileFilter selectedFileFilter;

  /**
   * Set only through setCurrentDirectory, which can leave it null when no traversable directory is
   * found.
   */
  private File currentDirectory;

  private File selectedFiles[];

  /**
   * The chosen file returned through getSelectedFile; cleared by cancelAction and set by the
   * approve paths or a single click on a file.
   */
  private File selectedFile = null;

  /**
   * Starts at LISTVIEW, matching the list view toggle that createTopPanel preselects.
   */
  private int currentView = LISTVIEW;

  /**
   * Left offset in pixels of the new-folder editor inside its list cell; a cell at x=0 and 150
   * wide gets an editor at x=20 and 130 wide.
   */
  private int editX = 20;

  /**
   * Folder made by newFolderAction and renamed later by editNewFolder.
   */
  private File newDirectory = null;

  /**
   * Preset to ERROR_OPTION by showDialog; the handler that hides the dialog overwrites it.
   */
  private int result;

  /**
   * Model shared by filterComboBox; it starts with the accept-all filter, so that filter is the
   * combo's initial selection.
   */
  private DefaultComboBoxModel fileFilters;

  /**
   * Shell shortcut folders; each index is also the action command of the matching shortcut button.
   */
  private File[] shortcuts;

  private int dialogType;

  protected JButton customButtons[] = null;

  /**
   * Lays out the bottom panel as rows of label, stretchable component and button; addComponents
   * adds more rows.
   */
  protected ComponentGroupLayout bottomPanelLayout;

  private JLabel dirLabel;

  private JLabel filenameLabel;

  // CONSTRUCTORS

  public WinFileChooser(Frame owner) {
    this(owner, null, null);
  }

  /**
   * Passing null for either argument selects the platform FileSystemView or a WinFileView built on
   * it.
   */
  public WinFileChooser(Frame owner, FileSystemView fsv, FileView fv) {
    // Modal, so show() blocks the caller until the dialog is hidden.
    super(owner, true);

    if (fsv != null) {
      fileSystemView = fsv;
    } else {
      fileSystemView = FileSystemView.getFileSystemView();
    }

    if (fv != null) {
      fileView = fv;
    } else {
      fileView = new WinFileView(fileSystemView, locale);
    }

    acceptAllFileFilter = new AcceptAllFileFilter(this);

    // Set Acceptable File Filters
    fileFilters = new DefaultComboBoxModel();
    // Inserted first so the filter combo starts on "accept all".
    fileFilters.addElement(acceptAllFileFilter);

    // Set Listener for Editors
    EditorFocusListener editorFocusListener = new EditorFocusListener();
    EditorActionListener editorActionListener = new EditorActionListener();

    detailsViewEditor = new JTextField();
    detailsViewEditor.addFocusListener(editorFocusListener);
    detailsViewEditor.addActionListener(editorActionListener);

    listViewEditor = new JTextField();
    listViewEditor.addFocusListener(editorFocusListener);
    listViewEditor.addActionListener(editorActionListener);

    // Runs before createMainPanel: the combo and list models are still null, so this only resolves
    // currentDirectory, which the panel builders then use.
    setCurrentDirectory(fileSystemView.getDefaultDirectory());

    // Closing from the title bar is routed to cancelAction so result becomes CANCEL_OPTION and not
    // ERROR_OPTION.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) {
        cancelAction();
      }
    });

    Container pane = getContentPane();
    pane.add(createMainPanel(), BorderLayout.CENTER);

    // Packing sizes the dialog from its panels' preferred sizes before the centering below reads
    // them.
    pack();

    // Center the dialog on the screen
    Dimension size = getPreferredSize();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    // Subtracts 28 from the usable height before centering; on a 1080 pixel screen a 300 pixel
    // dialog lands at y=(1052-300)/2=376 instead of 390.
    screenSize.height -= 28;

    int x = (screenSize.width - size.width) / 2;
    int y = (screenSize.height - size.height) / 2;

    setLocation(x, y);

  }

  /**
   * Matches shortcut folders by file name without regard to case and returns the first match, or
   * null; shortcuts is filled in the constructor by createShortCutPanel.
   */
  public File getDesktop() {

    for (int i = 0; i < shortcuts.length; i++) {
      String name = shortcuts[i].getName();
      if (name.equalsIgnoreCase("Desktop")) {
        return shortcuts[i];
      }
    }
    return null;
  }

  /**
   * Adds one more row to the bottom panel through its ComponentGroupLayout, with fill and resize
   * flags for each component; validate lays the new row out at once.
   */
  public void addComponents(
      JLabel label,
      Component comp1,
      boolean fill1,
      boolean resize1,
      Component comp2,
      boolean fill2,
      boolean resize2) {
    bottomPanelLayout.add(label, comp1, fill1, resize1, comp2, fill2, resize2);
    this.validate();

  }

  /**
   * Takes a row's components back out of the bottom layout and revalidates.
   */
  public void removeComponents(Component component1, Component component2, Component component3) {
    bottomPanelLayout.removeComponents(component1, component2, component3);
    this.validate();
  }

  /**
   * result starts as ERROR_OPTION and show() blocks until a handler has set it and hidden the
   * dialog, so the returned value is whatever that handler stored.
   */
  private int showDialog() {
    result = ERROR_OPTION;
    this.show();
    return result;
  }

  /**
   * The shorter overloads pass null for any text they omit, and the full methods replace null with
   * the default label and button text; the parent is not used for placement.
   */
  public int showOpenDialog(Component parent, File file) { return showOpenDialog(parent, file, null, null, null); }
  public int showOpenDialog(Component parent) { return showOpenDialog(parent, null, null, null); }
  public int showSaveDialog(Component parent) { return showSaveDialog(parent, null, null, null); }
  public int showOpenDialog(Component parent, File file, String buttonText) { return showOpenDialog(parent, file, null, buttonText, null); }
  public int showOpenDialog(Component parent, String buttonText) { return showOpenDialog(parent, null, buttonText, null); }
  public int showSaveDialog(Component parent, String buttonText) { return showSaveDialog(parent, null, buttonText, null); }

  /**
   * Relabels the dialog for opening and preselects file, which fills the name field and, in list
   * view, highlights the file when the list contains it.
   */
  public int showOpenDialog(Component parent, File file, String labelText, String buttonText,
      String dirText) {
    if (buttonText == null) {
      buttonText = "Open";
    }
    if (dirText == null) {
      dirText = lookInLabelText;
    }
    if (labelText == null) {
      labelText = fileNameLabelText;
    }
    approveButton.setText(buttonText);
    dirLabel.setText(dirText);
    filenameLabel.setText(labelText);
    setSelectedFile(file);
    dialogType = OPEN_DIALOG;
    return showDialog();
  }

  /**
   * Clears the name field and selectedFile so a result from an earlier use does not carry over.
   */
  public int showOpenDialog(Component parent, String labelText, String buttonText, String dirText) {
    if (buttonText == null) {
      buttonText = "Open";
    }
    if (dirText == null) {
      dirText = lookInLabelText;
    }
    if (labelText == null) {
      labelText = fileNameLabelText;
    }
    approveButton.setText(buttonText);
    dirLabel.setText(dirText);
    filenameLabel.setText(labelText);
    filenameTextField.setText("");
    selectedFile = null;
    dialogType = OPEN_DIALOG;
    return showDialog();
  }

  /**
   * Unlike the open variants, this leaves the name field and selectedFile as they were, so the
   * last typed name is offered again.
   */
  public int showSaveDialog(Component parent, String labelText, String buttonText, String dirText) {
    if (buttonText == null) {
      buttonText = "Save";
    }
    if (dirText == null) {
      dirText = saveInLabelText;
    }
    if (labelText == null) {
      labelText = fileNameLabelText;
    }
    approveButton.setText(buttonText);
    dirLabel.setText(dirText);
    filenameLabel.setText(labelText);
    // With SAVE_DIALOG, approval builds the file from the typed name instead of the view
    // selection.
    dialogType = SAVE_DIALOG;
    return showDialog();
  }

  /**
   * createTopPanel must run first because it creates the directory combo model; the details panel
   * is built here but stays off screen until detailViewAction swaps it in.
   */
  private JPanel createMainPanel() {
    JPanel mainPanel = new JPanel();

    mainPanel.setBorder(new EmptyBorder(4, 10, 10, 10));
    mainPanel.setLayout(new BorderLayout(8, 8));
    mainPanel.add(createTopPanel(), BorderLayout.NORTH);

    mainPanel.add(createShortCutPanel(), BorderLayout.BEFORE_LINE_BEGINS);

    createListViewPanel();
    createDetailsViewPanel();

    fileViewPanel = new JPanel(new BorderLayout());
    fileViewPanel.add(listViewPanel, BorderLayout.CENTER);
    fileViewPanel.add(createBottomPanel(), BorderLayout.SOUTH);
    mainPanel.add(fileViewPanel, BorderLayout.CENTER);

    return mainPanel;
  }

  private JToolBar createTopPanel() {
    String dirString;

    // dialogType is still 0 while the constructor builds this, so the open label is used; the show
    // methods relabel dirLabel later.
    if (dialogType == OPEN_DIALOG) {
      dirString = lookInLabelText;
    } else {
      dirString = saveInLabelText;
    }

    topPanel = new JToolBar();
    topPanel.setFloatable(false);
    topPanel.setRollover(true);

    dirLabel = new JLabel(dirString);
    dirLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
    dirLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
    topPanel.add(Box.createRigidArea(new Dimension(14, 0)));
    topPanel.add(dirLabel);
    topPanel.add(Box.createRigidArea(new Dimension(29, 0)));

    directoryComboBox = new JComboBox();

    dirLabel.setLabelFor(directoryComboBox);
    directoryComboBoxModel = new WinDirectoryComboBoxModel(currentDirectory);
    directoryComboBox.setModel(directoryComboBoxModel);
    // The action command routes combo changes through actionPerformed to setDirectoryAction.
    directoryComboBox.setActionCommand("SetDirectory");
    directoryComboBox.addActionListener(this);
    directoryComboBox.setRenderer(new MacFileRenderer(fileView));
    directoryComboBox.setAlignmentX(Component.LEFT_ALIGNMENT);
    directoryComboBox.setAlignmentY(Component.CENTER_ALIGNMENT);
    directoryComboBox.setMaximumRowCount(8);
    topPanel.add(directoryComboBox);
    topPanel.add(Box.createRigidArea(hstrut10));

    JButton upFolderButton = new JButton(upFolderIcon);
    upFolderButton.setActionCommand("UpFolder");
    upFolderButton.addActionListener(this);
    upFolderButton.setToolTipText(upFolderToolTipText);
    upFolderButton.setAlignmentX(Component.LEFT_ALIGNMENT);
    upFolderButton.setAlignmentY(Component.CENTER_ALIGNMENT);
    upFolderButton.setMargin(shrinkwrap);
    upFolderButton.setFocusPainted(false);
    topPanel.add(upFolderButton);

    JButton newFolderButton = new JButton(newFolderIcon);
    newFolderButton.setActionCommand("NewFolder");
    newFolderButton.addActionListener(this);
    newFolderButton.setToolTipText(newFolderToolTipText);
    newFolderButton.setAlignmentX(Component.LEFT_ALIGNMENT);
    newFolderButton.setAlignmentY(Component.CENTER_ALIGNMENT);
    newFolderButton.setMargin(shrinkwrap);
    newFolderButton.setFocusPainted(false);
    topPanel.add(newFolderButton);

    // The group keeps exactly one of the two view toggles selected.
    ButtonGroup viewButtonGroup = new ButtonGroup();

    JToggleButton listViewButton = new JToggleButton(listViewIcon);
    listViewButton.setToolTipText(listViewButtonToolTipText);
    listViewButton.setActionCommand("SetListView");
    listViewButton.setFocusPainted(false);
    listViewButton.setSelected(true);
    listViewButton.setAlignmentX(Component.LEFT_ALIGNMENT);
    listViewButton.setAlignmentY(Component.CENTER_ALIGNMENT);
    listViewButton.setMargin(shrinkwrap);
    listViewButton.addActionListener(this);
    topPanel.add(listViewButton);
    viewButtonGroup.add(listViewButton);

    JToggleButton detailsViewButton = new JToggleButton(detailsViewIcon);
    detailsViewButton.setToolTipText(detailsViewButtonToolTipText);
    detailsViewButton.setActionCommand("SetDetailView");
    detailsViewButton.setFocusPainted(false);
    detailsViewButton.setAlignmentX(Component.LEFT_ALIGNMENT);
    detailsViewButton.setAlignmentY(Component.CENTER_ALIGNMENT);
    detailsViewButton.setMargin(shrinkwrap);
    detailsViewButton.addActionListener(this);
    topPanel.add(detailsViewButton);
    viewButtonGroup.add(detailsViewButton);

    return topPanel;
  }

  /**
   * Appends each button to the top toolbar with the same alignment and margins as the built-in
   * buttons, then repacks and centers again with the constructor's arithmetic.
   */
  public void addCustomButtons(JButton buttons[]) {
    customButtons = buttons;
    for (int i = 0; i < customButtons.length; i++) {
      customButtons[i].setAlignmentX(Component.LEFT_ALIGNMENT);
      customButtons[i].setAlignmentY(Component.CENTER_ALIGNMENT);
      customButtons[i].setMargin(shrinkwrap);
      customButtons[i].setFocusPainted(false);
      topPanel.add(customButtons[i]);
    }

    this.pack();

    // Center the dialog on the screen
    Dimension size = this.getPreferredSize();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    screenSize.height -= 28;

    int x = (screenSize.width - size.width) / 2;
    int y = (screenSize.height - size.height) / 2;

    this.setLocation(x, y);

  }

  /**
   * Requires an earlier addCustomButtons call, since it walks the stored array.
   */
  public void removeCustomButtons() {
    for (int i = 0; i < customButtons.length; i++) {
      topPanel.remove(customButtons[i]);
    }
    this.pack();
  }

  /**
   * The ancestor check stops a button from being added twice; a re-shown button goes to the end of
   * the toolbar, not back to its old position.
   */
  public void showCustomButton(int index) {
    if (!topPanel.isAncestorOf(customButtons[index])) {
      topPanel.add(customButtons[index]);
      this.pack();
    }
  }

  public void hideCustomButton(int index) {
    topPanel.remove(customButtons[index]);
    this.pack();
  }

  // CREATE VIEWS
  
  private void createListViewPanel() {
    // VERTICAL_WRAP fills columns top to bottom and then wraps sideways, matching the visible row
    // count set by updateListRowCount.
    listViewPanel = new JPanel(new BorderLayout());

    dirModel = new WinDirectoryModel(fileSystemView, currentDirectory, selectedFileFilter);
    list = new JList(dirModel);
    updateListRowCount();

    fileRenderer = new MacFileRenderer(fileView);
    list.addMouseListener(new FileMouseAdapter(this));
    list.setCellRenderer(fileRenderer);
    list.setLayoutOrientation(JList.VERTICAL_WRAP);
    // Single selection keeps getSelectedValue the only selection the approve paths read.
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    JScrollPane scrollpane = new JScrollPane(list);

    scrollpane.setBorder(loweredBevelBorder);
    listViewPanel.add(scrollpane, BorderLayout.CENTER);
    listViewPanel.setPreferredSize(LIST_PREF_SIZE);
  }

  private void createDetailsViewPanel() {
    detailsViewPanel = new JPanel(new BorderLayout());

    detailsModel = new DetailsViewTableModel(fileSystemView,
        currentDirectory,
        locale,
        selectedFileFilter);
    detailsTable = new JTable(detailsModel);
    // Auto-resize is off so the preferred column widths hold and the table scrolls horizontally
    // instead of squeezing columns.
    detailsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    detailsTable.setShowGrid(false);
    detailsTable.addMouseListener(new FileMouseAdapter(this));
    detailsTable.setRowSelectionAllowed(true);

    TableColumnModel columnModel = detailsTable.getColumnModel();

    TableColumn columns[] = new TableColumn[DetailsViewTableModel.COLUMN_COLCOUNT];

    for (int i = 0; i < DetailsViewTableModel.COLUMN_COLCOUNT; i++) {
      columns[i] = columnModel.getColumn(i);
      columns[i].setPreferredWidth(COLUMN_WIDTHS[i]);
    }

    // One renderer instance serves File, Date and any other column class.
    TableCellRenderer cellRenderer = new DetailsTableCellRenderer(this);

    detailsTable.setDefaultRenderer(File.class, cellRenderer);

    detailsTable.setDefaultRenderer(Date.class, cellRenderer);

    detailsTable.setDefaultRenderer(Object.class, cellRenderer);

    // Registered by the name column's class, so any other column with that class would get this
    // editor too.
    DefaultCellEditor tableEditor = new FileTableEditor(this, detailsViewEditor);
    detailsTable.setDefaultEditor(
        detailsTable.getColumnClass(DetailsViewTableModel.COLUMN_FILENAME), tableEditor);

    JScrollPane scrollpane = new JScrollPane(detailsTable);
    // Gives the viewport the table colors, so the area below the last row matches the table.
    LookAndFeel.installColors(scrollpane.getViewport(), "Table.background", "Table.foreground");
    scrollpane.setBorder(loweredBevelBorder);

    // Widen the name column once, on the first resize
    scrollpane.addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent e) {
        JScrollPane sp = (JScrollPane) e.getComponent();
        // The listener removes itself after the first resize, so later resizes keep any widths the
        // user has set.
        fixNameColumnWidth(sp.getViewport().getSize().width);
        sp.removeComponentListener(this);
      }
    });

    detailsViewPanel.add(scrollpane, BorderLayout.CENTER);

  }

  /**
   * Gives all spare viewport width to the name column: with a 600 pixel view and the default
   * widths summing to 525, the name column grows from 150 to 225; a table already as wide as the
   * view is left alone.
   */
  final void fixNameColumnWidth(int viewWidth) {
    TableColumn nameCol = detailsTable.getColumnModel()
        .getColumn(DetailsViewTableModel.COLUMN_FILENAME);
    int tableWidth = detailsTable.getPreferredSize().width;

    if (tableWidth < viewWidth) {
      nameCol.setPreferredWidth(nameCol.getPreferredWidth() + viewWidth - tableWidth);
    }
  }

  private JPanel createBottomPanel() {
    String approveString;

    // As with the top panel, this runs while dialogType is 0; the show methods set the button text
    // again.
    if (dialogType == OPEN_DIALOG) {
      approveString = "Open";
    } else {
      approveString = "Save";
    }

    JPanel bottomPanel = new JPanel();
    bottomPanelLayout = new ComponentGroupLayout(bottomPanel);
    bottomPanelLayout.setInsets(new Insets(5, 2, 0, 2));
    bottomPanel.setLayout(bottomPanelLayout);

    filenameTextField = new JTextField() {
      // Unbounded width but height fixed at the preferred height, so the layout can only stretch
      // the field sideways.
      public Dimension getMaximumSize() {
        return new Dimension(Short.MAX_VALUE, super.getPreferredSize().height);
      }
    };

    if (selectedFile != null) {
      String text = fileView.getName(selectedFile);
      filenameTextField.setText(text);
    }
    // Enter in the name field and the approve button share the "Selection" command, so both lead
    // to approveFileSelection.
    filenameTextField.setActionCommand("Selection");
    filenameTextField.addActionListener(this);

    approveButton = new JButton(approveString);
    approveButton.setActionCommand("Selection");
    approveButton.addActionListener(this);
    filenameLabel = new JLabel(fileNameLabelText);

    bottomPanelLayout.add(filenameLabel, filenameTextField, true, true, approveButton, true,
        false);

    // The combo shares the fileFilters model, so the add and remove filter methods change its
    // entries directly.
    filterComboBox = new JComboBox(fileFilters);
    filterComboBox.addActionListener(this);
    filterComboBox.setActionCommand("FileFilterSelected");
    filterComboBox.setRenderer(new FilterComboBoxRenderer(this));

    JButton cancelButton = new JButton("Cancel");
    cancelButton.setActionCommand("Cancel");
    cancelButton.addActionListener(this);

    bottomPanelLayout.add(filesOfTypeLabelText, filterComboBox, true, true, cancelButton, true,
        false);

    return bottomPanel;
  }

  public JToolBar createShortCutPanel() {
    // Copying into new Color objects drops any UIResource marker the look-and-feel values carry.
    Color bgColor = new Color(UIManager.getColor("ToolBar.shadow").getRGB());
    Color fgColor = new Color(UIManager.getColor("List.selectionForeground").getRGB());
    Dimension buttonSize = new Dimension(83, 54);

    shortCutPanel = new JToolBar(JToolBar.VERTICAL);
    shortCutPanel.setBorder(loweredBevelBorder);
    shortCutPanel.setFloatable(false);
    shortCutPanel.setBackground(bgColor);
    shortCutPanel.setRollover(true);

    shortcuts = (File[]) ShellFolder.get("fileChooserShortcutPanelFolders");

    JToggleButton[] buttons = new JToggleButton[shortcuts.length];
    ButtonGroup buttonGroup = new ButtonGroup();
    ShortCutAction action = new ShortCutAction();

    for (int i = 0; i < shortcuts.length; i++) {
      if (fileSystemView.isFileSystemRoot(shortcuts[i])) {
        shortcuts[i] = fileSystemView.createFileObject(shortcuts[i].getAbsolutePath());
      }
      String folderName = fileSystemView.getSystemDisplayName(shortcuts[i]);
      // Keeps only the text after the last separator unless the separator is the final character;
      // with a backslash separator, "C:\Users\Docs" becomes "Docs" while "C:\" stays as is.
      int index = folderName.lastIndexOf(File.separatorChar);
      if (index >= 0 && index < (folderName.length() - 1)) {
        folderName = folderName.substring(index + 1);
      }

      Icon icon = null;

      // Prefers the shell folder's large icon, described by its folder type, and otherwise asks
      // the FileSystemView for the system icon.
      if (shortcuts[i] instanceof ShellFolder && ((ShellFolder) shortcuts[i]).getIcon(true) != null) {
        ShellFolder sf = (ShellFolder) shortcuts[i];
        icon = new ImageIcon(sf.getIcon(true), sf.getFolderType());
      } else {
        icon = fileSystemView.getSystemIcon(shortcuts[i]);
      }

      buttons[i] = new JToggleButton(folderName, icon);
      // The index as the action command lets ShortCutAction find the folder in shortcuts.
      buttons[i].setActionCommand(Integer.toString(i));
      buttons[i].addActionListener(action);
      addShortCutButton(buttons[i], bgColor, fgColor, buttonSize, true);
      buttonGroup.add(buttons[i]);
    }

    return shortCutPanel;
  }

  /**
   * Adds a separator at the bottom of the shortcut bar when append is true, otherwise at the top;
   * unlike addShortCutButton it does not repack.
   */
  public void addShortCutSeparator(boolean append) {
    Color bgColor = new Color(UIManager.getColor("ToolBar.shadow").getRGB());
    Color fgColor = new Color(UIManager.getColor("List.selectionForeground").getRGB());

    JToolBar.Separator separator = new JToolBar.Separator(new Dimension(80, 3));
    separator.setForeground(fgColor);
    separator.setBackground(bgColor);
    if (append) {
      shortCutPanel.add(separator);
    } else {
      shortCutPanel.add(separator, 0);
    }
  }

  /**
   * Styles the button like the built-in shortcuts and repacks the dialog so it fits.
   */
  public void addShortCutButton(AbstractButton button, boolean append) {
    Color bgColor = new Color(UIManager.getColor("ToolBar.shadow").getRGB());
    Color fgColor = new Color(UIManager.getColor("List.selectionForeground").getRGB());
    Dimension buttonSize = new Dimension(83, 54);

    addShortCutButton(button, bgColor, fgColor, buttonSize, append);
    this.pack();

  }

  private void addShortCutButton(AbstractButton button, Color bgColor, Color fgColor,
      Dimension buttonSize, boolean append) {

    button.setForeground(fgColor);
    button.setBackground(bgColor);
    button.setHorizontalTextPosition(AbstractButton.CENTER);
    button.setVerticalTextPosition(AbstractButton.BOTTOM);
    button.setAlignmentX(Component.CENTER_ALIGNMENT);
    // Setting both preferred and maximum size to 83x54 stops the vertical toolbar from stretching
    // the buttons to its width.
    button.setPreferredSize(buttonSize);
    button.setMaximumSize(buttonSize);

    if (append) {
      shortCutPanel.add(button);
    } else {
      shortCutPanel.add(button, 0);
    }
  }

  public void removeShortCutButton(JButton button) {
    shortCutPanel.remove(button);
    this.pack();
  }

  /**
   * Rebuilds the models for the same directory, picking up files added or removed on disk.
   */
  public void rescanCurrentDirectory() {
    setCurrentDirectory(currentDirectory);
  }

  /**
   * A missing directory keeps the current one and null falls back to the default directory; the
   * loop then climbs parents until it reaches a traversable one or the parent lookup returns the
   * same reference, null included, so currentDirectory can end up null.
   */
  public void setCurrentDirectory(File dir) {
    if ((dir != null) && !dir.exists()) {
      dir = currentDirectory;
    }

    if (dir == null) {
      dir = fileSystemView.getDefaultDirectory();
    }

    for (File prev = null; (!isTraversable(dir)) && (prev != dir); prev = dir, dir = fileSystemView
        .getParentDirectory(dir)) {
      // just iterate
    }

    currentDirectory = dir;

    // Replaces the combo model instead of changing the old one.
    if (directoryComboBoxModel != null) {
      directoryComboBoxModel = new WinDirectoryComboBoxModel(currentDirectory);
      directoryComboBox.setModel(directoryComboBoxModel);
    }

    // Only the visible view is rebuilt; listViewAction and detailViewAction rebuild the other when
    // it is shown. The null model checks skip this during construction, before the views exist.
    if (currentView == LISTVIEW) {
      if ((currentDirectory != null) && (dirModel != null)) {
        dirModel = new WinDirectoryModel(fileSystemView, currentDirectory, selectedFileFilter);
        list.setModel(dirModel);
      }
    } else {
      if ((currentDirectory != null) && (detailsModel != null)) {
        detailsModel = new DetailsViewTableModel(fileSystemView,
            currentDirectory,
            locale,
            selectedFileFilter);
        detailsTable.setModel(detailsModel);
      }
    }

  }

  /**
   * In small-icon mode a third of the entries fit per column, so 30 files give 10 rows; otherwise
   * -1 lets the list wrap at the viewport height.
   */
  private void updateListRowCount() {
    if (this.smallIconsView) {
      list.setVisibleRowCount(dirModel.getSize() / 3);
    } else {
      list.setVisibleRowCount(-1);
    }
  }

  /**
   * The FileView answer wins; a null answer falls back to the FileSystemView, and a null file or
   * null answer counts as not traversable.
   */
  public boolean isTraversable(File f) {
    Boolean traversable = null;
    if (f != null) {
      traversable = fileView.isTraversable(f);
      if (traversable == null) {
        traversable = fileSystemView.isTraversable(f);
      }
    }
    if ((traversable != null) && traversable.booleanValue()) {
      return true;
    } else {
      return false;
    }
  }

  // //////////////////////////
  // ///// Property Methods ///////
  // //////////////////////////

  public void removeAllChoosableFileFilters() {
    // This also removes the accept-all filter, so afterwards the combo can have no selection.
    fileFilters.removeAllElements();
  }

  public void removeChoosableFileFilter(FileFilter filter) {
    fileFilters.removeElement(filter);
  }

  public void addChoosableFileFilter(FileFilter filter) {
    fileFilters.addElement(filter);
  }

  /**
   * The details renderer reads fileView each time it paints, so it follows this change; the list
   * renderer is updated here, while the directory combo keeps the renderer it was built with.
   */
  public void setFileView(FileView view) {
    fileView = view;
    fileRenderer.setFileView(fileView);
  }

  public void setSelectedFile(File file) {
    selectedFile = file;
    // The null checks cover calls made before createBottomPanel has made the name field.
    if (file == null) {
      if (filenameTextField != null) {
        filenameTextField.setText("");
      }
    } else if (filenameTextField != null) {
      String text = fileView.getName(selectedFile);
      filenameTextField.setText(text);
      // Only the list view is synced; setSelectedValue scrolls to the file and selects nothing if
      // the model lacks it.
      if (currentView == LISTVIEW) {
        list.setSelectedValue(file, true);
      }
    }
  }

  public File getCurrentDirectory() {
    return currentDirectory;
  }

  public FileSystemView getFileSystemView() {
    return fileSystemView;
  }

  public File getSelectedFile() {
    return selectedFile;
  }

  /**
   * Returns the item highlighted in the active view, which can differ from selectedFile.
   */
  public File getSelectedItem() {
    if (currentView == LISTVIEW) {
      return (File) list.getSelectedValue();
    } else {
      return getDetailsSelection();
    }
  }

  public FileFilter getAcceptAllFileFilter() {
    return acceptAllFileFilter;
  }

  // //////////////////////////////
  // ActionListener Interface ////
  // //////////////////////////////

  public void actionPerformed(ActionEvent event) {
    // Each command string must match one set on a component in createTopPanel or
    // createBottomPanel; unknown commands are ignored.
    String command = event.getActionCommand();
    if (command.equals("Cancel")) {
      cancelAction();
    } else if (command.equals("Selection")) {
      approveFileSelection();
    } else if (command.equals("SetDirectory")) {
      setDirectoryAction();
    } else if (command.equals("UpFolder")) {
      upFolderAction();
    } else if (command.equals("NewFolder")) {
      newFolderAction();
    } else if (command.equals("SetListView")) {
      listViewAction();
    } else if (command.equals("SetDetailView")) {
      detailViewAction();
    } else if (command.equals("FileFilterSelected")) {
      fileFilterAction();
    }
  }

  // /////////////////////////
  // Action Button Methods /////
  // /////////////////////////

  private void fileFilterAction() {
    // A null selection, possible after removing all filters, makes selectedFileFilter null and so
    // shows every file; the rescan rebuilds the models with the new filter.
    selectedFileFilter = (FileFilter) filterComboBox.getSelectedItem();
    setCurrentDirectory(currentDirectory);
  }

  private void setDirectoryAction() {
    // A directory that no longer exists leaves the view where it was, as setCurrentDirectory keeps
    // the current one.
    File file = (File) directoryComboBox.getSelectedItem();

    setCurrentDirectory(file);
  }

  private void upFolderAction() {
    // Moves up by selecting the parent in the combo, which fires its action event and so reaches
    // setDirectoryAction; the parent must be an item the combo can select. At a root getParentFile
    // is null and nothing happens.
    File parent = currentDirectory.getParentFile();
    if (parent != null) {
      directoryComboBox.setSelectedItem(parent);
    }
  }

  /**
   * Also called from the window-closing listener; clears the choice so getSelectedFile returns
   * null after a cancel.
   */
  final void cancelAction() {
    selectedFile = null;
    result = CANCEL_OPTION;
    this.hide();
  }

  /**
   * Swaps the details panel for the list panel and rebuilds the list model for the current
   * directory and filter; validate and repaint are needed after changing the panel's children.
   */
  private void listViewAction() {
    if (currentView == LISTVIEW) {
      return;
    }

    currentView = LISTVIEW;

    fileViewPanel.remove(detailsViewPanel);
    dirModel = new WinDirectoryModel(fileSystemView, currentDirectory, selectedFileFilter);
    list.setModel(dirModel);
    fileViewPanel.add(listViewPanel, BorderLayout.CENTER);
    // The name field is cleared because the previous view's selection no longer applies.
    filenameTextField.setText("");
    fileViewPanel.validate();
    fileViewPanel.repaint();
  }

  /**
   * Mirror of listViewAction for the details table.
   */
  private void detailViewAction() {

    if (currentView == DETAILVIEW) {
      return;
    }

    currentView = DETAILVIEW;

    fileViewPanel.remove(listViewPanel);
    detailsModel = new DetailsViewTableModel(fileSystemView,
        currentDirectory,
        locale,
        selectedFileFilter);
    detailsTable.setModel(detailsModel);
    fileViewPanel.add(detailsViewPanel, BorderLayout.CENTER);
    filenameTextField.setText("");
    fileViewPanel.validate();
    fileViewPanel.repaint();
  }

  /**
   * Creates a folder through the FileSystemView; on an IOException the error is printed and
   * nothing else changes. On success the rescan makes the folder appear, and an editor is placed
   * on it so the user can rename it.
   */
  private void newFolderAction() {
    try {
      newDirectory = fileSystemView.createNewFolder(currentDirectory.getAbsoluteFile());
    } catch (IOException io) {
      System.out.println("Error creating folder " + io);
      newDirectory = null;
    }

    if (newDirectory != null) {
      setCurrentDirectory(currentDirectory);

      if (currentView == LISTVIEW) {
        int index = dirModel.indexOf(newDirectory);

        Rectangle rect = list.getCellBounds(index, index);

        list.add(listViewEditor);
        // A cell at (0, 40) sized 150x20 gets an editor at (20, 40) sized 130x20.
        listViewEditor.setBounds(editX + rect.x, rect.y, rect.width - editX, rect.height);
        listViewEditor.selectAll();
        listViewEditor.requestFocus();

      } else {
        int row = detailsModel.getRow(newDirectory);
        if (row >= 0) {
          // Marks the row editable only long enough for editCellAt to start editing; the edit
          // already started continues after the reset.
          detailsModel.setEditableRow(row);
          detailsTable.editCellAt(row, DetailsViewTableModel.COLUMN_FILENAME);
          detailsViewEditor.selectAll();
          detailsViewEditor.requestFocus();
          detailsModel.resetEditableRow();
        }
      }
    }

  }

  /**
   * Shows each FileFilter by its description; other values keep the default text.
   */
  public static class FilterComboBoxRenderer extends DefaultListCellRenderer {
    final WinFileChooser fileChooser;

    public FilterComboBoxRenderer(WinFileChooser chooser) {
      fileChooser = chooser;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index,
        boolean isSelected, boolean cellHasFocus) {

      super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

      if ((value != null) && (value instanceof FileFilter)) {
        setText(((FileFilter) value).getDescription());
      }

      return this;
    }
  }

  static class DetailsTableCellRenderer extends DefaultTableCellRenderer {
    DateFormat df;

    final WinFileChooser fileChooser;

    DetailsTableCellRenderer(WinFileChooser chooser) {
      super();
      fileChooser = chooser;
      // Dates use the short date and short time styles of the chooser's locale.
      df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, chooser.locale);
    }

    public void setBounds(int x, int y, int width, int height) {
      // Caps the painted width at the preferred width plus 4, so the background covers the text
      // and icon instead of the whole cell; a 225 pixel cell whose content needs 90 pixels is
      // painted 94 wide.
      super.setBounds(x, y, Math.min(width, getPreferredSize().width + 4), height);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int column) {
      // Size and attribute columns align to the trailing edge; all others to the leading edge.
      if ((column == DetailsViewTableModel.COLUMN_FILESIZE)
          || (column == DetailsViewTableModel.COLUMN_FILEATTR)) {
        setHorizontalAlignment(SwingConstants.TRAILING);
      } else {
        setHorizontalAlignment(SwingConstants.LEADING);
      }

      // Selection colors appear only in the name column and only while the table owns focus; every
      // other case uses the plain table colors.
      if ((column == DetailsViewTableModel.COLUMN_FILENAME) && (table.isRowSelected(row))
          && (table.isFocusOwner())) {
        super.setForeground(table.getSelectionForeground());
        super.setBackground(table.getSelectionBackground());
      } else {
        super.setForeground(table.getForeground());
        super.setBackground(table.getBackground());
      }

      setFont(table.getFont());

      setValue(value);
      return this;
    }

    public void setValue(Object value) {
      // The icon is cleared first because this one renderer is reused for every cell.
      setIcon(null);

      // Files show the FileView's name and icon and dates use the short format; anything else,
      // null included, goes to the default rendering.
      if (value instanceof File) {
        File file = (File) value;
        String fileName = fileChooser.fileView.getName(file);
        setText(fileName);

        Icon icon = fileChooser.fileView.getIcon(file);

        setIcon(icon);
      } else if (value instanceof Date) {
        setText((value == null) ? "" : df.format((Date) value));
      } else {
        super.setValue(value);
      }
    }
  }

  // Filtering methods
  public boolean accept(File f) {
    // A null file or a null filter counts as accepted.
    boolean shown = true;
    if ((f != null) && (selectedFileFilter != null)) {
      shown = selectedFileFilter.accept(f);
    }
    return shown;
  }

  private void processFileSelection() {
    // Reads the highlighted item of the active view, not the name field.
    File selection = null;
    if (currentView == LISTVIEW) {
      selection = (File) list.getSelectedValue();
    } else {
      selection = getDetailsSelection();
    }

    if (selection == null) {
      return;
    }

    // A directory is handed to the directory combo model's addItem, and the dialog stays open
    // without a result. A plain file becomes the result with APPROVE_OPTION.
    if (selection.isDirectory()) {
      directoryComboBoxModel.addItem(selection);
    } else {
      selectedFile = selection;
      result = APPROVE_OPTION;
      this.hide();
    }
  }

  /**
   * Approves without touching selectedFile, so the caller reads whatever it already holds.
   */
  public void approveSelection() {
    result = APPROVE_OPTION;
    this.hide();
  }

  private void approveFileSelection() {
    // Open mode uses the view selection and ignores typed text. Save mode uses the typed name:
    // empty text or a forbidden character returns and leaves the dialog open. A directory
    // "C:\Docs" and a name "a.txt" give "C:\Docs\a.txt" with a backslash separator.
    if (dialogType == OPEN_DIALOG) {
      processFileSelection();
    } else {
      String filename = filenameTextField.getText();

      if (filename.length() <= 0) {
        return;
      }

      if (containsBadChars(filename)) {
        return;
      }

      selectedFile = new File(currentDirectory.getPath() + File.separator + filename);

      result = APPROVE_OPTION;
      this.hide();
    }
  }

  /**
   * The loop stops at the first forbidden character, so c holds the character named in the
   * message: "a:b" stops at ':'. An empty name returns false without a message.
   */
  public boolean containsBadChars(String name) {
    boolean badChar = false;
    char c = ' ';
    int length = name.length();
    for (int i = 0; (i < length) && !badChar; i++) {
      c = name.charAt(i);
      switch (c) {
      case '\\':
        badChar = true;
        break;
      case '/':
        badChar = true;
        break;
      case ':':
        badChar = true;
        break;
      case '*':
        badChar = true;
        break;
      case '?':
        badChar = true;
        break;
      case '\"':
        badChar = true;
        break;
      case '<':
        badChar = true;
        break;
      case '>':
        badChar = true;
        break;
      case '|':
        badChar = true;
        break;
      case ';':
        badChar = true;
        break;
      default:
        break;
      }
    }

    if (badChar) {
      JOptionPane.showMessageDialog(this,
          "The character " + c + " cannot be used in the file name.");
    }

    return badChar;
  }

  /**
   * Uses the first selected row as the model row, or returns null when no row is selected.
   */
  private File getDetailsSelection() {
    int row = detailsTable.getSelectedRow();

    if (row < 0) {
      return null;
    }
    return detailsModel.getFileAt(row);
  }

  /**
   * Mouse handling for both the list and the table. A double click runs the same selection as the
   * approve button does in open mode; a single click on a file fills the name field and sets
   * selectedFile, and on a directory clears the field in open mode only.
   */
  static class FileMouseAdapter extends MouseAdapter {
    final WinFileChooser fileChooser;

    FileMouseAdapter(WinFileChooser chooser) {
      fileChooser = chooser;
    }

    // File list mouse listener
    public void mouseClicked(MouseEvent e) {
      if (e.getClickCount() == 2) {
        fileChooser.processFileSelection();
      } else {
        File selection = null;
        if (fileChooser.currentView == LISTVIEW) {
          selection = (File) fileChooser.list.getSelectedValue();
        } else {
          selection = fileChooser.getDetailsSelection();
        }

        if (selection == null) {
          return;
        }

        if (selection.isDirectory()) {
          if (fileChooser.dialogType == OPEN_DIALOG) {
            fileChooser.filenameTextField.setText("");
          }
        } else {
          fileChooser.selectedFile = selection;
          String text = fileChooser.fileView.getName(selection);
          fileChooser.filenameTextField.setText(text);
        }
      }
    }
  }

  // Accept all files filter
  // ---------------------------------
  protected static class AcceptAllFileFilter extends FileFilter {
    final WinFileChooser fileChooser;

    public AcceptAllFileFilter(WinFileChooser chooser) {
      fileChooser = chooser;
    }

    public boolean accept(File f) {
      return true;
    }

    public String getDescription() {
      return UIManager.getString("FileChooser.acceptAllFileFilterText", fileChooser.locale);
    }
  }

  // TableCell Editor
  // --------------------------------
  static class FileTableEditor extends DefaultCellEditor {
    final WinFileChooser fileChooser;

    public FileTableEditor(WinFileChooser chooser, JTextField textField) {
      super(textField);
      fileChooser = chooser;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
        int row, int column) {
      Component comp = super.getTableCellEditorComponent(table, value, isSelected, row, column);

      if (value instanceof File) {
        String text = fileChooser.fileSystemView.getSystemDisplayName((File) value);
        fileChooser.detailsViewEditor.setText(text);
        fileChooser.detailsViewEditor.requestFocus();
        fileChooser.detailsViewEditor.selectAll();
      }
      return comp;
    }

    public boolean isCellEditable(EventObject e) {
      return super.isCellEditable(e);
    }
  }

  // FocusListener for editors
  // ----------------------------
  class EditorFocusListener implements FocusListener {
    public void focusGained(FocusEvent e) {}

    public void focusLost(FocusEvent e) {
      editNewFolder();
    }
  }

  // Action Listener for editors
  // ----------------------------
  class EditorActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      editNewFolder();
    }
  }

  /**
   * Renames newDirectory within the current directory to the editor text, so "Reports" under
   * "C:\Docs" becomes "C:\Docs\Reports"; empty text keeps the created name. The list editor
   * overlay is removed and the rescan shows the result.
   */
  public void editNewFolder() {
    String text;

    if (currentView == LISTVIEW) {
      text = listViewEditor.getText();
    } else {
      text = detailsViewEditor.getText();
    }

    if (text.length() > 0) {
      String parent = currentDirectory.getPath();
      File temp = new File(parent + File.separator + text);
      newDirectory.renameTo(temp);
    }
    if (currentView == LISTVIEW) {
      list.remove(listViewEditor);
    }

    setCurrentDirectory(currentDirectory);
  }

  /**
   * Turns the button's action command back into an index into shortcuts and opens that folder.
   */
  class ShortCutAction implements ActionListener {
    public void actionPerformed(ActionEvent event) {
      String indexString = event.getActionCommand();
      int index = Integer.parseInt(indexString);

      setCurrentDirectory(shortcuts[index]);
    }
  }

}
