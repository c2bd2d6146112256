/*
 * A JSpinner that takes a wrapping model, sizes its text field to the model's widest value and can
 * make that field editable. init installs the model on the underlying spinner and then configures
 * the editor that spinner created, so the constructors without a model need a later setModel
 * before the field is sized.
 */
package com.calvetor.ui.spinner;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;

public class RevolvingSpinner extends JSpinner {

    protected RevolvingSpinnerModel model;
    /**
     * Only read in init, so it must be set before a model is installed.
     */
    private boolean editable;

    public RevolvingSpinner() {
        super();
        editable = false;
    }

    public RevolvingSpinner(boolean editable) {
        super();
        this.editable = editable;
    }

    public RevolvingSpinner(RevolvingSpinnerModel model, boolean editable) {
        super();
        this.model = model;
        this.editable = editable;
        init();
    }

    public void setModel(RevolvingSpinnerModel model) {
        this.model = model;
        init();
    }

    /**
     * The editor is fetched after the model is installed because installing a model replaces the
     * editor; the default editor's field starts read-only, so only the true case needs a call.
     */
    private void init() {
        super.setModel(model);
        JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor)getEditor();
        JFormattedTextField field = editor.getTextField();

        field.setColumns(model.getMaxCharWidth());
        if (editable) {
            field.setEditable(true);
        }
    }

}
