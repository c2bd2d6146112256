/*
 * Shows a DynamicTableModel file in a JTable. It resizes and repaints itself after each edit,
 * because the model keeps no table model listeners and sends no change events.
 */
package com.calvetor.ui.dynamic;

import javax.swing.JTable;

public class DynamicTable extends JTable {

    private DynamicTableModel model;

    public DynamicTable(String filename) {
        super(new DynamicTableModel (filename));
        model = (DynamicTableModel) this.getModel ();
    }
    public void dispose () {
        dataModel = null;
        model = null;
    }
    public void removeValueAt (int row, int column) {
        model.removeValueAt (row, column);
        this.resizeAndRepaint ();
    }
    public void addValue (Object value, int column)  {
        model.addValue (value, column);
        this.resizeAndRepaint ();
    }
}
