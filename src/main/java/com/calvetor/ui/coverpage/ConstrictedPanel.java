package com.calvetor.ui.coverpage;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * ConstrictedPanel is a JPanel that does not grow past its
 * preferred size.
 */
class ConstrictedPanel extends JPanel {

	public ConstrictedPanel( LayoutManager layout ) {
		super( layout );
	}

	public Dimension getMaximumSize() {
		return getPreferredSize();
	}
}
