package com.calvetor.ui.coverpage;

import java.awt.Font;

import javax.swing.JLabel;

/**
 * CompLabel is a JLabel which uses a bold font relative
 * to the existing font.
 */
class CompLabel extends JLabel {
	
	public CompLabel( String text ) {
		super(text);
		// deriveFont with a style changes only the style and keeps the family and size.
		setFont( getFont().deriveFont( Font.BOLD ));
	}
}
