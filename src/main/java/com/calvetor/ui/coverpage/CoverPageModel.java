package com.calvetor.ui.coverpage;

import com.calvetor.io.AttributeData;
import com.calvetor.io.AttributeDataInputStream;
import com.calvetor.io.AttributeDataOutputStream;
import com.calvetor.persistence.PersistentObject;
import com.calvetor.ui.PrintUtilities;
import com.calvetor.ui.WrappedString;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Defines data for a CoverPage.
 * @see CoverPage
 **/
 
public class CoverPageModel extends PersistentObject {
/**
 * date holds epoch milliseconds as a decimal string. The other strings start empty so that print's
 * length checks work on a new model.
 */
private String date;
private String grade = "";
private String subject = "";
private String course = "";
private String notes = "";
private PlainDocument footerDocument;
private boolean modified;

private Font headerFont;
private Font footerFont;
private Font labelFont;
private Font plainFont;

/**
 * Holds Author objects in order, and the index is used by getAuthor and setAuthor.
 */
private Vector authors;

/**
 * Create an empty CoverPageModel and determine the date from the system.
 */
public CoverPageModel() {
    modified = false;
    authors = new Vector();
    
    Date current = new Date();
    long time = current.getTime();
    date = Long.toString(time);
    
    headerFont = new Font("Arial", Font.BOLD, 24);
    footerFont = new Font("Arial", Font.PLAIN, 10);
    labelFont = new Font("Arial", Font.BOLD, 12);
    plainFont = new Font("Arial", Font.PLAIN, 12);
    
    footerDocument = new PlainDocument();
    }
// -----------------------------------------------------------------------------------------------
/**
 * Create a CoverPageModel by reading its data from the stream.
 */
public CoverPageModel(AttributeDataInputStream stream) throws IOException {
    // While the stream is read, addAuthor sets the modified flag, so it is cleared afterwards.
    // authors and footerDocument exist only if the stream holds AUTHORS and FOOTER, and date stays
    // null without DATE.
    readAttributes(stream);
    modified = false;
    
    headerFont = new Font("Arial", Font.BOLD, 24);
    footerFont = new Font("Arial", Font.PLAIN, 10);
    labelFont = new Font("Arial", Font.BOLD, 12);
    plainFont = new Font("Arial", Font.PLAIN, 12);
    }
// -----------------------------------------------------------------------------------------------
/**
 * Returns true if the model has changed, otherwise returns false.
 */
public boolean modified() {return modified;}
// -----------------------------------------------------------------------------------------------
/**
 * Sets the modified flag.
 */
public void setModified(boolean modified) {this.modified = modified;}
// -----------------------------------------------------------------------------------------------
/**
 * Sets the date.
 */
public void setDate(String date) {
    this.date = date;
    modified = true;
    }
// -----------------------------------------------------------------------------------------------
/**
 * Sets the grade.
 */
public void setGrade(String grade) {
    this.grade = grade;
    modified = true;
    }
// -----------------------------------------------------------------------------------------------
/**
 * Sets the subject.
 */
public void setSubject(String subject) {
    this.subject = subject;
    modified = true;
    }
// -----------------------------------------------------------------------------------------------
/**
 * Sets the course.
 */
public void setCourse(String course) {
    this.course = course;
    modified = true;
    }
// -----------------------------------------------------------------------------------------------
/**
 * Sets the notes.
 */
public void setNotes(String text) {
    notes = text;
    modified = true;
    }
// -----------------------------------------------------------------------------------------------
/**
 * Sets the footer.
 */
public void setFooter(String footer) {
    // The document is created lazily because the stream constructor makes none until a FOOTER
    // attribute arrives.
    if (footerDocument == null) footerDocument = new PlainDocument();
    try {
        // The whole text is replaced, so the same document object stays attached to any field
        // showing it.
        footerDocument.replace(0, footerDocument.getLength(), footer, null);
    } catch (BadLocationException ble ) {}
    modified = true;
    }
// -----------------------------------------------------------------------------------------------
/**
 * Adds author to the list.
 */
public void addAuthor(Author author) {
    authors.add(author);
    modified = true;
    }
// -----------------------------------------------------------------------------------------------
/**
 * Replaces the author at index.
 */
public void setAuthor(int index, Author author) {
    authors.set(index, author);
    modified = true;
    }
// -----------------------------------------------------------------------------------------------
/**
 * Removes author from author list.
 */
public void removeAuthor(Author author) {
    authors.remove(author);
    modified = true;
    }
// -----------------------------------------------------------------------------------------------
/**
 * Removes author from author list by index.
 */
public void removeAuthor(int index) {
    authors.remove(index);
    modified = true;
    }
// -----------------------------------------------------------------------------------------------
/**
 * Return the footer value.
 */
public String getFooter() {
    String footer = null;
    try {
        footer = footerDocument.getText(0, footerDocument.getLength());
        return footer;
    } catch (BadLocationException ble) {}
    
    // Returns empty text if the document rejects the range.
    return "";
    }
// -----------------------------------------------------------------------------------------------
/**
 * Returns the footer document.
 */
public PlainDocument getFooterDocument() {return footerDocument;}
// -----------------------------------------------------------------------------------------------
/**
 * Returns notes.
 */
public String getNotes() {return notes;}
// -----------------------------------------------------------------------------------------------
/**
 * Returns the date.
 */
public String getDate() {return date;}
// -----------------------------------------------------------------------------------------------
/**
 * Returns the grade.
 */
public String getGrade() {return grade;}
// -----------------------------------------------------------------------------------------------
/**
 * Returns the subject.
 */
public String getSubject() {return subject;}
// -----------------------------------------------------------------------------------------------
/**
 * Returns course.
 */
public String getCourse() {return course;}
// -----------------------------------------------------------------------------------------------
/**
 * Returns author.
 */
public Author getAuthor(int index) {return (Author) authors.elementAt(index);}
// -----------------------------------------------------------------------------------------------
/**
 * Returns number of authors.
 */
public int getAuthorCount() {return authors.size();}
// -----------------------------------------------------------------------------------------------
/**
 * Returns the author list.
 */
public Vector getAuthorList() {return authors;}
// -----------------------------------------------------------------------------------------------
/**
 * Convert the date to a string with the format MMM dd, yyyy.
 */
public String getDateString() {
    SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
    // A date that is not numeric throws NumberFormatException.
    Date time = new Date(Long.parseLong(date));
    return dateFormat.format(time);
    }
// -----------------------------------------------------------------------------------------------
/**
 * Returns the plain font to use for print formatting.
 */
public Font getPlainFont() {return plainFont;}
// -----------------------------------------------------------------------------------------------
/**
 * Returns the bold font to use for print formatting.
 */
public Font getLabelFont() {return labelFont;}
// -----------------------------------------------------------------------------------------------
/**
 * Returns the header font to use for print formatting.
 */
public Font getHeaderFont() {return headerFont;}
// -----------------------------------------------------------------------------------------------
/**
 * Returns the footer font to use for print formatting.
 */
public Font getFooterFont() {return footerFont;}
// -----------------------------------------------------------------------------------------------
/**
 * Returns all author names separated by commas.
 */
public String getAuthors() {
    // Gives, for example, "Dr Jane Doe, Mr John Roe"; a null salutation or first name prints as
    // "null".
    int numAuthors = authors.size();  
    StringBuffer buffer = new StringBuffer("");
    
    // Collect all the author names.
    for (int i = 0; i < numAuthors; i++) {
        Author author = getAuthor(i);

        if (i > 0) buffer.append(", ");
        buffer.append(author.getSalutation() + " ");
        buffer.append(author.getFirstName() + " ");
        buffer.append(author.getLastName());
        }
        
    return buffer.toString();
    }
// -----------------------------------------------------------------------------------------------
/**
 * Save the models data to disk.
 */
public void save(AttributeDataOutputStream stream) throws IOException {
    writeAttributes(stream);
    // Only a completed write clears the flag. If writing throws, the model stays modified.
    modified = false;
    }
// -----------------------------------------------------------------------------------------------
/**
 * Print a CoverPageModel.
 */
public void print(String title, Graphics graphics, int x, int y, int width, int height) {
    Font oldFont = graphics.getFont();
    int fromBottom = 5;
    // y moves down as the blocks are drawn; the limits below are taken from the box's bottom.
    int bottom = y + height;
    
    FontMetrics headerMetrics = graphics.getFontMetrics(headerFont);
    FontMetrics gradeSubjectMetrics = graphics.getFontMetrics(labelFont);
    FontMetrics footerMetrics = graphics.getFontMetrics(footerFont);
    
    int headerHeight = headerMetrics.getHeight();
    int gradeSubjectHeight = gradeSubjectMetrics.getHeight();
    int footerHeight = footerMetrics.getHeight();
    String footer = getFooter();
    
    WrappedString string = new WrappedString();
    string.setString(footer, 0, width, footerMetrics);
    int numFooterLines = string.getNumLines();
    // Space is reserved for two margins, four label lines and the wrapped footer. For example, a
    // height of 700, label height 15 and two 12-point footer lines leave 700 - (10 + 60 + 24) =
    // 606 for the title.
    int maxHeight = height - ((2 * fromBottom) + (gradeSubjectHeight * 4) + (numFooterLines * footerHeight));
    
    // Draw the title.
    graphics.setFont(headerFont);
    y = y + fromBottom;
    // drawText returns the y below the drawn text, and each later block starts there.
    y = PrintUtilities.drawText(title, graphics, x, y, width, maxHeight, PrintUtilities.CENTERED);
    
    graphics.setFont(labelFont);
    y = y + gradeSubjectHeight;
    
    // Draw the primary subject.
    maxHeight = bottom - (fromBottom + y);
    if (subject.length() > 0)
        y = PrintUtilities.drawText(subject, graphics, x, y, width, maxHeight, PrintUtilities.CENTERED);
    
    // Draw the grade division.
    maxHeight = bottom - (fromBottom + y);
    if (grade.length() > 0)
        y = PrintUtilities.drawText("Grade: " + grade, graphics, x, y, width, maxHeight, PrintUtilities.CENTERED);

    // Draw the page footer.
    graphics.setFont(footerFont);
    // The footer is anchored to the bottom and drawn only if it starts at or below the text above,
    // so it never overlaps.
    int fy = bottom - (footerHeight * numFooterLines) - fromBottom;

    // Draw the text if it will fit in bounds.
    if (footer.length() > 0 && fy >= y)  PrintUtilities.drawText(footer, graphics, x, fy, width, -1, PrintUtilities.CENTERED);
    
    // Reset the graphics object to original font.
    graphics.setFont(oldFont);
    }
// -----------------------------------------------------------------------------------------------
/**
 * Write all the data of a file to disk.
 */
protected void writeAttributes(AttributeDataOutputStream stream) throws IOException {
    // Write the number of attributes.
    int numAttributes = 7;
    // The count covers the six string attributes plus AUTHORS and must change whenever an
    // attribute is added. The same AttributeData object is reused for each write.
    stream.writeInt(numAttributes);
    
    // Write the date.
    AttributeData attribute = new AttributeData();
    attribute.setAttribute("DATE", date);
    stream.writeAttribute(attribute);
    
    // Write the grade.
    attribute.setAttribute("GRADE", grade);
    stream.writeAttribute(attribute);
    
    // Write the subject.
    attribute.setAttribute("SUBJECT", subject);
    stream.writeAttribute(attribute);
    
    // Write the course.
    attribute.setAttribute("COURSE", course);
    stream.writeAttribute(attribute);
    
    // Write the notes.
    attribute.setAttribute("NOTES", notes);
    stream.writeAttribute(attribute);
    
    // Write the footer.
    attribute.setAttribute("FOOTER", getFooter());
    stream.writeAttribute(attribute);
    
    // Write the number of authors.
    int numAuthors = authors.size();
    // The author records follow this attribute directly, because processAttribute reads that many
    // Author entries from the stream as soon as it sees AUTHORS.
    attribute.setAttribute("AUTHORS", numAuthors);
    stream.writeAttribute(attribute);
    
    // Save each author.
    for (int i = 0; i < numAuthors; i++) {
        Author author = getAuthor(i);
        author.save(stream);
        }
    }
// -----------------------------------------------------------------------------------------------
/**
 * A method for sub-classes to do what they want with processing an attribute.
 */
protected void processAttribute(AttributeData attribute, AttributeDataInputStream stream) throws IOException {
    String attributeName = attribute.getAttributeName();
    
    if (attributeName.equals("DATE")) {
        date = attribute.getStringValue();
    } else if (attributeName.equals("GRADE")) {
        grade = attribute.getStringValue();
    } else if (attributeName.equals("SUBJECT")) {
        subject = attribute.getStringValue();
    } else if (attributeName.equals("COURSE")) {
        course = attribute.getStringValue();
    } else if (attributeName.equals("NOTES")) {
        notes = attribute.getStringValue();
    } else if (attributeName.equals("FOOTER")) {
        // setFooter is used so the footer document is created when it does not exist yet.
        setFooter(attribute.getStringValue());
    } else if (attributeName.equals("AUTHORS")) {
        int numAuthors = attribute.getIntegerValue();
        // Any existing list is replaced rather than added to.
        authors = new Vector(numAuthors);
        
        // Read in each author.
        for (int i = 0; i < numAuthors; i++) {
            Author author = new Author(stream);
            addAuthor(author);
            }
            
        // Names not matched above are ignored.
        return;
        }
    }




}
