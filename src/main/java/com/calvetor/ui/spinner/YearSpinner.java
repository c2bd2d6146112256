/*
 * A wrapping spinner over a 66-year window centred on the given year, shown without digit
 * grouping. The window is fixed at creation, so wrapping from the last year returns to the first.
 */
package com.calvetor.ui.spinner;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;

public class YearSpinner extends RevolvingSpinner {

    public YearSpinner(int year, boolean editable) {
        super(editable);

        Integer[] years = new Integer[66];
        // For year Y the window runs from Y-33 to Y+32, and index 33 holds Y; with 100 it covers
        // 67 to 132.
        int start = year-(years.length/2);
        for (int i=0; i<years.length; i++) {
            years[i] = new Integer(start+i);
        }

        RevolvingIntSpinnerModel model = new RevolvingIntSpinnerModel(years);
        setModel(model);
        setValue(years[(years.length/2)]);

        JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor)getEditor();
        JFormattedTextField field = editor.getTextField();
        // Set after setModel, because installing the model replaces the editor and its field.
        field.setFormatterFactory(new UnformattedNumberFormatterFactory());
    }

    /**
     * A year outside the creation window is rejected by the model with an
     * IllegalArgumentException.
     */
    public void setYear(int year) {
        Integer yearObj = new Integer(year);
        setValue(yearObj);
    }

    public int getYear() {
        Integer year = (Integer)getValue();
        return (year.intValue());
    }
}
