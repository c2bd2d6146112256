/*
 * Tests line wrapping, truncation with an ellipsis and a length-capped document. The font metrics
 * used make every character exactly 10 pixels wide, so a width in pixels divided by 10 gives the
 * number of characters that fit.
 */
package com.calvetor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.FontMetrics;

import org.junit.Test;

public class TextFittingTest {

  /** Every character is 10 pixels wide. */
  static final FontMetrics METRICS = new FontMetrics(new Font("Dialog", Font.PLAIN, 12)) {
    public int charWidth(char c) {
      return 10;
    }

    public int stringWidth(String s) {
      return 10 * s.length();
    }
  };

  @Test
  public void wrappedStringBreaksAtSpacesAndInsideLongWords() {
    WrappedString wrapped = new WrappedString();
    // At 60 pixels a line holds six characters, so each four-letter word takes its own line: three
    // lines, the last 40 wide. A ten-letter word with no space is split inside itself, four
    // letters per line, 4+4+2. Empty text still counts as one line.
    assertEquals(3, wrapped.setString("aaaa bbbb cccc", 0, 60, METRICS));
    assertEquals(40, wrapped.getLastLineWidth());
    assertEquals(3, wrapped.setString("abcdefghij", 0, 40, METRICS));
    assertEquals(1, wrapped.setString("", 0, 40, METRICS));
  }

  @Test
  public void truncatedStringsEndInAnEllipsis() {
    // At 50 pixels the text keeps two letters and three dots. Text that fits is unchanged. At 20
    // pixels there is no room for the dots, so the text is simply cut.
    assertEquals("ab...", TruncatedString.truncate("abcdefghij", 50, METRICS));
    assertEquals("abc", TruncatedString.truncate("abc", 50, METRICS));
    assertEquals("ab", TruncatedString.truncate("abcd", 20, METRICS));

    WrappedTruncatedString wrapped = new WrappedTruncatedString();
    // At 80 pixels a line holds eight characters, so the nine-letter word is cut to four letters
    // plus the dots.
    assertEquals("aaaa\nbbbbbbbb\nbbbb...\nccc", wrapped.setString("aaaa bbbbbbbb bbbbbbbbb ccc", 0, 80, METRICS));
    assertEquals(4, wrapped.getNumLines());
  }

  @Test
  public void wrappedTruncatedLinesAfterACutWordStayWithinTheWidth() {
    WrappedTruncatedString wrapped = new WrappedTruncatedString();
    String text = wrapped.setString("bbbbbbbbbbbb ccccccccc dd", 0, 80, METRICS);
    String[] lines = text.split("\n");
    for (int i = 0; i < lines.length; i++) {
      // Every line, including those after a word cut with dots, must fit within 80 pixels.
      assertTrue(lines[i], METRICS.stringWidth(lines[i]) <= 80);
    }
  }

  @Test
  public void fieldDocumentCutsAtItsMaximum() throws Exception {
    FieldDocument document = new FieldDocument(10);
    document.insertString(0, "12345678", null);
    document.insertString(8, "abcd", null);
    document.insertString(0, "x", null);
    // Inserts that would go past ten characters are cut: abcd adds only ab, and the x at the front
    // is dropped because the document is already full.
    assertEquals("12345678ab", document.getText(0, document.getLength()));
  }
}
