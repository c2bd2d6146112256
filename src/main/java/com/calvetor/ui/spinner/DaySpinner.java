/*
 * A wrapping spinner over the days 1 to 31 that is read and written as a plain int.
 */
package com.calvetor.ui.spinner;

public class DaySpinner extends RevolvingSpinner {

    private Integer[] days;

    public DaySpinner(int day, boolean editable) {
        super(editable);

        days = new Integer[31];
        for (int i=0; i<31; i++) {
            days[i] = new Integer(i+1);
        }

        RevolvingIntSpinnerModel model = new RevolvingIntSpinnerModel(days);
        setModel(model);
        // Day n sits at index n-1, so a day outside 1 to 31 throws an array index exception.
        setValue(days[day-1]);
    }

    public void setDay(int day) {
        setValue(days[day-1]);
    }

    public int getDay() {
        Integer i = (Integer)getValue();
        return (i.intValue());
    }
}
