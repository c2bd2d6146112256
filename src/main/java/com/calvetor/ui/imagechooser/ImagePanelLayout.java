/*
 * Places exactly two children, a caption at the bottom and an image directly above it, each
 * centred horizontally. Components register under the LABEL or IMAGE name, and the positions are
 * computed from the parent's own preferred size.
 */
package com.calvetor.ui.imagechooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

class ImagePanelLayout implements LayoutManager {

    public static String LABEL = "label";
    public static String IMAGE = "image";

    Component label;
    Component image;

    public void add(String name, Component comp) {
        addLayoutComponent(name,comp);
    }

    /**
     * Any name other than LABEL is taken as the image, and adding again under a name replaces the
     * earlier component.
     */
    public void addLayoutComponent(String name, Component comp) {

        synchronized (comp.getTreeLock()) {
            if (name.equals(LABEL) == true) {
                label = comp;
            } else {
                image = comp;
            }
        }
    }

    public void removeLayoutComponent(Component comp) {}

    /**
     * Both size methods defer to the parent, so this layout works only with a parent that
     * overrides these size methods, as ImagePanel does.
     */
    public Dimension minimumLayoutSize(Container parent) {
        return (parent.getMinimumSize());
    }
    
    public Dimension preferredLayoutSize(Container parent) {
        return (parent.getPreferredSize());
    }

    /**
     * With a 115x108 parent and a 60x13 caption, the caption goes at x 27, y 95; a 100x80 image
     * then sits at x 7, y 15. A caption wider than the parent is given the full width from x 0.
     */
    public void layoutContainer(Container parent) {

        synchronized (parent.getTreeLock()) {
            Dimension parentDim = parent.getPreferredSize();
            Dimension dim = label.getPreferredSize();
            int sy = parentDim.height - dim.height;
            if (dim.width > parentDim.width) {
                label.setBounds(0,sy,parentDim.width,dim.height);
            } else {
                int sx = (parentDim.width - dim.width) / 2;
                label.setBounds(sx,sy,dim.width,dim.height);
            }

            dim = image.getPreferredSize();
            int xx = (parentDim.width - dim.width) / 2;
            int yy = sy-dim.height;
            image.setBounds(xx,yy,dim.width,dim.height);
        }
    }

}
