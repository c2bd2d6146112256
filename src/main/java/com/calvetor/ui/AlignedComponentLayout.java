/*
 * Lays out a container's children as a grid with a fixed number of columns, filled in container
 * order: children 0 to cols-1 form the first row, the next cols children the second, and so on.
 * Each column is as wide as its widest child, and each row is as tall as its tallest child. Only
 * complete rows are counted: with five children and two columns there are two rows, and the fifth
 * child is never measured or given bounds. One column can be stretched to use leftover container
 * width. Children in the first column keep their preferred width and are right-aligned, which
 * suits label columns. preferredLayoutSize and layoutContainer repeat the same measurement under
 * the tree lock and share no state besides the settings.
 */
package com.calvetor.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

// This class provides an ordered way to group components

public class AlignedComponentLayout implements LayoutManager {
    /**
     * Default horizontal and vertical gaps in pixels between cells, used by the shorter
     * constructors.
     */
    private static int HGAP = 5;
    private static int VGAP = 5;

    private int cols;
    private int hgap;
    private int vgap;
    /**
     * Zero-based index of the column that absorbs extra width; a negative value turns stretching
     * off.
     */
    private int fillIndex;
    private Insets insets;

    public AlignedComponentLayout() {
        // Two columns by default, so the second column stretches.
        this(2);
    }

    public AlignedComponentLayout(int cols) {
        // Passing cols as the one-based fill number makes the last column the stretching one.
        this(cols, HGAP, VGAP, new Insets(5, 5, 5, 5), cols);
    }

    public AlignedComponentLayout(int cols, int hgap, int vgap, 
        Insets insets, int fillCompNum) {

        this.cols = cols;
        this.hgap = hgap;
        this.vgap = vgap;
        this.insets = insets;
        // Converts the one-based column number to an index, so fillCompNum 0 gives -1 and disables
        // stretching.
        this.fillIndex = fillCompNum - 1;
    }

    /**
     * Children are read straight from the container in index order, so names and add/remove
     * notifications are not needed.
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public Dimension preferredLayoutSize(Container parent) {
        synchronized(parent.getTreeLock()) {
            int numComps = parent.getComponentCount();
            // Integer division, so a partial last row is dropped; for example 7 children in 3
            // columns give 2 rows.
            int rows = numComps / cols;
            
            int[] colWidths = new int[cols];
            for (int i = 0; i < colWidths.length; i++) {
                colWidths[i] = 0;
            }
            
            int[] rowHeights = new int[rows];
            for (int i = 0; i < rowHeights.length; i++) {
                rowHeights[i] = 0;
            }
            
            int index = 0;
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < cols && index < numComps; j++, index++) {
                    Component comp = parent.getComponent(index);
                    Dimension size = comp.getPreferredSize();

                    colWidths[j] = (colWidths[j] > size.width) 
                        ? colWidths[j] : size.width;
                    rowHeights[i] = (rowHeights[i] > size.height) 
                        ? rowHeights[i] : size.height;
                }
            }
            
            // Fixed overhead: with insets 5+5, 2 columns and a 5 pixel gap this starts at 15
            // before column widths are added.
            int width = insets.left + insets.right + (cols - 1) * hgap;
            int height = insets.top + insets.bottom + (rows - 1) * vgap;
            
            for (int i = 0; i < colWidths.length; i++) {
                width += colWidths[i];
            }

            if (fillIndex >= 0) {
                // With a fill column the preferred width never drops below the container's current
                // width, so the stretched layout is not shrunk back.
                width = (width > parent.getWidth()) ? width : parent.getWidth();
            }

            for (int i = 0; i < rowHeights.length; i++) {
                height += rowHeights[i];
            }
            
            return new Dimension(width, height);
        }
    }

    public void layoutContainer(Container parent) {
        synchronized(parent.getTreeLock()) {

            int numComps = parent.getComponentCount();
            int rows = numComps / cols;

            int[] colWidths = new int[cols];
            for (int i = 0; i < cols; i++) {
                colWidths[i] = 0;
            }

            int[] rowHeights = new int[rows];
            for (int i = 0; i < rows; i++) {
                rowHeights[i] = 0;
            }

            // calculate the max height for each row, max width for each col
            int index = 0;
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < cols && index < numComps; j++, index++) {
                    Component comp = parent.getComponent(index);
                    Dimension size = comp.getPreferredSize();

                    colWidths[j] = (colWidths[j] > size.width) 
                        ? colWidths[j] : size.width;
                    rowHeights[i] = (rowHeights[i] > size.height) 
                        ? rowHeights[i] : size.height;
                }
            }

            // reset the fillIndex' component to the width of the container with margins
            if (fillIndex >= 0) {
                // Sums insets, gaps and every column except the fill column; the rest of the
                // container width goes to the fill column.
                int totalWidth = insets.left + insets.right + hgap * (cols - 1);
                for (int i = 0; i < colWidths.length; i++) {
                    if (i != fillIndex) {
                        totalWidth += colWidths[i];
                    }
                }
                
                int colWidth = parent.getWidth() - totalWidth;
                    
                // The fill column only grows, never shrinks: with a 300 pixel container, insets
                // 10, one gap of 5 and a first column of 80, the fill column becomes 205 unless
                // its content is wider.
                colWidths[fillIndex] = (colWidth > colWidths[fillIndex])
                    ? colWidth : colWidths[fillIndex];
            }
                    
            // now place the components by resizing them and moving them
            int y = insets.top;
            int index1 = 0;
            for (int i = 0; i < rows; i++) {

                int x = insets.left;

                for (int j = 0; j < cols && index1 < numComps; j++, index1++) {
                    Component comp = parent.getComponent(index1);
                    // First-column children keep their preferred width and are pushed right; an 80
                    // pixel column holding a 50 pixel label places it 30 pixels in. Every other
                    // child fills its whole cell.
                    if (j == 0) {
                        Dimension compSize = comp.getPreferredSize();
                        
                        comp.setBounds(x + (colWidths[j] - compSize.width), y,
                            compSize.width, rowHeights[i]);
                    }
                    else {
                        comp.setBounds(x, y, colWidths[j], rowHeights[i]);
                    }
                    
                    // Moves to the next column using the full column width, so columns line up
                    // across rows whatever each child's size.
                    x += colWidths[j] + hgap;
                }
                
                y += rowHeights[i] + vgap;
            }
        }
    }
}
