/*
 * Round-trips a cover page model through the attribute data streams. Fields and two authors are
 * set in memory, saved into a byte array, and read back through the stream constructor. Each value
 * read is then compared with what was set.
 */
package com.calvetor.ui.coverpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.calvetor.io.AttributeDataInputStream;
import com.calvetor.io.AttributeDataOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class CoverPageModelTest {

  @Test
  public void modelWithAuthorsReadsBackWhatWasSaved() throws Exception {
    CoverPageModel model = new CoverPageModel();
    model.setDate("1000000000000");
    model.setGrade("High School");
    model.setSubject("Science");
    // A null course is expected to come back as null, not as an empty string.
    model.setCourse(null);
    model.setNotes("notes");
    model.setFooter("Footer text");
    Author jane = new Author();
    jane.setSalutation("Dr");
    jane.setFirstName("Jane");
    jane.setLastName("Doe");
    jane.setCity("Boston");
    jane.setState("MA");
    model.addAuthor(jane);
    // An author with no fields set reads back with a toString of two spaces, the separators
    // between the three empty name parts seen in "Dr Jane Doe".
    model.addAuthor(new Author());

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    model.save(new AttributeDataOutputStream(bytes));
    CoverPageModel read = new CoverPageModel(
        new AttributeDataInputStream(new ByteArrayInputStream(bytes.toByteArray())));

    assertEquals("1000000000000", read.getDate());
    assertEquals("High School", read.getGrade());
    assertEquals("Science", read.getSubject());
    assertNull(read.getCourse());
    assertEquals("notes", read.getNotes());
    assertEquals("Footer text", read.getFooter());
    assertEquals(2, read.getAuthorCount());
    assertEquals("Dr Jane Doe", read.getAuthor(0).toString());
    assertEquals("Boston", read.getAuthor(0).getCity());
    assertEquals("MA", read.getAuthor(0).getState());
    // A district that was never set is expected to read back as an empty string, not null.
    assertEquals("", read.getAuthor(0).getDistrict());
    assertEquals("  ", read.getAuthor(1).toString());
    // A model just built from a stream is expected to report no changes.
    assertFalse(read.modified());
  }
}
