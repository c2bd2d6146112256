package com.calvetor.ui.coverpage;

import java.awt.Dimension;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * ExpandedTextField is a JTextField that stretches across the width
 * of a vertical BoxLayout but keeps its preferred height.
 */
class ExpandedTextField extends JTextField {

	public ExpandedTextField() {
		super();
	}

	public ExpandedTextField( Document document, String text ) {
		super( document, text, 0 );
	}

	public Dimension getMaximumSize() {
		return new Dimension( Short.MAX_VALUE, getPreferredSize().height );
	}
}
