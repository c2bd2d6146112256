/*
 * Shows the lines of a text file in a JList backed by a DynamicModel. Each edit changes the model
 * and saves it to the file. It then passes the model to setListData again, so the list rebuilds
 * from the model's current contents.
 */
package com.calvetor.ui.dynamic;

import javax.swing.JList;

public class DynamicList extends JList {

    protected DynamicModel model;

	/**
	 * Leaves model null, so setFile must run before any add or remove.
	 */
	public DynamicList() {
		super();
	}
    public DynamicList(DynamicModel model) {
        super(model);
        this.model = model;
    }
    public DynamicList(String filename) {
        super();
        model = new DynamicModel (filename);
        this.setListData (model);
    }
    public DynamicList(String filename, int sort, DynamicModelFilter filter) {
        super();
        model = new DynamicModel (filename, sort, filter);
        this.setListData (model);
    }
    public void setFile(String filename) {
        model = new DynamicModel (filename);
        this.setListData (model);
    }
    public void setFile(String filename, int sort, DynamicModelFilter filter) {
        model = new DynamicModel (filename, sort, filter);
        this.setListData (model);
    }
    public DynamicModel getDynamicModel() {
        return model;
    }

    public void add (String string) {
        // DynamicModel.add re-sorts under the model's sort setting and notifies its update
        // listeners before the file is written.
        model.add (string);
        model.save ();
        this.setListData (model);
    }
    public void remove (Object object) {
        model.remove (object);
        model.save ();
        this.setListData (model);
    }
    public void remove (int index) {
        model.remove (index);
        model.save ();
        this.setListData (model);
    }
}
