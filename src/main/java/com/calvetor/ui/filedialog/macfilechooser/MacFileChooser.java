/*
 * Presents a modal file dialog for opening or saving that browses in columns. A "From:" combo box
 * names the current folder. A horizontally scrolling row of lists shows the file-system roots and
 * then the contents of each folder on the path down to it. A bottom panel holds the document-type
 * box, a name field and the Cancel and approve buttons. Choosing a folder in the combo box, or
 * clicking one in a list, fires the combo box's "from" action, and actionPerformed rebuilds every
 * column through setListPanels. Each show method sets the labels and the open or save mode, then
 * blocks in the modal show() until a handler stores the result and hides the dialog.
 */
package com.calvetor.ui.filedialog.macfilechooser;

import com.calvetor.ui.ComponentGroupLayout;
import com.calvetor.ui.ScrollList;
import com.calvetor.ui.ScrollingList;
import com.calvetor.ui.filedialog.CustomFileFilter;
import com.calvetor.ui.filedialog.FileDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;
import javax.swing.filechooser.FileView;

public class MacFileChooser
  extends JDialog
  implements FileDialog, ActionListener  {

  /**
   * Result codes returned by the show methods. ERROR_OPTION remains when the dialog is closed from
   * its window, or when an open dialog is approved with no file selected.
   */
  public static final int CANCEL_OPTION  = 1;
  public static final int APPROVE_OPTION = 0;
  public static final int ERROR_OPTION   = -1;
  
  /**
   * Width in pixels given to each cell of every column list.
   */
  private static int FIXED_CELL_WIDTH = 175;
  /**
   * Values for dialogType. The mode changes how clicks, typing and the approve button treat the
   * selected file.
   */
  private static int OPEN_DIALOG      = 0;
  private static int SAVE_DIALOG      = 1;
  /**
   * Empty-border padding used around both the column area and the bottom panel.
   */
  private static int LEFT_MARGIN      = 20;
  private static int RIGHT_MARGIN     = 20;
  private static int TOP_PADDING      = 10;
  private static int BOTTOM_PADDING   = 10;

  private JComboBox fromComboBox;
  private JComboBox docTypeComboBox;

  private JPanel       bottomPanel;  
  private JPanel       listPanel; 
  private GridLayout   listGrid;    
  private JScrollPane  mainHorizScrollpane;
  private ScrollingList list;
  private JTextField     filenameTextField;

  private JLabel filenameLabel;
  private JLabel dirLabel;

  private File prototypeDisplayValue;

  /**
   * File the dialog reports. In open mode only a clicked file, a double-clicked file or a default
   * file sets it. In save mode it may also be rebuilt from the typed name and the current folder.
   */
  private File selectedFile;

  private FileSystemView fileSystemView;
  private MacFileRenderer fileRenderer;
  private FileView fileView;
  private FileFilter fileFilter;
  private JButton approveButton;
  private MacComboBoxModel fromComboBoxModel;
  private ListMouseListener listMouseListener;
  /**
   * Pixel width of one column, including its scrollbar and insets, used as the block increment of
   * the main horizontal scrollbar.
   */
  private int       scrollIncrement;
  
  /**
   * Read once in the constructor; centerDialog needs it, so it must be set before the first
   * centering.
   */
  Dimension         screenSize;
  /**
   * Outcome handed back by showDialog. It is reset to ERROR_OPTION at each show, then overwritten
   * by the button and double-click handlers before they hide the dialog.
   */
  private int         result;
  /**
   * OPEN_DIALOG or SAVE_DIALOG, set by a show method just before the dialog appears.
   */
  private int         dialogType;
  /**
   * Desktop folder found in the home directory while the combo model is built, or null if the home
   * directory has no entry named Desktop.
   */
  private File        desktop;
  /**
   * Lays out the label and component rows of the bottom panel; addComponent and removeComponents
   * go through it.
   */
  private ComponentGroupLayout bottomPanelLayout;

 /**
  *    Constructor-
  */
  public MacFileChooser( JFrame frame, File[] shortcuts )
  {
    // Modal, so show() in showDialog blocks until a handler hides the dialog.
    super( frame, true );

    addWindowListener( new WindowAdapter() {
      public void windowClosing( WindowEvent e ) {
        // Closing the window disposes the dialog without touching result, so the show method
        // returns ERROR_OPTION.
        dispose();
      }
    });

    // These objects must exist before the panels are built. createFromPanel hands fileView to its
    // renderer, createListPanel lists files through fileFilter, fileRenderer and
    // listMouseListener, and createButtonPanel shows the filter's description.
    fileFilter       = new DefaultFileFilter( this );
    fileSystemView   = FileSystemView.getFileSystemView();
    fileView         = new MacFileView( fileSystemView, getLocale() );
    fileRenderer     = new MacFileRenderer( fileView );
    listMouseListener= new ListMouseListener( this );
    // Needs fileSystemView, set above, to find the home directory.
    fromComboBoxModel= createFromComboBoxModel( shortcuts );

    Container container = getContentPane();
    // Order matters: createFromPanel creates fromComboBox, whose selected folder createListPanel
    // reads to build the first columns.
    container.add( createFromPanel(), "North" );
    container.add( createListPanel(), "Center" );
    container.add( createBottomPanel(), "South" );
    // Keeps the main scrollbar's block increment equal to one column width whenever the dialog is
    // resized.
    addComponentListener( new ListComponentListener( this ) );

    pack();

    // Read after pack() and before centerDialog, which needs both the packed size and the screen
    // size.
    screenSize = Toolkit.getDefaultToolkit().getScreenSize(); 
    centerDialog();
  }

  public File getDesktop(){ return desktop; }

 /**
  *    setApproveText-
  *    @param text <code>String</code> label for approve button.
  */  
  public void setApproveText( String text )
  {
    approveButton.setText(text);
  }

  /**
   * Adds a labelled row to the bottom panel. The resize flag goes to ComponentGroupLayout with the
   * pair, and validate() lays the dialog out again at once.
   */
  public void addComponent( JLabel label, JComponent component, boolean resize )
  {
    bottomPanelLayout.add( label, component, resize );
    validate();
  }

  public void removeComponents( Component label, Component component )
  {
    bottomPanelLayout.removeComponents( label, component );
    validate();
  }

  private void centerDialog()
  {
    // Clamps the width to the screen, then centers the dialog; the vertical position leaves 28
    // pixels out of the screen height before halving. Example: a 1024x768 screen and a 600x400
    // dialog give x = 212 and y = (768 - 28 - 400) / 2 = 170.
    Dimension dialogSize = getSize();
    if( dialogSize.width > screenSize.width )
      dialogSize.width = screenSize.width;
    int x = (screenSize.width - dialogSize.width)/2;
    int y = (screenSize.height - 28 - dialogSize.height)/2;
    setBounds(x, y, dialogSize.width, dialogSize.height);
  }
  
  public void setCurrentDirectory( File dir ) 
  {
    // Overwrites slot 0 of the combo model and selects it. The combo box's "from" action event
    // then reaches actionPerformed, which rebuilds the columns for this folder.
    fromComboBoxModel.setElementAt( dir, 0 );
    fromComboBox.setSelectedIndex( 0 );
  }
  
  public void setSelectedFile( File file )
  {
    // Keeps the approve button and name field in step with the selection. A file enables approve
    // and shows its display name from fileView; null disables approve and clears the field.
    selectedFile = file;
    if( selectedFile != null )
    {
      approveButton.setEnabled( true );
      filenameTextField.setText( fileView.getName( file ));
    }
    else
    {
      approveButton.setEnabled( false );
      filenameTextField.setText("");
    }
  }

  private int showDialog()
  {
    int           componentWidth;
    JViewport     viewport;
    Dimension     componentSize;
    Dimension     extent;
    Dimension     view;

    // Any exit not handled by the buttons or a double-click leaves this value.
    result = ERROR_OPTION;
    rescanCurrentDirectory();

    validate();
    // Column 0 always exists after the rescan, because setListPanels builds one column for the
    // roots plus one per folder on the path. Its preferred width stands for the width of every
    // column.
    Component component = listPanel.getComponent(0);
    componentSize = component.getPreferredSize();
    componentWidth = componentSize.width;
    
    viewport   = mainHorizScrollpane.getViewport();
    extent     = viewport.getExtentSize(); 
    view       = viewport.getViewSize();

    Dimension  dialogSize = getSize();
    // diff is the width the dialog uses outside the viewport. It is kept while the viewport is
    // narrowed to exactly two columns.
    int diff = dialogSize.width - extent.width;

    extent.width = componentWidth*2; 
    viewport.setExtentSize( extent );

    dialogSize.width = extent.width + diff;
    setSize( dialogSize );

    // Scrolls to the right end so the last two columns show: the parent's listing with the current
    // folder selected, and that folder's contents. Example: 200-pixel columns, a 700-pixel dialog
    // and a 650-pixel extent give diff 50, a 400-pixel extent and a 450-pixel dialog; a 1000-pixel
    // view scrolls to 600.
    int offset = view.width-extent.width;
    viewport.setViewPosition( new Point(offset,0) );
    centerDialog();

    // Blocks until a handler hides the dialog; only then is result read.
    show();  // Run modal dialog.
    return result;
  }

  public int showOpenDialog( Component parent, File defaultFile ) {
    return showOpenDialog( parent, defaultFile, null, null, null );
  }
  public int showOpenDialog( Component parent ) {
    return showOpenDialog( parent, null, null, null );
  }
  public int showSaveDialog( Component parent ) {
    return showSaveDialog( parent, null, null, null );
  }

  public int showOpenDialog( Component parent, File defaultFile, String button )
  {
    return showOpenDialog( parent, defaultFile, null, button, null );
  }
  public int showOpenDialog( Component parent, String button )
  {
    return showOpenDialog( parent, null, button, null );
  }
  public int showSaveDialog( Component parent, String button )
  {
    return showSaveDialog( parent, null, button, null );
  }

  public int showOpenDialog( Component parent, File defaultFile, 
                             String title, String button, String from )
  {
    // Null labels fall back to defaults. A default file becomes the selection and enables approve,
    // and the mode is set before showDialog so the handlers see it.
    if( button == null ) button = " Open ";
    if( title == null  ) title  = "Open:";
    if( from == null   ) from   = "From:";
    approveButton.setText( button );
    filenameLabel.setText( title );
    dirLabel.setText( from );
    setSelectedFile( defaultFile );
    dialogType= OPEN_DIALOG;
    return showDialog();
  }

  public int showOpenDialog( Component parent, 
                             String title, String button, String from )
  {
    // Starts with no selection, so approve stays disabled until a file is clicked.
    if( button == null ) button = " Open ";
    if( title == null  ) title  = "Open:";
    if( from == null   ) from   = "From:";
    approveButton.setText( button );
    filenameLabel.setText( title );
    dirLabel.setText( from );
    approveButton.setEnabled( false );
    setSelectedFile( null );
    dialogType= OPEN_DIALOG;
    return showDialog();
  }

  public int showSaveDialog( Component parent,
                             String title, String button, String from )
  {
    // Keeps any selection left from before. Approve is enabled only if there is one; typing a name
    // enables it later through the name field's document listener.
    if( button == null ) button = "Save";
    if( title == null  ) title  = "Save:";
    if( from == null   ) from   = "From:";
    approveButton.setText( button );
    filenameLabel.setText( title );
    dirLabel.setText( from );
    if( selectedFile != null )
      approveButton.setEnabled( true );
    else
      approveButton.setEnabled( false );
    dialogType= SAVE_DIALOG;
    return showDialog();
  }

  public File getSelectedFile()
  {
    return selectedFile;
  }
  public void setFileView( FileView fileView )
  {
    // The renderer is shared by every column, so giving it the new view changes how all columns
    // draw their entries. Only the most recently created column is given the renderer again.
    this.fileView = fileView;
    list.setCellRenderer(fileRenderer);
    fileRenderer.setFileView(fileView);
  }

  public void rescanCurrentDirectory()
  {
    // Rebuilds all columns from the folder selected in the combo box; showDialog calls this so
    // each showing reflects the disk.
    File file = (File)fromComboBox.getSelectedItem();
    setListPanels( file );
  }

  public void removeAllChoosableFileFilters()
  {
    // With no filter every file is listed.
    fileFilter = null;
    // The document-type box stays empty until a filter is added.
    docTypeComboBox.removeAllItems();
  }

  public void addChoosableFileFilter( FileFilter f )
  {
    // Only one filter is kept: the new one replaces the current one, and the box shows just its
    // description. setListPanels casts the filter to java.io.FileFilter, so any filter passed here
    // must implement that interface too, or the next rebuild throws ClassCastException.
    fileFilter = f;
    docTypeComboBox.removeAllItems();
    docTypeComboBox.addItem( f.getDescription() );
  }

  public void setAccessory( JComponent accessory )
  {
    // The accessory goes above the button area, and pack() resizes the dialog to fit it.
    bottomPanel.add( accessory, "North" );
    pack();
  }

  public void removeAccessory( JComponent accessory )
  {
    bottomPanel.remove( accessory );
    pack();
  }


  public void setScrollIncrement()
  {
    // Measures one column from the second list, since the grid always has at least two. The width
    // is its view width plus vertical scrollbar width plus border insets, so a page scroll moves
    // one column. Example: a 175-pixel view, a 15-pixel scrollbar and insets of 1 on each side
    // give 192.
    JScrollPane pane              = (JScrollPane)listPanel.getComponent(1);
    JScrollBar  bar               = pane.getVerticalScrollBar();
    Dimension   viewSize;
    int         scrollbarWidth;
    Insets      insets;

    viewSize = pane.getViewport().getViewSize();
    scrollbarWidth = bar.getPreferredSize().width;
    insets = pane.getInsets();
    scrollIncrement = viewSize.width + scrollbarWidth + insets.left + insets.right;

    JScrollBar mainHorizScrollbar = mainHorizScrollpane.getHorizontalScrollBar();
    mainHorizScrollbar.setBlockIncrement( scrollIncrement );
 }



  private JPanel createFromPanel()
  {
    dirLabel = new JLabel("From:");
    fromComboBox = new JComboBox();
    fromComboBox.setRenderer(
      new MacDirectoryComboBoxRenderer( fileView ));
    fromComboBox.setModel( fromComboBoxModel );
    fromComboBox.setPrototypeDisplayValue( prototypeDisplayValue );
    // Action events from the combo box carry the command "from", which actionPerformed matches.
    fromComboBox.addActionListener(this);
    fromComboBox.setActionCommand("from");
 
    JPanel panel = new JPanel( new FlowLayout() );
    panel.add( dirLabel );
    panel.add( fromComboBox );

    return panel;
  } 

 /**
  *    createListPanel - 
  */
  private JPanel createListPanel()
  {
    // One row with a column count that setListPanels adjusts. getColumns() is read back there as
    // the number of columns present, starting at 0.
    listGrid = new GridLayout(1,0);
    listPanel = new JPanel( listGrid );

    File selection = (File)fromComboBox.getSelectedItem();
    // Fills the grid before it is wrapped in the scroll pane.
    setListPanels( selection );

    mainHorizScrollpane = new JScrollPane( listPanel );
    // The main pane only scrolls sideways; each column list scrolls its own entries vertically.
    mainHorizScrollpane.setHorizontalScrollBarPolicy
                        ( JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS );
    mainHorizScrollpane.setVerticalScrollBarPolicy
                        ( JScrollPane.VERTICAL_SCROLLBAR_NEVER );

    JPanel borderPanel = new JPanel(new BorderLayout());
    borderPanel.setBorder(
      BorderFactory.createEmptyBorder(TOP_PADDING,
                                      LEFT_MARGIN,
                                      BOTTOM_PADDING,
                                      RIGHT_MARGIN));
    borderPanel.add( mainHorizScrollpane, "Center" );
    
    return borderPanel;
  }

 /**
  *    createListPane - 
  */
  private ScrollingList createListPane(int index)
  {
    // Panel for the list of dir/files.
    list = new ScrollingList(index);
    // The index given at creation equals the column's position in listPanel; the mouse listener
    // relies on this to find the column to its left. The list field ends up holding the most
    // recently created column.
    list.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
    list.setFixedCellWidth(FIXED_CELL_WIDTH);
    // Every column shares one mouse listener and one renderer.
    list.addListMouseListener( listMouseListener );
    list.setHorizontalScrollBarPolicy
         (JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    list.setVerticalScrollBarPolicy
         (JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    list.setCellRenderer( fileRenderer );

    return list;
  }

 /**
  *    createBottomPanel - 
  */
  private JPanel createBottomPanel()
  {
    bottomPanel = new JPanel(new BorderLayout());
    bottomPanel.setBorder(
      BorderFactory.createEmptyBorder(TOP_PADDING,
                                      LEFT_MARGIN,
                                      BOTTOM_PADDING,
                                      RIGHT_MARGIN));
    // The button area goes South, leaving North free for an accessory.
    bottomPanel.add( createButtonPanel(), "South" );

    return bottomPanel;
  }

  private JPanel createButtonPanel()
  {
    JPanel        bottomComponentPanel;
    JButton       button;
    JPanel        betterFlowPanel;
    JPanel        flowPanel;

    bottomComponentPanel = new JPanel();
    // Rows of label and component pairs: the document type first, then the name field, the only
    // one added with resize true.
    bottomPanelLayout= new ComponentGroupLayout( bottomComponentPanel );
    bottomPanelLayout.setInsets( new Insets(0,2,5, 2));    
    bottomComponentPanel.setLayout( bottomPanelLayout );
    docTypeComboBox = new JComboBox();
    // Shows the description of the filter set in the constructor, so fileFilter must not be null
    // here.
    docTypeComboBox.addItem( fileFilter.getDescription() );
    bottomPanelLayout.add("Document Type:", docTypeComboBox, false );
    filenameLabel = new JLabel("Open:");
    filenameTextField = new JTextField();
    // In a save dialog, typing a name enables Save.
    filenameTextField.getDocument().addDocumentListener( new DocumentListener() {
      public void insertUpdate( DocumentEvent e ) {
        if( dialogType == SAVE_DIALOG )
          approveButton.setEnabled( true );
      }
      // Deleting text never disables approve; an emptied name is caught when approve is pressed.
      public void removeUpdate( DocumentEvent e ) {}
      public void changedUpdate( DocumentEvent e ) {}
    });
    bottomPanelLayout.add( filenameLabel, filenameTextField, true );

    // Cancel keeps its default action command, its label "Cancel", which actionPerformed matches.
    // The approve button gets the fixed command "Approve", so relabelling it in the show methods
    // does not break dispatch.
    button = new JButton("Cancel");
    approveButton = new JButton(" Open ");
    approveButton.setActionCommand("Approve");
    button.addActionListener( this );
    approveButton.addActionListener( this );

    flowPanel = new JPanel( new FlowLayout( FlowLayout.RIGHT ));
    flowPanel.add( button );
    flowPanel.add( approveButton );
    betterFlowPanel = new JPanel( new BorderLayout() );
    betterFlowPanel.add( bottomComponentPanel, "Center" );
    betterFlowPanel.add( flowPanel, "South" );
    
    return betterFlowPanel;
  }

 /**
  *    createFromComboBoxModel
  *    Creates a selection list with the Documents (or home)
  *    directory, the Desktop, the home directory and the shortcuts.
  */  
  private MacComboBoxModel createFromComboBoxModel( File[] shortcuts )
  {
    MacComboBoxModel  fromComboBoxModel;
    File emptyFile = new File(" ");
    File home = fileSystemView.getHomeDirectory();
    // Find Documents directory.
    File documents = null;
    // Takes the first entry of the home directory named exactly "Documents".
    File[] files = home.listFiles();
    for( int i=0; i< files.length; i++ )
    {
      String filename = files[i].getName();
      if( filename.equals("Documents"))
      {
        documents = files[i];
        break;
      }
    }

    // Find Desktop directory.
    desktop = null;
    // Lists the home directory again and keeps the first entry named exactly "Desktop" in the
    // field that getDesktop returns.
    files = home.listFiles();
    for( int i=0; i< files.length; i++ )
    {
      String filename = files[i].getName();
      if( filename.equals("Desktop"))
      {
        desktop = files[i];
        break;
      }
    }
    // The first element added becomes the model's selection, so the dialog opens on Documents, or
    // on home when there is none. This slot 0 is overwritten whenever a folder is chosen by a
    // click or by setCurrentDirectory.
    fromComboBoxModel = new MacComboBoxModel( this );
    if( documents != null )
      fromComboBoxModel.addElement( documents );
    else
      fromComboBoxModel.addElement( home );

    // A File named by a single space sits between the replaceable slot 0 and the fixed entries.
    fromComboBoxModel.addElement( emptyFile );

    if( desktop != null )
      fromComboBoxModel.addElement( desktop );
    // Home is always added, after Desktop when it is found, followed by the shortcuts in the given
    // order; a null array adds none.
    fromComboBoxModel.addElement( home );

    // Add user shortcuts.
    if( shortcuts != null )
    {
      for( int i=0; i< shortcuts.length; i++ )  
        fromComboBoxModel.addElement( shortcuts[i] );
    }

    return fromComboBoxModel;
  }
  
 /**
  *    processFromSelection
  */
  private void processFromSelection()
  {
    File selection = (File)fromComboBox.getSelectedItem();
    // In save mode the chosen name moves with the folder: a selection of /a/report becomes
    // /b/report when /b is picked. Open mode leaves its selection as it is.
    if( dialogType == SAVE_DIALOG && selectedFile != null )
    {
      setSelectedFile( new File( selection, selectedFile.getName()));
    }
    setListPanels( selection );
  }
  

 /**
  *    setListPanels
  */
  private void setListPanels( File from )
  {
    // Builds one column for the roots, then one per folder from the root down to from. Each column
    // lists a folder's contents through fileFilter and selects the next folder on the path; from
    // must not be null. Example: /Users/a/Documents gives the path [Documents, /Users/a, /Users,
    // /] and five columns: roots with / selected, then / with Users, /Users with a, /Users/a with
    // Documents, then Documents' contents.
    int           curNumColumns, numColumns, numFiles, index, compIndex, i;
    File          file;
    File[]        files;
    Vector        hierarchy;
    ScrollingList list;

    curNumColumns = listGrid.getColumns();
   
    // Gather the from directory hierarchy.
    hierarchy = new Vector();
    hierarchy.add( from );
    File parent = from.getParentFile();
    while( parent != null )
    {
      hierarchy.add( parent );
      parent = parent.getParentFile();
    } 
    numFiles   = hierarchy.size();
    // One column more than the path length, for the list of roots.
    numColumns = numFiles + 1;

    // Determine how many columns must be added or removed.
    if( curNumColumns > numColumns )
    {
       contractListColumns
       ( curNumColumns, numColumns );
    }
    else
    if( from.isFile() && curNumColumns < numColumns )
    {
      expandListColumns
      ( curNumColumns, numColumns );                      
    }
    else
    if( from.isDirectory() && curNumColumns <= numColumns )
    {
      expandListColumns( curNumColumns, numColumns );
    }
    compIndex = 0;
    // Add in the root directories.
    list = (ScrollingList)listPanel.getComponent(compIndex);
    // Roots fill column 0, with the root of from's path selected.
    files = File.listRoots();
    list.setListData( files ); 
    compIndex++; 

    index = hierarchy.size()-1; 
    file = (File)hierarchy.elementAt( index );
    list.setSelectedValue( 
    file, true );

    // Set the directory lists.
    for( i=index; i>=0; i-- )
    {
      // Walks the path from the root, at the highest index, down to from itself, filling the
      // columns left to right. Each column except the last selects hierarchy element i-1, the
      // folder one step deeper.
      file = (File)hierarchy.elementAt( i );
      list = (ScrollingList)listPanel.getComponent(compIndex);
      // A null filter lists every entry; otherwise rejected entries are hidden.
      list.setListData( file.listFiles( (java.io.FileFilter)fileFilter ));
      if( i != 0 )
        list.setSelectedValue( hierarchy.elementAt( i-1 ), true );
      compIndex++;
    }
    // Refill the final column and select the chosen file in it.
    file = (File)hierarchy.elementAt( 0 );
    // Only a directory's column gets the chosen file selected, or its selection cleared when there
    // is none. compIndex-1 is the last column filled by the loop.
    if( file.isDirectory() )
    {
      list = (ScrollingList)listPanel.getComponent( compIndex-1 );
      list.setListData( file.listFiles( (java.io.FileFilter)fileFilter ));
      if( selectedFile != null )
        list.setSelectedValue( selectedFile, true );
      else
        list.clearSelection();
    }
    // Lays the grid out again after columns were added or removed.
    validate();
 }

 /**
  *    contractListColumns
  */
  private void contractListColumns
  ( int numColumns, int numFiles )
  {
    // The first parameter is the current column count and the second is the target. Columns are
    // removed from the end so every remaining column's index still matches its position.
    for( int i=numColumns-1; i>=numFiles; i-- )
    {
      listPanel.remove( i );
    }
    listGrid.setColumns( numFiles );
    listGrid.layoutContainer( listPanel );
  }

 /**
  *    expandListColumns
  */
  private void expandListColumns
  ( int numColumns, int numFiles )
  {
    for( int i = numColumns; i < numFiles; i++ )
    {
      // New columns are appended with their position as their index, keeping index and position
      // equal for the mouse listener.
      listPanel.add( createListPane( i ));
    }
    listGrid.setColumns( numFiles );
    listGrid.layoutContainer( listPanel );
  }

 /**
  *    updateFromComboBox
  */
  private void updateFromComboBox( File file )
  {
    // Overwriting slot 0 and selecting it fires the "from" action, so a call from the mouse
    // listener rebuilds the columns around the given folder.
    fromComboBoxModel.setElementAt( file, 0 );
    fromComboBox.setSelectedIndex( 0 );
  } 

  public void approveSelection()
  {
    // Hiding the modal dialog lets showDialog return APPROVE_OPTION, whatever the current
    // selection.
    result = APPROVE_OPTION;
    setVisible(false);
  }

  public boolean containsBadChars( String name )
  {
    // Stops at the first forbidden character: double quote, *, /, :, ;, <, >, ?, backslash or |.
    // That character is left in c for the message. An empty name returns false with no message.
    // Example: "a:b" stops at ':' and reports it.
    boolean badChar = false;
    char    c=' ';
    int len= name.length();
    for( int i=0; i< len && badChar == false; i++ )
    {
      c = name.charAt(i);
      switch( c )
      {
        case '"' :
          badChar = true;
          break;
        case '*' :
          badChar = true;
          break;
        case '/' :
          badChar = true;
          break;
        case ':' :
          badChar = true;
          break;
        case ';' :
          badChar = true;
          break;
        case '<' :
          badChar = true;
          break;
        case '>' :
          badChar = true;
          break;
        case '?' :
          badChar = true;
          break;
        case '\\' :
          badChar = true;
          break;
        case '|' :
          badChar = true;
          break;
      } // end switch.
    }   // end for.
    if( badChar )
    {
      JOptionPane.showMessageDialog
        ( this, 
          "The character " + c + " cannot be used in the file name." );
    }
    return badChar;
  }

 /**
  *    actionPerformed-
  */
  public void actionPerformed( ActionEvent event )
  {
    // Dispatches on the action command: "from" from the combo box, "Cancel" from the cancel
    // button's label, and "Approve" from the approve button.
    String command = event.getActionCommand();

    if( command.equals("from") )
    {
      processFromSelection();
    }
    else
    if( command.equals("Cancel") )
    {
      result = CANCEL_OPTION;
      setVisible(false);
    }
    else
    if( command.equals("Approve") )
    {
      String filename;
      if( dialogType == OPEN_DIALOG )
      {
        // Open mode approves only with a selection. Without one the dialog still hides, and the
        // show method returns ERROR_OPTION.
        if( selectedFile != null )
        {
          result = APPROVE_OPTION;
        }
        setVisible(false);
      }
      else   // SAVE_DIALOG
      {
        filename = filenameTextField.getText();
        // Save mode keeps the dialog open on an empty name or a forbidden character, so the user
        // can correct it.
        if( filename.length() <= 0 )
        { 
          String   message;

          message =
"You must either select a file or enter a filename to save to.";
          JOptionPane.showMessageDialog(this, message );      
          return;
        }

        if( containsBadChars( filename ))
          return;

        result = APPROVE_OPTION;

        // When the typed name equals the selected file's display name, the selected file is
        // returned unchanged.
        if( selectedFile != null )
        {
          String selectedFilename = fileView.getName( selectedFile );
          // A typed name that differs from the selected file's display name is resolved against
          // the folder shown, not the selected file's folder.
          if( !filename.equals( selectedFilename ))
          {
            selectedFile = new File( (File)fromComboBox.getSelectedItem(), filename );
          }
        }
        else
        {
          // With nothing selected, the typed name is placed in the folder shown in the combo box.
          // Example: typing notes.txt while /Users/a is shown yields /Users/a/notes.txt.
          selectedFile = new File( (File)fromComboBox.getSelectedItem(), filename );
        }
        setVisible(false);
      }
    }
  }
  
 /**
  *    MouseListener for the scrolling lists managed by
  *    MacFileChooser.
  */
  static class ListMouseListener
    extends MouseAdapter
  {
    final MacFileChooser chooser;

    ListMouseListener( MacFileChooser chooser )
    {
      this.chooser = chooser;
    }

    public void mouseClicked( MouseEvent event )
    {
      ScrollList    list;
      File          selection;
      int           numColumns, index;
      ScrollingList scrollingList;

      list = (ScrollList)event.getSource();
      selection = (File)list.getSelectedValue();
      // Clicks that leave the list with no selected value are ignored.
      if( selection == null )
        return;

      // A double-click approves and closes only on a file. On a folder it does nothing more, since
      // the first click of the pair already opened that folder.
      if( event.getClickCount() == 2 )
      {
        if( selection.isFile() )
        {
          chooser.setSelectedFile( selection );
          chooser.result = APPROVE_OPTION;
          chooser.setVisible(false);
        }
        return;
      }

      numColumns    = chooser.listGrid.getColumns();
      scrollingList = list.getScrollingList(); 
      index         = scrollingList.getIndex();
      // A single click on a file selects it. If the file is not in the last column, the folder
      // selected in the column to its left becomes current, dropping the deeper columns. Example:
      // with five columns, a file clicked in column 2 makes column 1's selected folder current,
      // leaving three columns with the file selected in the last.
      if( selection.isFile() )
      {
        chooser.setSelectedFile( selection );
        if( index < numColumns - 1 )
        {
          ScrollingList previous = (ScrollingList)chooser.listPanel.getComponent(index-1);
          selection = (File)previous.getSelectedValue();
          chooser.updateFromComboBox( selection );
        }
      }
      else
      {
        // A click on a folder clears the selection in open mode; in save mode the chosen name
        // moves into that folder. The folder then becomes current, adding a column for its
        // contents.
        if( chooser.dialogType == OPEN_DIALOG )
        {
          chooser.setSelectedFile( null );
        }
        else
        if( chooser.selectedFile != null )
        {
          chooser.setSelectedFile( new File(selection,chooser.selectedFile.getName()));
        }
        chooser.updateFromComboBox( selection );
      }
    }
  }

 /**
  *    ComponentListener that updates the scroll increment
  *    when the MacFileChooser is resized.
  */
  static class ListComponentListener
    extends ComponentAdapter
  {
    final MacFileChooser chooser;
    ListComponentListener( MacFileChooser chooser )
    {
      this.chooser = chooser;
    } 
    public void componentResized(ComponentEvent event) 
    {
      // Uses the event's component, the dialog this listener is registered on, rather than its own
      // chooser field.
      MacFileChooser macFileDialog = (MacFileChooser)event.getComponent();
      macFileDialog.setScrollIncrement();
    } 
  }

 /**
  *    MacComboBoxModel - Data model for the
  *    MacFileChooser from ComboBox.
  */
  static class MacComboBoxModel
    extends AbstractListModel
    implements ComboBoxModel
  {
    /**
     * Entries are kept apart from the selection, so the selected item need not be one of them.
     */
    private Vector      directories;
    private Object      selectedItem;
    final MacFileChooser chooser;

    public MacComboBoxModel( MacFileChooser chooser )
    {
      this.chooser=chooser;
      directories = new Vector();
    }
    
    public Object getSelectedItem() {
      return selectedItem;
    }
    
    public void setSelectedItem(Object anItem)
    {
      selectedItem = anItem;
      // An interval of -1,-1 signals a selection change, as ComboBoxModel listeners expect.
      fireContentsChanged(this,-1,-1);
    }
    public int getSize() {
      return directories.size();
    }
    public Object getElementAt(int index) {
      return directories.elementAt(index);
    }
    public void setElementAt( Object object, int index )
    {
      directories.setElementAt( object, index );
      // Reports a change at that index, so the combo box redraws slot 0 when the current folder
      // changes.
      fireContentsChanged(this,index,index);
    }
    public void insertElementAt( Object object, int index )
    {
      directories.insertElementAt( object, index );
      fireIntervalAdded(this,index,index);
    }
    public void removeElementAt( int index )
    {
      directories.removeElementAt( index );
      fireIntervalRemoved(this,index,index);
    }
    public void addElement(Object anObject) 
    {
      int size;
      directories.addElement( anObject ); 
      // The first element added becomes the selection without a selection event; each addition
      // reports its own index.
      if( selectedItem == null ) 
        selectedItem = anObject; 
      size = getSize()-1;
      fireIntervalAdded(this,size,size);
    }
  }

 /**
  *    DefaultFileFilter - 
  */
  static class DefaultFileFilter
    extends CustomFileFilter
  {
    final MacFileChooser chooser;
    public DefaultFileFilter( MacFileChooser chooser )
    {
      // Labelled "All Files"; this description fills the document-type box when the dialog is
      // built.
      super("","All Files");
      this.chooser = chooser;
    }

   /**
    *   Accept all files.
    */
    public boolean accept(File f) 
    {
      // Every file and folder is listed while this filter is in place.
      return true;
    }
  }
}// end MacFileChooser class.
