/*
 * Integer version of the wrapping spinner model: values are matched by numeric value, and the
 * display width is the longest decimal form in the sequence.
 */
package com.calvetor.ui.spinner;

public class RevolvingIntSpinnerModel extends RevolvingSpinnerModel {

    public RevolvingIntSpinnerModel(Integer[] seq) {
        super(seq);
    }
    
    /**
     * Any Number is accepted and compared by its int value; the first matching element becomes
     * current, and a value not in the sequence throws instead of being added.
     */
    public void setValue(Object obj) {
        Number n = (Number)obj;
        for (int i=0; i<numElements; i++) {
            Integer item = (Integer)list[i];
            if (n.intValue() == item.intValue()) {
                currentIndex = i;
                fireStateChanged();
                return;
            }
        }
        throw (new IllegalArgumentException("invalid sequence element"));
    }

    /**
     * Longest decimal string in the sequence; for 1 to 31 this is 2, and a minus sign counts as a
     * character.
     */
    public int getMaxCharWidth() {
        int maxlen = 0;
        for (int i=0; i<numElements; i++) {
            Integer item = (Integer)list[i];
            String str = item.toString();
            int len = str.length();
            if (maxlen < len) {
                maxlen = len;
            }
        }

        return (maxlen);
    }
}
