/*
 * Draws a horizontal track with several knobs that the mouse can drag, and reports the changes to
 * one listener. Each Slider holds its knob rectangle plus references to the rectangles of its
 * neighbors. The first and last sliders instead refer to panel-edge rectangles. A knob's allowed
 * range therefore follows its neighbors as they move, without copying positions. mousePressed
 * selects the knob under the pointer through changingIndex, mouseDragged moves it within its
 * limits, and mouseReleased reports the final spot and clears the selection. Positions are stored
 * as knob left edges, and the listener receives the knob center, which is the left edge plus
 * offsetX.
 */
package com.calvetor.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.event.MouseInputListener;

public class CustomSliders extends JPanel implements MouseInputListener {
    private static int TRACK_HEIGHT = 2;
    
    public static int KNOB_WIDTH = 12;
    public static int KNOB_POINT_HEIGHT = 5;
    public static int KNOB_HANDLE_HEIGHT = 15;
    /**
     * The full knob is 20 pixels tall: a 15 pixel handle above a 5 pixel point.
     */
    public static int KNOB_HEIGHT = KNOB_POINT_HEIGHT + KNOB_HANDLE_HEIGHT;
    
    /**
     * Half a knob width (6 pixels), used to convert between a knob's left edge and its center.
     */
    private int offsetX;
    
    // colors for the track and knob
    private Color backgroundColor;
    private Color highlightColor;
    private Color brightHighlightColor;
    private Color shadowColor;
    private Color deepShadowColor;
    
    // boundries of at the left and right edges of the panel
    private Rectangle leftBoundry;
    private Rectangle rightBoundry;

    private Slider[] sliders;
    /**
     * Index of the knob being dragged, or -1 when none is selected.
     */
    private int changingIndex;

    /**
     * A value of -1 or less means no fixed width, so getPreferredSize keeps the width it inherits.
     */
    private int width;

    private CustomSliderListener listener;

    public CustomSliders(int numSliders, CustomSliderListener listener) {
        this.listener = listener;
        
        // generate the positions for the sliders
        int[] positions = new int[numSliders];
        for (int i = 0; i < numSliders; i++) {
            // Places the knobs edge to edge from x 1; three sliders start at 1, 13 and 25.
            positions[i] = i * KNOB_WIDTH + 1;
        }
        
        // generate minimum widths for sliders
        int[] minWidths = new int[numSliders];
        for (int i = 0; i < numSliders; i++) {
            minWidths[i] = 0;
        }
        
        initSliders(numSliders, positions, minWidths);
    }
    
    /**
     * positions and minWidths must each have at least numSliders entries.
     */
    public CustomSliders(int numSliders, int[] positions, int[] minWidths, 
        CustomSliderListener listener) {

        this.listener = listener;
        initSliders(numSliders, positions, minWidths);
    }
    
    private void initSliders(int numSliders, int[] positions, int[] minWidths) {
        width = -1;
        offsetX = KNOB_WIDTH / 2;
        changingIndex = -1;
        
        sliders = new Slider[numSliders];
        
        leftBoundry = new Rectangle(0,0,0,0);
        rightBoundry = new Rectangle(0,0,0,0);
        
        // initialize the sliders
        for (int i = 0; i < numSliders; i++) {
        
            sliders[i] = new Slider();
            sliders[i].bounds = new Rectangle(0,0,KNOB_WIDTH,KNOB_HEIGHT);
            
            // Extra gap in pixels that this knob must keep from its left neighbor's right edge.
            sliders[i].minimumWidth = minWidths[i];
            
            // the mutator sets the neighbor boundries too
            setPosition(i, positions[i]);
        }
        
        addMouseMotionListener(this);
        addMouseListener(this);
        
        // initialize the colors
        backgroundColor = getBackground();
        highlightColor = backgroundColor.brighter();
        brightHighlightColor = highlightColor.brighter();
        shadowColor = backgroundColor.darker();
        deepShadowColor = shadowColor.darker();
    }
    
    public void setPosition(int index, int position) {
        sliders[index].bounds.x = position;
        
        // set the parent component boundries
        if (index == 0) {
            // Neighbor links are shared Rectangle objects, so moving one knob changes its
            // neighbors' limits with no further update.
            sliders[index].leftBoundry = leftBoundry;
        }
        else {
            sliders[index].leftBoundry = sliders[index - 1].bounds;
            sliders[index - 1].rightBoundry = sliders[index].bounds;
        }
        
        if (index == sliders.length - 1) {
            sliders[index].rightBoundry = rightBoundry;
        }
        
        repaint();
    }
    
    public void setMinimumWidth(int index, int minimumWidth) {
        sliders[index].minimumWidth = minimumWidth;
    }
    
    /**
     * The track is painted first and the knobs after it in index order, so knobs sit on the track
     * and higher indexes cover lower ones where they overlap.
     */
    public void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        
        Color origColor = graphics.getColor();
        
        paintTrack(graphics);
        
        for (int i = 0; i < sliders.length; i++) {
            paintKnob(graphics, sliders[i].bounds);
        }
        
        graphics.setColor(origColor);
    }
    
    public void paintTrack(Graphics graphics) {
        int width = getWidth();
        int height = getHeight();
        // The track runs from half a knob in from the left to half a knob in from the right, so
        // knob centers can reach both ends.
        int trackWidth = width - KNOB_WIDTH;
        
        int x = KNOB_WIDTH / 2;
        int y = (height - TRACK_HEIGHT) / 2;
        
        // top-left outside border = dark shadow
        graphics.setColor(deepShadowColor);
        graphics.drawRect(x - 2, y - 2, trackWidth + 2, TRACK_HEIGHT + 2);

        // top-left insider border = shadow
        graphics.setColor(shadowColor);
        graphics.drawLine(x - 1, y - 1, x + trackWidth - 1, y - 1);
        graphics.drawLine(x - 1, y - 1, x - 1, y + TRACK_HEIGHT - 1);
        
        // bottom-right = highlight
        graphics.setColor(brightHighlightColor);
        graphics.drawLine(
            x - 1, 
            y + TRACK_HEIGHT + 1, 
            x + trackWidth + 2 - 1,
            y + TRACK_HEIGHT + 1);
        graphics.drawLine(
            x - 1, 
            y + TRACK_HEIGHT + 1, 
            offsetX - 1, 
            y + TRACK_HEIGHT + 1);
        graphics.drawLine(
            x + trackWidth + 1, 
            y - 1, 
            x + trackWidth + 1, 
            y + TRACK_HEIGHT + 2 - 1);
    }
    
    /**
     * Centers the knob vertically on its 20 pixel height. The bottom slants meet at knobPoint, the
     * knob center; x 1 with width 12 gives 6.
     */
    public void paintKnob(Graphics graphics, Rectangle bounds) {
        int height = getHeight();
        
        int x = bounds.x;
        int y = (height - bounds.height) / 2;
        int knobPoint = x + bounds.width / 2 - 1;
        
        // knob
        graphics.setColor(backgroundColor);
        graphics.fillRect(x, y, bounds.width - 1, KNOB_HANDLE_HEIGHT - 1);
        
        // top and left edges are highlight
        graphics.setColor(brightHighlightColor);
        // top
        graphics.drawLine(x, y, x + bounds.width - 1, y);
        // left
        graphics.drawLine(x, y, x, y + KNOB_HANDLE_HEIGHT - 1);
        // slant
        graphics.drawLine(x, y + KNOB_HANDLE_HEIGHT - 1, knobPoint, 
            y + KNOB_HANDLE_HEIGHT + KNOB_POINT_HEIGHT - 1);
        
        // right and bottom edges are dark shadow
        graphics.setColor(deepShadowColor);
        // right
        graphics.drawLine(x + bounds.width - 1, y, x + bounds.width - 1, 
            y + KNOB_HANDLE_HEIGHT - 1);
        // slant
        graphics.drawLine(x + bounds.width - 1, y + KNOB_HANDLE_HEIGHT - 1, 
            knobPoint + 1, y + KNOB_HANDLE_HEIGHT + KNOB_POINT_HEIGHT - 1);
        
        // shadow for second highlights
        graphics.setColor(shadowColor);
        // interior right
        graphics.drawLine(x + bounds.width - 2, y + 1, x + bounds.width - 2, 
            y + KNOB_HANDLE_HEIGHT - 2);
        // slope
        graphics.drawLine(x + bounds.width - 2, y + KNOB_HANDLE_HEIGHT - 1, 
            knobPoint + 1, y + KNOB_HANDLE_HEIGHT + KNOB_POINT_HEIGHT - 2);
    }
    
    public void setWidth(int width) {
        this.width = width;
    }
    
    /**
     * Height is fixed at 24 (5 + 15 + 4); width is the one from setWidth when it is positive.
     */
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        
        // add 4 for shadowing around the edge
        size.height = KNOB_POINT_HEIGHT + KNOB_HANDLE_HEIGHT + 4;

        if (width > 0) {
            size.width = width;
        }
        
        return size;
    }
    
    public Dimension getMinimumSize() {
        // Minimum and maximum equal the preferred size, so layouts that honor them keep the panel
        // at a fixed size.
        return getPreferredSize();
    }
    
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }
    
    /** Methods required by the MouseInputListener interface. */
    public void mouseDragged(MouseEvent event) {
        if (changingIndex < 0) {
            // Drags that did not start on a knob are ignored.
            return;
        }
        
        int x = event.getX();
        
        // correct for left boundry area
        if (x < sliders[changingIndex].leftLimit()) {
            return;
        }
        
        // correct for right boundry area
        if (x > sliders[changingIndex].rightLimit()) {
            return;
        }
        
        // bounds is from the left corner of the knob
        sliders[changingIndex].bounds.x = x - offsetX;
        
        // notify listeners
        listener.sliderMoved(changingIndex, x);
        
        repaint();
    }
    
    public void mousePressed(MouseEvent event) {
        int x = event.getX();
        
        // move the right boundary to the current panel width
        rightBoundry.x = offsetX + getWidth() - offsetX;
        
        // The first knob in index order whose extent holds the pointer wins; a press off every
        // knob leaves changingIndex at -1.
        for (int i = 0; i < sliders.length; i++) {
            if (sliders[i].contains(x)) {
                changingIndex = i;
                
                // notify listeners
                listener.sliderSelected(changingIndex, 
                    sliders[i].bounds.x + offsetX);
                
                break;
            }
        }
    }
    
    public void mouseReleased(MouseEvent event) {
        // Only a real selection is reported; the index is then cleared so later drags are ignored.
        if (changingIndex >= 0) {
            listener.sliderDeselected(changingIndex, 
                sliders[changingIndex].bounds.x + offsetX);
        }
        
        changingIndex = -1;
    }

    public void mouseMoved(MouseEvent event) {
    }

    public void mouseClicked(MouseEvent event) {
    }

    public void mouseEntered(MouseEvent event) {
    }

    public void mouseExited(MouseEvent event) {
    }

    class Slider { 
    
        public Rectangle bounds;
        
        // boundries of neighbors
        public Rectangle leftBoundry;
        public Rectangle rightBoundry;
        
        // minimum distance that can exist from left boundry
        public int minimumWidth;

        public Slider() {
        }
    
        // true if x lies within the horizontal extent of the knob
        public boolean contains(int x) {
            // Both ends are inclusive, so a 12 pixel knob answers for 13 x values and adjacent
            // knobs share one pixel, which goes to the lower index.
            if (x >= bounds.x && x <= bounds.x + bounds.width) {
            
                return true;
            }
            return false;
        }
    
        public int leftLimit() {
            // Left neighbor's right edge plus half a knob plus the minimum gap, given as a pointer
            // (center) position.
            return leftBoundry.x + leftBoundry.width + offsetX + minimumWidth;
        }
    
        public int rightLimit() {
            // Half a knob left of the right neighbor's left edge, so a knob dragged there ends
            // exactly where the neighbor starts.
            return rightBoundry.x - offsetX;
        }
    }
}
