/*
 * A fixed-size tile showing one image as a toggle button with a small caption beneath it. The
 * tile's size is computed once from the given image size, the margins and the caption height, and
 * the custom layout places the button and caption inside that size. A custom toggle model paints
 * the whole tile in a saturated version of its background while its button is selected, and the
 * shared ButtonGroup keeps one tile selected at a time.
 */
package com.calvetor.ui.imagechooser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

public class ImagePanel extends JPanel {

    /**
     * Extra pixels added to the image width and height when sizing the tile.
     */
    public static int MARGIN_WIDTH = 15;
    public static int MARGIN_HEIGHT = 15;

    private Dimension size;
    private ImageButton imageButton;
    private JLabel imageLabel;

    public ImagePanel(ImageIcon image, String name, int width, int height,
                      File file, MouseListener mouseListener, ButtonGroup buttonGroup) {

        super (new ImagePanelLayout());

        Font font = getFont();
        font = font.deriveFont(10.0f);

        imageLabel = new JLabel(name);
        imageLabel.setFont(font);
        Dimension dim = imageLabel.getPreferredSize();

        // Tile size is image size plus margins, with the caption height added below; a 100x80
        // image with a 13-pixel caption gives 115x108.
        size = new Dimension(width+MARGIN_WIDTH,height+MARGIN_HEIGHT+dim.height);

        imageButton = new ImageButton(image,false,file);
        imageButton.setActionCommand("ImageSelected");
        imageButton.addMouseListener(mouseListener);
        imageButton.setFocusPainted(true);
        imageButton.setMargin(new Insets(3,3,3,3));
        imageButton.setHorizontalAlignment(SwingConstants.CENTER);
        imageButton.setVerticalAlignment(SwingConstants.CENTER);
        imageButton.setAlignmentX(CENTER_ALIGNMENT);
        imageButton.setAlignmentY(CENTER_ALIGNMENT);
        // The group is joined after the model is replaced, so the group is registered on this
        // custom model rather than the button's default one.
        imageButton.setModel(new ImageButtonModel(this));

        buttonGroup.add(imageButton);

        add(imageButton,ImagePanelLayout.IMAGE);
        add(imageLabel,ImagePanelLayout.LABEL);
    }

    /**
     * Preferred, minimum and maximum all return the same size, so layouts can neither grow nor
     * shrink the tile.
     */
    public Dimension getPreferredSize() {
        return (size);
    }

    public Dimension getMinimumSize() {
        return (size);
    }

    public Dimension getMaximumSize() {
        return (size);
    }

    /**
     * Toggle model that recolours the owning panel; both colours are fixed from the panel's
     * background when the model is created.
     */
    static class ImageButtonModel extends JToggleButton.ToggleButtonModel {
        Color defaultColor;
        Color selectedColor;
        final ImagePanel panel;

        public ImageButtonModel(ImagePanel panel) {
            super();
            this.panel = panel;
            defaultColor = panel.getBackground();

            float hsb[] = new float[3];
            hsb = Color.RGBtoHSB(defaultColor.getRed(),
                                 defaultColor.getGreen(),
                                 defaultColor.getBlue(),
                                 hsb);
            float hue = hsb[0];
            // Adding 1.0 and capping at 1.0 always gives full saturation, keeping the background's
            // hue and brightness.
            float sat = Math.min(hsb[1]+1.0f, 1.0f);
            float bright = hsb[2];
            selectedColor = Color.getHSBColor(hue,sat,bright);
        }

        /**
         * Runs on select and deselect alike, including when the ButtonGroup clears the previously
         * selected tile, so that tile's colour goes back to the default.
         */
        public void setSelected(boolean b) {
            super.setSelected(b);
            if (panel.imageButton.isSelected() == true)
                panel.setBackground(selectedColor);
            else {
                panel.setBackground(defaultColor);
            }
        }
    }
}
