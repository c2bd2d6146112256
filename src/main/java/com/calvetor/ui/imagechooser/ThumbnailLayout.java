/*
 * Arranges a container's children in a grid of equal cells with a fixed number of columns. The
 * cell size is the largest preferred width and the largest preferred height among the children.
 * The preferred size and the actual layout both use the same cell size, gaps and insets, so the
 * grid that is drawn matches the size that is reported. The minimum size is the preferred size.
 * Both calculations hold the tree lock while they read the children.
 */
package com.calvetor.ui.imagechooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays fixed-size thumbnails out left to right, top to bottom, a set number to a row, with the
 * gaps between and around them. Every cell takes the size of the largest child.
 */
class ThumbnailLayout implements LayoutManager {

    /**
     * Used as a divisor and a modulus, so zero columns throws ArithmeticException.
     */
    private int columns;
    private int hgap;
    private int vgap;

    public ThumbnailLayout(int columns, int hgap, int vgap) {
        this.columns = columns;
        this.hgap = hgap;
        this.vgap = vgap;
    }

    /**
     * The children are read from the container each time, so nothing needs to be recorded when
     * they are added or removed.
     */
    public void addLayoutComponent(String name, Component comp) {}

    public void removeLayoutComponent(Component comp) {}

    public Dimension minimumLayoutSize(Container parent) {
        return (preferredLayoutSize(parent));
    }

    /**
     * Three 115x108 cells with gaps of 10 give a row 10+3*(115+10) = 385 wide and 10+108+10 = 128
     * high.
     */
    public Dimension preferredLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            Dimension cell = getCellSize(parent);
            int count = parent.getComponentCount();
            // The division rounds up: seven children in 3 columns give (7+2)/3 = 3 rows, and no
            // children give 0 rows, which leaves only the outer gap and the insets.
            int rows = (count + columns - 1) / columns;
            Insets insets = parent.getInsets();
            // The width always counts every column, even when the children do not fill a whole
            // row.
            int width = insets.left + insets.right + hgap + columns * (cell.width + hgap);
            int height = insets.top + insets.bottom + vgap + rows * (cell.height + vgap);
            return (new Dimension(width, height));
        }
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Dimension cell = getCellSize(parent);
            Insets insets = parent.getInsets();
            int count = parent.getComponentCount();
            for (int i = 0; i < count; i++) {
                // Index 4 with 3 columns lands in column 1 of row 1, so x = left + hgap + 1*(cell
                // width + hgap).
                int x = insets.left + hgap + (i % columns) * (cell.width + hgap);
                int y = insets.top + vgap + (i / columns) * (cell.height + vgap);
                parent.getComponent(i).setBounds(x, y, cell.width, cell.height);
            }
        }
    }

    private Dimension getCellSize(Container parent) {
        // With no children the cell is 0 by 0.
        Dimension cell = new Dimension(0, 0);
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Dimension dim = parent.getComponent(i).getPreferredSize();
            cell.width = Math.max(cell.width, dim.width);
            cell.height = Math.max(cell.height, dim.height);
        }
        return (cell);
    }
}
