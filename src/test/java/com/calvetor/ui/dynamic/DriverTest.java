/*
 * Runs the dynamic Driver against table.txt in the working directory, whose bytes are saved first
 * and written back in finally. Selecting a cell is expected to print its value and to save a test
 * row into that cell's column.
 */
package com.calvetor.ui.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

public class DriverTest {

  @Test
  public void selectingACellPrintsItAndSavesTestToItsColumn() throws Exception {
    Path tableFile = Paths.get("table.txt");
    byte[] original = Files.readAllBytes(tableFile);
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    Driver driver = new Driver();
    try {
      assertTrue(driver.phrase.getItemCount() > 0);
      String value = (String) driver.table.getValueAt(1, 1);
      // System.out is swapped only around the selection, so the capture holds just what the
      // selection printed.
      System.setOut(new PrintStream(printed, true));
      driver.table.changeSelection(1, 1, false, false);
      System.setOut(out);

      assertEquals(value, printed.toString().trim());
      String saved = new String(Files.readAllBytes(tableFile));
      assertTrue(saved.endsWith("ROW test\n"));
      // Splitting at COLUMN leaves the text before the first column at index 0, so index 2 is the
      // second column; three ROW entries give four parts, hence length - 1.
      assertEquals(3, saved.split("COLUMN ")[2].split("ROW ").length - 1);
    } finally {
      System.setOut(out);
      driver.dispose();
      Files.write(tableFile, original);
    }
  }
}
