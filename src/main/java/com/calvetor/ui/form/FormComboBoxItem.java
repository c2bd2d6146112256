/*
 * A JLabel menu entry that carries its display text plus an optional link name; once setLink is
 * called, hasLink stays true even for a null link.
 */
package com.calvetor.ui.form;

import javax.swing.JLabel;

public class FormComboBoxItem extends JLabel {

    private String link = null;
    private boolean hasLink = false;

    public FormComboBoxItem( ) {
        super();
    }

    public FormComboBoxItem( String text ) {
        super( text );
    }

    public void setLink( String link ) {
        this.link = link;
        hasLink = true;
    }

    public String getLink() {
        return link;
    }

    public boolean hasLink() {
        return hasLink;
    }

}
