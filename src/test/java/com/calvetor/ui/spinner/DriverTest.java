/*
 * Checks that the Driver frame holds a DatePanel set to the current moment. The test compares its
 * M/D/YYYY text and checks its time is within a minute of now. It then confirms that stepping the
 * panel's first component, a MonthSpinner, backward lowers the time. dispose runs in finally so
 * the frame is released even if a check fails.
 */
package com.calvetor.ui.spinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvetor.ui.DatePanel;

import java.awt.Component;
import java.util.Calendar;

import org.junit.Test;

public class DriverTest {

  @Test
  public void frameShowsTodayAndSteppingChangesTheTime() {
    Driver driver = new Driver();
    try {
      DatePanel panel = null;
      Component[] components = driver.getContentPane().getComponents();
      for (int i = 0; i < components.length; i++) {
        if (components[i] instanceof DatePanel) {
          panel = (DatePanel) components[i];
        }
      }
      Calendar today = Calendar.getInstance();
      // Calendar.MONTH starts at zero, hence the +1. The expected string has no zero padding, so 5
      // March 2024 would read 3/5/2024.
      assertEquals((today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.DAY_OF_MONTH) + "/"
          + today.get(Calendar.YEAR), panel.getDate());
      assertTrue(Math.abs(panel.getTime() - today.getTimeInMillis()) < 60000);

      MonthSpinner months = (MonthSpinner) panel.getComponent(0);
      long before = panel.getTime();
      months.setValue(months.getPreviousValue());
      assertTrue(panel.getTime() < before);
    } finally {
      driver.dispose();
    }
  }
}
