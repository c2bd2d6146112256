package com.calvetor.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The FieldDocument is a document whose length is limited to a 
 * particular number of characters.  It is the document underlying
 * a text field that has a column width.
 */
public class FieldDocument extends PlainDocument {

  /**
   * Upper bound on the document length in characters.
   */
  private int maxChars;

  /**
   * Constructs a FieldDocument whose size is constrained to a specified
   * number of characters.
   *
   * @param maxChars The maximum number of characters in the document.
   */
  public FieldDocument(int maxChars) {
    this.maxChars = maxChars;
  }

  /**
   * Insert a specified string at a specified position.
   * <br> This is done by making sure the resulting length of the document
   * after the insert will not be > maxChars.  If it is, then it will be
   * truncated.
   *
   * @param index The index where the string is to be inserted.
   * @param str The string to insert.
   * @param attrSet The associated set of attributes.
   */
  public void insertString(int index, String str, AttributeSet attrSet) 
    throws BadLocationException {

    int curLength = getLength();
    int strLength = str.length();

    // str must not be null. Keep only what fits: with maxChars 10 and length 8, inserting "abcd"
    // keeps "ab". Math.max yields an empty insert if the document already holds maxChars or more.
    if (curLength + strLength > maxChars) {
      str = str.substring(0, Math.max(0, maxChars - curLength));
    }

    super.insertString(index, str, attrSet);
  } // end insertString

} // end class FieldDocument
