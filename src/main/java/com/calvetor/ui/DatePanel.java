package com.calvetor.ui;

import com.calvetor.ui.spinner.DaySpinner;
import com.calvetor.ui.spinner.MonthSpinner;
import com.calvetor.ui.spinner.YearSpinner;

import java.util.Calendar;
import java.util.Date;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

/**
 * The JPanel that specifies a date.  It contains spinners
 * to select day, month, and year.  The month is
 * presented either by name or number depending on the format.
 * The date is specified as a long giving milliseconds since the Unix
 * epoch.
 *
 */
public class DatePanel extends JPanel {

  /**
   * Pixel gap between adjacent spinners.
   */
  private static int HGAP = 5;
 
  /**
   * Format for displaying the date in a long format.  Currently,
   * this is a synonym for MonthSpinner.LONG_FORMAT.
   */
  public static int LONG_FORMAT = MonthSpinner.LONG_FORMAT;

  /**
   * Format for displaying the date in a short format.  Currently,
   * this is a synonym for MonthSpinner.SHORT_FORMAT.
   */
  public static int SHORT_FORMAT = MonthSpinner.SHORT_FORMAT;

  private MonthSpinner months;
  private DaySpinner days;
  private YearSpinner years;
  private Calendar calendar;

  private int format;
  /**
   * Last date given to a constructor or setDate. getTime rebuilds the value from the spinners
   * instead.
   */
  private long time;

  /**
   * Construct a DatePanel using the SHORT_FORMAT and the
   * current date as the defaults.
   */
  public DatePanel() {
    format = SHORT_FORMAT;
    Date date = new Date();
    time = date.getTime();
    init();
  }

  /**
   * Construct a DatePanel using the specified format and the
   * current date.
   *
   * @param format The format used by the month subcomponent
   * to display the month: LONG_FORMAT or SHORT FORMAT.
   */
  public DatePanel(int format) {
    this.format = format;
    Date date = new Date();
    time = date.getTime();
    init();
  }

  /**
   * Construct a DatePanel using the specified format and specified
   * date.
   *
   * @param format The format used by the month subcomponent
   * to display the month: LONG_FORMAT or SHORT FORMAT.
   * @param time The date as a long, giving milliseconds since the
   * beginning of the Unix epoch.
   */
  public DatePanel(int format, long time) {
    this.format = format;
    this.time = time;
    init();
  }

  /**
   * Add a ChangeListener to all of the subcomponents.
   */  
  public void addChangeListener(ChangeListener listener) {
    // The same listener goes on each spinner, so it fires once per spinner that changes.
    months.addChangeListener(listener);
    days.addChangeListener(listener);
    years.addChangeListener(listener);
  }
  
  private void init() {
    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

    // Calendar.getInstance uses the default time zone and locale, so the day shown for a given
    // millisecond value depends on them.
    calendar = Calendar.getInstance();
    calendar.setTime(new Date(time));

    // Calendar.MONTH is zero-based while the spinners use 1 to 12; January is 0 here and 1 in the
    // spinner.
    int month = calendar.get(Calendar.MONTH) + 1;
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    int year = calendar.get(Calendar.YEAR);

    months = new MonthSpinner(month, format, false);
    days = new DaySpinner(day, false);
    years = new YearSpinner(year, false);

    add(months);
    add(Box.createHorizontalStrut(HGAP));
    add(days);
    add(Box.createHorizontalStrut(HGAP));
    add(years);
  } // end init

  /**
   * Set the current date using the same format as the constructor:
   * a long in milliseconds since the beginning of the Unix epoch.
   *
   * @param time The new date.
   */
  public void setDate(long time) {
    this.time = time;
    calendar = Calendar.getInstance();
    calendar.setTime(new Date(time));
    int month = calendar.get(Calendar.MONTH) + 1;
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    int year = calendar.get(Calendar.YEAR);

    months.setMonth(month);
    days.setDay(day);
    years.setYear(year);
  }

  /**
   * Get the current date as month/day/year.
   */
  public String getDate() {
    // Fields are plain ints joined by slashes, with no zero padding.
    return getMonth() + "/" + getDay() + "/" + getYear();
  }

  /**
   * Get the current day.
   *
   */
  public int getDay() {
    return days.getDay();
  }


  /**
   * Get the name of the current month.
   *
   */  
  public String getMonthString() {
    return months.toString();
  }

  /**
   * Get the current month.
   *
   */
  public int getMonth() {
    return months.getMonth();
  }

  /**
   * Get the current year.
   *
   */
  public int getYear() {
    return years.getYear();
  }

  /**
   * Get the current time specified by this panel.
   * The time is in milliseconds since the beginning of the Unix epoch.
   *
   */
  public long getTime() {
    // set(year, month, day) leaves the hour, minute, second and millisecond from the last date
    // set, so the result keeps that time of day. The calendar is lenient by default, so day 31 in
    // a 30-day month rolls into the next month.
    calendar.set(getYear(), getMonth()-1, getDay());
    return calendar.getTimeInMillis();
  }

  public String toString() {
    return Long.toString(getTime());
  }
    
} // end class DatePanel
