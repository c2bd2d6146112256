/*
 * Tests MonthSpinner wrapping from December to January in number and name formats. It also checks
 * that DatePanel returns the exact time it was set to, and that the year spinner's editor field
 * follows both stepped and directly set values.
 */
package com.calvetor.ui.spinner;

import static org.junit.Assert.assertEquals;

import com.calvetor.ui.DatePanel;

import java.util.Calendar;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;

import org.junit.Test;

public class MonthSpinnerTest {

  @Test
  public void decemberStepsToJanuaryInBothFormats() {
    // With SHORT_FORMAT the value is an Integer, so stepping past 12 must give 1, not 13.
    MonthSpinner numbers = new MonthSpinner(12, MonthSpinner.SHORT_FORMAT, false);
    numbers.setValue(numbers.getNextValue());
    assertEquals(1, numbers.getMonth());
    assertEquals(Integer.valueOf(1), numbers.getValue());

    MonthSpinner names = new MonthSpinner(12, MonthSpinner.LONG_FORMAT, false);
    assertEquals("December", names.getValue());
    names.setValue(names.getNextValue());
    assertEquals(1, names.getMonth());
    assertEquals("January", names.toString());
  }

  @Test
  public void datePanelShowsTheDateItWasSet() {
    Calendar calendar = Calendar.getInstance();
    // 29 February 2004 is a leap day, and zeroing the milliseconds lets getTime match the set time
    // exactly.
    calendar.set(2004, Calendar.FEBRUARY, 29, 10, 30, 0);
    calendar.set(Calendar.MILLISECOND, 0);

    DatePanel panel = new DatePanel(DatePanel.LONG_FORMAT);
    panel.setDate(calendar.getTimeInMillis());

    assertEquals("2/29/2004", panel.getDate());
    assertEquals("February", panel.getMonthString());
    assertEquals(calendar.getTimeInMillis(), panel.getTime());
  }

  @Test
  public void yearSpinnerEditorShowsEachNewYear() {
    JSpinner spinner = new JSpinner(new RevolvingYearSpinnerModel(2026));
    JFormattedTextField field = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
    spinner.setValue(spinner.getNextValue());
    // Stepping from 2026 must show 2027 in the editor. Setting 1999 directly is shown as well, not
    // only values reached by stepping.
    assertEquals(Integer.valueOf(2027), field.getValue());
    spinner.setValue(Integer.valueOf(1999));
    assertEquals(Integer.valueOf(1999), field.getValue());
  }
}
