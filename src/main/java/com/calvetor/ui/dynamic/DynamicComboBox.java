/*
 * Shows the lines of a text file in a combo box: a DynamicModel loads the file, and a
 * DefaultComboBoxModel built from it serves the entries. The add and remove methods change the
 * entries through the combo box, then call save on the DynamicModel to rewrite the file.
 */
package com.calvetor.ui.dynamic;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class DynamicComboBox extends JComboBox {

    protected DynamicModel model;
    private DefaultComboBoxModel defaultModel;

	/**
	 * Leaves model null, so setFile must run before getIndex, add or remove.
	 */
	public DynamicComboBox() {
		super();
	}
    public DynamicComboBox(String filename) {
        super();
        model = new DynamicModel (filename);
        defaultModel = new DefaultComboBoxModel(model);
		setModel (defaultModel);
    }
    public DynamicComboBox(String filename, int sort) {
        super();
        model = new DynamicModel (filename, sort);
        defaultModel = new DefaultComboBoxModel(model);
		setModel (defaultModel);
    }
    public void setFile(String filename) {
        model = new DynamicModel (filename);
        defaultModel = new DefaultComboBoxModel(model);
		setModel (defaultModel);
    }
    /**
     * Drops the data model and both model references. The component must not be used afterward,
     * because getIndex, add and remove read the null model.
     */
    public void dispose () {
        dataModel = null;
        defaultModel = null;
        model = null;
    }
    public DynamicModel getDynamicModel() {
        return model;
    }
    public int getIndex (String string) {
        return model.getIndex (string);
    }
    public void add (String string) {
        this.addItem (string);
        model.save ();
    }
    public void remove (Object object) {
        this.removeItem (object);
        model.save ();
    }
    public void remove (int index) {
        this.removeItemAt (index);
        model.save ();
    }
}
