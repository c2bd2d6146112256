/*
 * Base model that steps through a fixed array and wraps at both ends, keeping the position as an
 * index into that array. Subclasses supply setValue, which finds a value in the array, and the
 * text width used to size the spinner field.
 */
package com.calvetor.ui.spinner;

import javax.swing.AbstractSpinnerModel;

public abstract class RevolvingSpinnerModel extends AbstractSpinnerModel {

    public abstract void setValue(Object obj);

    public abstract int getMaxCharWidth();

    protected Object[] list;
    protected int numElements;
    protected int currentIndex;

    public RevolvingSpinnerModel(Object[] list) {
        this.list = list;
        numElements = list.length;
        currentIndex = 0;
    }

    /**
     * Moves the index as well as returning the value, wrapping from the last element to the first;
     * with 31 elements at index 30 the next value is element 0. No change event is fired here.
     */
    public Object getNextValue() {
        if (currentIndex+1 < numElements) {
            ++currentIndex;
        } else {
            currentIndex = 0;
        }
        return (list[currentIndex]);
    }

    /**
     * Steps back one, wrapping from index 0 to the last element.
     */
    public Object getPreviousValue() {
        if (currentIndex-1 >= 0) {
            --currentIndex;
        } else {
            currentIndex = numElements-1;
        }
        return (list[currentIndex]);
    }
    
    public Object getValue() {
        return (list[currentIndex]);
    }

    public int getIndex() {
        return (currentIndex);
    }


}
