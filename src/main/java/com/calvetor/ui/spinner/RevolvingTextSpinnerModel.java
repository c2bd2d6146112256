/*
 * String version of the wrapping spinner model: values are matched by exact text, and the display
 * width is the longest string in the sequence.
 */
package com.calvetor.ui.spinner;

public class RevolvingTextSpinnerModel extends RevolvingSpinnerModel {

    public RevolvingTextSpinnerModel(String[] seq) {
        super(seq);
    }

    /**
     * The first element equal to the text becomes current; a value not in the sequence throws, and
     * a null value fails on the equals call.
     */
    public void setValue(Object obj) {
        String text = (String)obj;
        for (int i=0; i<numElements; i++) {
            String item = (String)list[i];
            if (text.equals(item) == true) {
                currentIndex = i;
                fireStateChanged();
                return;
            }
        }
        throw (new IllegalArgumentException("invalid sequence element"));
    }

    /**
     * Length of the longest string, used as the field's column count.
     */
    public int getMaxCharWidth() {
        int maxlen = 0;
        for (int i=0; i<numElements; i++) {
            String item = (String)list[i];
            int len = item.length();
            if (maxlen < len) {
                maxlen = len;
            }
        }

        return (maxlen);
    }
}
