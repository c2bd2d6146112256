/*
 * Loads the named file into an unsorted, unfiltered DynamicModel through the superclass
 * constructor.
 */
package com.calvetor.ui.dynamic;

import javax.swing.event.ListDataListener;

public class DynamicComboBoxModel extends DynamicModel {

    private Object selectedItem = null;
    private ListDataListener listener = null;

    public DynamicComboBoxModel(String filename) {
        super (filename);
    }
}
