/*
 * An unbounded year model that counts up and down without wrapping, with no fixed list behind it.
 * Its width is fixed at four characters.
 */
package com.calvetor.ui.spinner;

import javax.swing.AbstractSpinnerModel;

public class RevolvingYearSpinnerModel extends AbstractSpinnerModel {

    protected int currentYear;
    /**
     * Column count reported for the field, whatever the year.
     */
    private static int MAX_CHAR_LENGTH = 4;

    public RevolvingYearSpinnerModel(int year) {
        currentYear = year;
    }

    /**
     * Both step methods change the stored year as well as returning it, and neither fires a change
     * event.
     */
    public Object getNextValue() {
        currentYear++;
        return (new Integer(currentYear));
    }

    public Object getPreviousValue() {
        currentYear--;
        return (new Integer(currentYear));
    }

    public Object getValue() {
        return (new Integer(currentYear));
    }

    /**
     * Only an Integer is accepted here; any year is stored without a range check.
     */
    public void setValue(Object obj) {
        Integer iobj = (Integer)obj;
        currentYear = iobj.intValue();
        fireStateChanged();
    }

    public int getMaxCharWidth() {
        return (MAX_CHAR_LENGTH);
    }

}
