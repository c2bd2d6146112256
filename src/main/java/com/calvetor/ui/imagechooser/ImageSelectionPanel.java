package com.calvetor.ui.imagechooser;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * The panel of an ImageChooser that holds its thumbnails.
 */
class ImageSelectionPanel extends JPanel {

    public ImageSelectionPanel(LayoutManager layout, ImageChooser chooser) {
        super(layout);
    }
}
