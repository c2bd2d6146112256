package com.calvetor.ui.coverpage;

import com.calvetor.ui.AlignedComponentLayout;
import com.calvetor.ui.DatePanel;
import com.calvetor.ui.GraphicsPrinter;
import com.calvetor.ui.dynamic.DynamicComboBox;
import com.calvetor.ui.dynamic.DynamicModel;

import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.File;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 *  This is a panel for the cover page.
 **/
public class CoverPage extends JPanel implements ActionListener, ChangeListener, Pageable, Printable {
/**
 * The course label and combo box are not in menuPanel at first; courseEnabled records whether
 * setCourseDisplay has added them, so they are added or removed only once.
 */
private JPanel main;
private ExpandedTextField titleField;
private ExpandedTextField footerField;
private DatePanel datePanel;
private JPanel authorPanels;
private DynamicComboBox grades;
private DynamicComboBox subjects;
private DynamicComboBox courses;
private CompLabel courseLabel;
private JPanel menuPanel;

private CoverPageModel model;
private String stateFile;
private String coursePath;
private PageFormat pageFormat;
private JFrame frame;
private Properties applicationProperties;

protected PlainDocument titleDocument;
private boolean courseEnabled;

// --------------------------------------------------------------------------------------
/**
 * Create a cover page that loads subjects and grades from the given files.
 */
public CoverPage(JFrame frame, PlainDocument titleDocument, CoverPageModel model, String coursePath, 
                            String gradeFile, String subjectFile, String stateFile, Properties applicationProperties) {
    // Builds the form from the model; setModel at the end then pushes the model's values into the
    // controls.
    BoxLayout layout = new BoxLayout(this, BoxLayout.Y_AXIS);
    setLayout(layout);
    setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 20));
       
    // Remember some stuff for later.
    this.titleDocument = titleDocument;
    this.model = model;
    this.coursePath = coursePath;
    this.stateFile = stateFile;
    this.frame = frame;
    this.applicationProperties = applicationProperties;
    pageFormat = null;
    
    courseEnabled = false;
    
    // Add some valuable components to the panel.
    main = new JPanel();
    main.setLayout(new BoxLayout(main, BoxLayout.Y_AXIS));
    add(main);
    
    titleField = new ExpandedTextField();
    titleField.setDocument(titleDocument);
    titleField.setFont(model.getHeaderFont());
    titleField.setHorizontalAlignment(SwingConstants.CENTER);
    main.add(titleField);
    
    // Filler.
    main.add(Box.createVerticalStrut(20));
        
    // Set up the Date.
    String dateString = model.getDate();
    // The model keeps the date as epoch milliseconds in a decimal string, so a non-numeric value
    // throws NumberFormatException here.
    long time = Long.parseLong(dateString);
    datePanel = new DatePanel(DatePanel.SHORT_FORMAT, time);
    
    // Set up the date, subject and grade selectors.
    menuPanel = new JPanel(new AlignedComponentLayout(2, 5, 10,
                            new Insets(5, 5, 5, 5), -1));
    menuPanel.add(new CompLabel("Date:"));
    
    datePanel.addChangeListener(this);
    menuPanel.add(datePanel);
                                    
    menuPanel.add(new CompLabel("Primary Subject Area:"));

    subjects = new DynamicComboBox(subjectFile, DynamicModel.ASCENDING);
    subjects.setActionCommand("Subjects");
    subjects.addActionListener(this);
    menuPanel.add(subjects);

    menuPanel.add(new CompLabel("Recommended Grade:"));
    
    grades = new DynamicComboBox(gradeFile);
    grades.setActionCommand("Grades");
    grades.addActionListener(this);
    menuPanel.add(grades);
    
    // The course label and combo box are created here but added to menuPanel only when
    // setCourseDisplay finds course files for the subject.
    courseLabel = new CompLabel("Course:");
    
    courses = new DynamicComboBox();
    courses.setActionCommand("Courses");
    courses.addActionListener(this);
    
    // Add a button.
    JButton author = new JButton("Add/Edit Authors");
    author.setAlignmentX(JComponent.CENTER_ALIGNMENT);
    author.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
    author.setActionCommand("Add Author");
    author.addActionListener(this);
    
    ConstrictedPanel centeredPanel = new ConstrictedPanel(new FlowLayout(FlowLayout.CENTER));
    centeredPanel.add(menuPanel);
    main.add(centeredPanel);
    
    main.add(Box.createVerticalStrut(10));
    main.add(author);
    main.add(Box.createVerticalStrut(10));
    
    // Add a text field for footer information.
    footerField = new ExpandedTextField(model.getFooterDocument(), model.getFooter());
    
    footerField.setAlignmentY(TOP_ALIGNMENT);
    footerField.setOpaque(false);
    footerField.setBorder(null);
    footerField.setFont(model.getFooterFont());
    footerField.setHorizontalAlignment(SwingConstants.CENTER);
    
    main.add(Box.createVerticalStrut(10));    
    main.add(footerField);
    
    // Display the extra stuff if needed.
    setModel(model);
    }
// --------------------------------------------------------------------------------------
/**
 * Sets the page format we should use when rendering the cover page.
 */
public void setPageFormat(PageFormat pageFormat) {this.pageFormat = pageFormat;}    
// --------------------------------------------------------------------------------------
/**
 * Create a panel that has the author information.
 */
private void createAuthorPanels() {
    // Remove the old author panel if it exists.
    if (authorPanels != null) main.remove(authorPanels);
    
    // Vertical stack of the heading and one block per author, wrapped below in a centered
    // FlowLayout.
    JPanel panel = new JPanel();
    BoxLayout layout = new BoxLayout(panel, BoxLayout.Y_AXIS);
    panel.setLayout(layout);
    
    // Add author information.
    int length = model.getAuthorCount();
    if (length > 0) {
        String authorString;
        // The heading is singular for exactly one author and plural for more; with no authors no
        // heading is shown.
        if (length == 1) authorString = "Author"; else authorString = "Authors";
        
        JLabel authorLabel = new JLabel(authorString);
        authorLabel.setHorizontalAlignment(JLabel.CENTER);
        authorLabel.setFont(model.getLabelFont().deriveFont(16.0f));
        authorLabel.setAlignmentX(JComponent.CENTER_ALIGNMENT);
        panel.add(authorLabel);
        panel.add(Box.createVerticalStrut(10));
        }
    
    for (int i = 0; i < length; i++) {
        Author author = model.getAuthor(i);
        panel.add(createAuthorPanel(author));
        panel.add(Box.createVerticalStrut(10));
        }
        
    authorPanels = new JPanel(new FlowLayout(FlowLayout.CENTER));
    authorPanels.add(panel);
    // Inserting at count minus 2 places the authors above the last strut and the footer field. The
    // old panel is removed first, so this index stays the same on every rebuild.
    main.add(authorPanels, main.getComponentCount() - 2);
    
    main.revalidate();
    }
// --------------------------------------------------------------------------------------
/**
 * Return a panel that displays author information nicely.
 */
public JPanel createAuthorPanel(Author author) {
    // Create the panel.
    JPanel panel = new JPanel(new GridLayout(0, 1));
    
    // Add the author's name.
    String name = author.getSalutation() + " " + author.getFirstName() + " " + author.getLastName();
    panel.add(createLabel(name));
    
    // Add the address.
    String district = author.getDistrict();
    String building = author.getBuilding();
    String city = author.getCity();
    String state = author.getState();
    // Joins city and state, with a comma only when both are present: "Boston" and "MA" give
    // "Boston, MA", and an empty city gives "MA".
    String cityState = city;
    if (city.length() > 0 && state.length() > 0) cityState = cityState.concat(", ");
    if (state.length() > 0) cityState = cityState.concat(state);
    
    // Empty address lines are left out, so the GridLayout shrinks to the lines that have text.
    if (district.length() > 0) panel.add(createLabel(district));
    if (building.length() > 0) panel.add(createLabel(building));
    if (cityState.length() > 0) panel.add(createLabel(cityState));
    
    return panel;
    }
// --------------------------------------------------------------------------------------
/**
 * Convenience method.
 */
public JLabel createLabel(String text) {
    JLabel label = new JLabel(text);
    label.setFont(model.getLabelFont());
    label.setHorizontalAlignment(JLabel.CENTER);
    return label;
    }
// --------------------------------------------------------------------------------------
/**
 * Sets the title text.
 */
public void setTitle(String title) {titleField.setText(title);}
// --------------------------------------------------------------------------------------
/**
 * Returns the model.
 */
public CoverPageModel getModel() {return model;}
// --------------------------------------------------------------------------------------
/**
 * Sets the model.
 */
public void setModel(CoverPageModel model) {
    this.model = model;
    
    // Update all the gui components.
    long time = Long.parseLong(model.getDate());
    datePanel.setDate(time);
    
    // All three values are read before any combo box is touched. If selecting an item fires an
    // action event, as JComboBox does, the handlers would overwrite these model fields with the
    // combo selection.
    String grade = model.getGrade();
    String subject = model.getSubject();
    String course = model.getCourse();
    
    // A null field is filled from the combo box's current selection. Otherwise the saved value is
    // selected.
    if (grade == null) {
        model.setGrade((String) grades.getSelectedItem());
    } else {
        grades.setSelectedItem(grade);
        }
     
    // Subject is applied after grade, so the course display is worked out with both values set.
    if (subject == null) {
        model.setSubject((String) subjects.getSelectedItem());
    } else {
        subjects.setSelectedItem(subject);
        }
        
    // Course comes last because setCourseDisplay must first have pointed the course combo box at
    // the subject's file.
    if (course == null) {
        model.setCourse((String) courses.getSelectedItem());
    } else {
        courses.setSelectedItem(course);
        }
      
    // Replace the footer document with our new one so we can monitor for changes.
    footerField.setDocument(model.getFooterDocument());
    
    // Re-create the author panel.
    createAuthorPanels();
    }
// --------------------------------------------------------------------------------------
/**
 * Adds component to the main panel.
 */
private void addCentered(JComponent comp) {
    comp.setAlignmentX(JComponent.CENTER_ALIGNMENT);
    main.add(comp);
    }
// --------------------------------------------------------------------------------------
/**
 * Add an author name to the list.
 */
private void addAuthor() {
    // The author panels are rebuilt only when the model reports a change. The flag is cleared only
    // by save or setModified, so once set it keeps triggering rebuilds.
    new AuthorDialog(frame, model, stateFile, applicationProperties);
 
    // Remove the panels containing author info and re-create it.
    if (model.modified()) createAuthorPanels();
    }
// --------------------------------------------------------------------------------------
/**
 * Set the grade chosen from the combo box.
 */
private void setGrade() {
    String grade = (String) grades.getSelectedItem();
    model.setGrade(grade);
    setCourseDisplay();
    }
// --------------------------------------------------------------------------------------
/**
 * Set the subject chosen from the combo box.
 */
private void setSubject() {
    String subject = (String) subjects.getSelectedItem();
    model.setSubject(subject);
    setCourseDisplay();
    }
// --------------------------------------------------------------------------------------
/**
 * Show or hide the course selection depending on the grade and subject.
 */
private void setCourseDisplay() {
    // See if we should enable course input.
    boolean hasCourse = false;
    // Course choice applies only to a high school grade with a file named after the subject in
    // coursePath.
    String grade = model.getGrade();
    String subject = model.getSubject();
    
    if (isHighSchool(grade)) {
        // Check if we have any course files to open.
        subject = replaceChars(subject, " ", '_');
        File file = new File(coursePath, subject);
        if (file.exists())hasCourse = true;
        }
    
    // Show or hide the course components.
    if (hasCourse && courseEnabled == false) {
        menuPanel.add(courseLabel);
        menuPanel.add(courses);
        courseEnabled = true;
        validate();
    } else if (!hasCourse && courseEnabled == true) {
        menuPanel.remove(courseLabel);
        menuPanel.remove(courses);
        courseEnabled = false;
        validate();
        }
        
    // Set the directory the course info has to come from.
    if (hasCourse) courses.setFile(coursePath + subject);
    }
// --------------------------------------------------------------------------------------
/**
 * Set the course chosen from the combo box.
 */
private void setCourse() {
    // The course is stored exactly as selected, which may be null when the combo box is empty.
    String course = (String) courses.getSelectedItem();
    model.setCourse(course);
    }
// --------------------------------------------------------------------------------------
/**
 * Replace every character found in oldChars with newChar.
 */
private String replaceChars(String string, String oldChars, char newChar) {
    // Every character of string that appears anywhere in oldChars is replaced; the length never
    // changes.
    StringBuffer buffer = new StringBuffer(string);
    int length = buffer.length();
    for (int i = 0; i < length; i++) {
        int clength = oldChars.length();
        char oc = buffer.charAt(i);
        
        for (int j = 0; j < clength; j++) {
            char rc = oldChars.charAt(j);
            if (oc == rc) buffer.setCharAt(i, newChar);
            }
        }
    return buffer.toString();
    }
// --------------------------------------------------------------------------------------
/**
 * Returns true if the grade is high school, otherwise return false.
 */
private boolean isHighSchool(String grade) {
    // The grade match ignores case; a null grade throws NullPointerException.
    if (grade.equalsIgnoreCase("High School")) return true;
    return false;
    }
// --------------------------------------------------------------------------------------
/**
 * Respond to action events.
 * @see ActionListener#actionPerformed
 */
public void actionPerformed(ActionEvent event) {
    String command = event.getActionCommand();
    
    if (command.equals("Add Author")) addAuthor();
    else if (command.equals("Grades")) setGrade();
    else if (command.equals("Subjects")) setSubject();
    else if (command.equals("Courses")) setCourse();
    }
// --------------------------------------------------------------------------------------
/**
 * Called when the datePanel changes its state.
 * @see ChangeListener#stateChanged
 */
public void stateChanged(ChangeEvent event) {
    // The date is stored in the same millisecond-string form that the constructor and setModel
    // parse.
    String dateString = Long.toString(datePanel.getTime());
    model.setDate(dateString);
    }
// --------------------------------------------------------------------------------------
/**
 * Determines number of pages needed for the given width and height.
 * @see Pageable#getNumberOfPages
 */
public int getNumberOfPages() {
    // By default, we're just going to have one page.  We'll start adding while we generate
    // author lists.
    int numPages = 1;
    // Page 0 is the cover. Any authors start a second page, and more pages are added as author
    // blocks overflow.
    int authorCount = model.getAuthorCount();
    
    if (authorCount <= 0) return numPages;
    numPages++;
    
    // The default format is cached in the field, so later calls and getPageFormat use it too.
    if (pageFormat == null) pageFormat = GraphicsPrinter.getDefaultPage();
    
    FontMetrics metrics = getFontMetrics(model.getLabelFont());
    // Integer division drops any partial line at the bottom of the page.
    int linesPerPage = (int) pageFormat.getImageableHeight() / metrics.getHeight();
    int width = (int) pageFormat.getImageableWidth();
    // The count starts at 1 for the heading line. For example, with 45 lines per page and 6-line
    // author blocks, seven authors fill 43 lines and the eighth starts a new page.
    int totalLines = 1;     // One for the "authors" or "author" text.
    
    // Approximate the number of pages by doing quick calculations for printing.
    for (int i = 0; i < authorCount; i++) {
        Author author = model.getAuthor(i);
        int numLines = author.getPrintableLineCount(width, metrics) + 1;  // +1 for blank line.
        
        // A block taller than a whole page is never counted or placed.
        if (numLines <= linesPerPage) {
            // If we can fit this on this page, then add it, otherwise bump it to the next page.
            if (totalLines + numLines <= linesPerPage) {
                totalLines += numLines;
            } else {
                numPages++;
                totalLines = numLines;
                }
            }
        }
        
    return numPages;
    }
// --------------------------------------------------------------------------------------
/**
 * Instructs, sets up, and returns the PageFormat to use to print the given page.
 * @see Pageable#getPageFormat
 */
public PageFormat getPageFormat(int index) {
    if (pageFormat == null) pageFormat = GraphicsPrinter.getDefaultPage();
    
    return pageFormat;
    }
// --------------------------------------------------------------------------------------
/**
 * Returns the Printable to use to print the given page.
 * @see Pageable#getPrintable
 */
public Printable getPrintable(int index) {
    return this;
    }
// --------------------------------------------------------------------------------------
/**
 * Prints the cover, with the title text, on page 0 and the authors on the pages after it.
 * @see Printable#print
 */
public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
    if (pageIndex > 0) return printAuthors(graphics, pageFormat, pageIndex);
    
    String title = "";
    try {
        title = titleDocument.getText(0, titleDocument.getLength());
    } catch (BadLocationException ble) {}
    model.print(title, graphics, (int) pageFormat.getImageableX(), (int) pageFormat.getImageableY(),
                (int) pageFormat.getImageableWidth(), (int) pageFormat.getImageableHeight());
    return Printable.PAGE_EXISTS;
    }
// --------------------------------------------------------------------------------------
/**
 * Prints the authors out to a new page.
 */
public int printAuthors(Graphics graphics, PageFormat pageFormat, int pageIndex) {        
    // The bound comes from getNumberOfPages, which paginates with the stored pageFormat. The loop
    // below uses the parameter, so the two agree only when both formats match.
    if (pageIndex >= getNumberOfPages()) return Printable.NO_SUCH_PAGE;
    
    // TODO: Remember the old font;
    graphics.getFont();
    graphics.setFont(model.getLabelFont());
    FontMetrics metrics = graphics.getFontMetrics(model.getLabelFont());
    
    int descent = metrics.getDescent();
    int lineHeight = metrics.getHeight();
    
    int x = (int) pageFormat.getImageableX();
    // The first line is moved down by the font descent.
    int y = (int) pageFormat.getImageableY() + descent;
    int width = (int) pageFormat.getImageableWidth();
    int linesPerPage = (int) pageFormat.getImageableHeight() / metrics.getHeight();
    int pageNum = 1;
    int totalLines = 1;     // One for the heading line, as getNumberOfPages counts it.
    int authorCount = model.getAuthorCount();
    
    // Loop through each author and draw it on the correct page.
    for (int i = 0; i < authorCount && pageNum <= pageIndex; i++) {
        Author author = model.getAuthor(i);        
        int numLines = author.getPrintableLineCount(width, metrics) + 1;
        
        // Blocks taller than a page are skipped, the same as in getNumberOfPages.
        if (numLines <= linesPerPage) {
            // If we can fit this on this page, then add it, otherwise bump it to the next page.
            if (totalLines + numLines <= linesPerPage) {
                totalLines += numLines;
            } else {
                pageNum++;
                totalLines = numLines;
                }
                
            // If we're on the page we need to draw, then do it.
            if (pageNum == pageIndex) {
                author.print(graphics, x, y, width);
                // The advance includes the blank line counted after each author.
                y += numLines * lineHeight;
                }
            }
        }
    
    return Printable.PAGE_EXISTS;
    }
// --------------------------------------------------------------------------------------
}
