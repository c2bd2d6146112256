/*
 * Sets up a revolving spinner whose model holds either the twelve month names or the numbers 1 to
 * 12, chosen once by the format. It converts between that model and month numbers. Both models
 * list the months in calendar order, so the model's index plus one is the month.
 */
package com.calvetor.ui.spinner;

/**
 * Offers the months 1 to 12, by full name in LONG_FORMAT and by number in SHORT_FORMAT.
 * Stepping past December wraps to January.
 */
public class MonthSpinner extends RevolvingSpinner {

    public static int LONG_FORMAT = 0;
    public static int SHORT_FORMAT = 1;

    private static String[] MONTH_NAMES = {"January", "February", "March", "April", "May",
        "June", "July", "August", "September", "October", "November", "December"};

    private int format;

    public MonthSpinner(int month, int format, boolean editable) {
        super(editable);
        this.format = format;

        if (format == LONG_FORMAT) {
            setModel(new RevolvingTextSpinnerModel(MONTH_NAMES));
        } else {
            Integer[] months = new Integer[12];
            for (int i=0; i<12; i++) {
                months[i] = Integer.valueOf(i+1);
            }
            setModel(new RevolvingIntSpinnerModel(months));
        }
        setMonth(month);
    }

    public void setMonth(int month) {
        if (format == LONG_FORMAT) {
            // month is 1-based: 3 selects MONTH_NAMES[2], which is March; in this format a value
            // outside 1 to 12 throws ArrayIndexOutOfBoundsException.
            setValue(MONTH_NAMES[month-1]);
        } else {
            setValue(Integer.valueOf(month));
        }
    }

    public int getMonth() {
        // Reads the model's index, which is 0 for January, so this works for either format.
        return (model.getIndex()+1);
    }

    public String toString() {
        // Always gives the full month name, whatever format the spinner shows.
        return (MONTH_NAMES[getMonth()-1]);
    }
}
