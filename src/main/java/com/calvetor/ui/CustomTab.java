/*
 * Shows a name in a centered label and paints a beveled tab outline around it, using colors
 * derived from the panel background. The preferred size is fixed at construction: the label's size
 * (text plus the inset border) with SELECTED_TAB_OFFSET added to the height. paintComponent checks
 * only for FRONT, which starts the outline at the top. Every other position value draws the
 * outline 3 pixels lower, so front and back tabs differ in height.
 */
package com.calvetor.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A single labelled tab drawn with a beveled outline.
 */
public class CustomTab extends JPanel {
    public static int MIDDLE = 0; 
    public static int FRONT = 1; 
    public static int BACK_RIGHT = 2; 
    public static int BACK_LEFT = 3;
    
    private static int LEFT_INSET = 5;
    private static int RIGHT_INSET = 5;
    private static int TOP_INSET = 2;
    private static int BOTTOM_INSET = 2;
    
    /**
     * Pixels by which a tab that is not FRONT is drawn lower than a FRONT tab.
     */
    private static int SELECTED_TAB_OFFSET = 3;
    
    private Insets insets;
    
    private Color backgroundColor;
    private Color highlightOuterColor, highlightInnerColor, shadowInnerColor, 
        shadowOuterColor;
    
    private String name;
    private int index;
    /**
     * Computed once from the label, so it does not follow later font or text changes.
     */
    private Dimension tabSize;
    
    private int position;
    
    JLabel label;
    
    public CustomTab(String name, int index) {
        this(name, index, new Insets(TOP_INSET, LEFT_INSET, BOTTOM_INSET, RIGHT_INSET));
    }
    
    public CustomTab(String name, int index, Insets insets) {
        this.name = name;
        this.index = index;
        this.insets = insets;
        
        backgroundColor = getBackground();
        
        highlightInnerColor = backgroundColor.brighter();
        highlightOuterColor = highlightInnerColor.brighter();
        shadowInnerColor = backgroundColor.darker();
        shadowOuterColor = shadowInnerColor.darker();
        
        label = new JLabel(name);
        add(label);
        // The empty border pads the text, so the label size read below already includes the
        // insets; with the defaults the tab is 10 pixels wider than its text.
        label.setBorder(BorderFactory.createEmptyBorder(
            insets.top,
            insets.left,
            insets.bottom,
            insets.right));

        Dimension labelSize = label.getPreferredSize();
        tabSize = new Dimension(
            labelSize.width, 
            labelSize.height + SELECTED_TAB_OFFSET);
        
        setPosition(MIDDLE);
        // The vertical gap places the label 3 pixels down.
        super.setLayout(new FlowLayout(FlowLayout.CENTER, 0, SELECTED_TAB_OFFSET));
    }
    
    /**
     * Only stores the value; the caller must repaint for the outline to change.
     */
    public void setPosition(int position) {
        this.position = position;
    }
    
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The label is enabled and disabled with the tab so its text greys out too.
        label.setEnabled(enabled);
    }
    
    /**
     * Returns the tab's name from the constructor in place of the component name.
     */
    public String getName() {
        return name;
    }

    public void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        Color origColor = graphics.getColor();
        
        Graphics2D g2d = (Graphics2D)graphics;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON);
        
        int x = 0;
        // Tabs other than FRONT start their outline SELECTED_TAB_OFFSET lower.
        int y = SELECTED_TAB_OFFSET;
        
        if (position == FRONT) {
            y = 0;
        }
        
        // The last pixel coordinates inside the tab, so lines drawn at width stay within the
        // painted area.
        int width = tabSize.width - 1;
        int height = tabSize.height - 1;
    
        g2d.setColor(highlightOuterColor);
        
        // left hand corner
        g2d.drawLine(x, y + 2, x, tabSize.height);
        // A single pixel set diagonally inside the corner rounds the top-left edge; the one at
        // width - 1 does the same on the right.
        g2d.drawLine(x + 1, y + 1, x + 1, y + 1);
        
        // top
        g2d.drawLine(x + 2, y, width - 2, y); 
        
        g2d.setColor(highlightInnerColor);
        
        // left hand corner
        g2d.drawLine(x + 1, y + 2, x + 1, height);
        // top
        g2d.drawLine(x + 2, y + 1, width - 2, y + 1); 
        
        g2d.setColor(shadowOuterColor);
        
        // right hand corner
        g2d.drawLine(width - 1, y + 1, width - 1, y + 1);
        // right
        g2d.drawLine(width, y + 2, width, height);

        // Light edges on the left and top and dark edges on the right give the raised look.
        g2d.setColor(shadowInnerColor);
        
        // right hand corner
        g2d.drawLine(width - 1, y + 2, width - 1, height);
        
        g2d.setColor(origColor);
    }
    
    public Dimension getPreferredSize() {
        return tabSize;
    }
}
