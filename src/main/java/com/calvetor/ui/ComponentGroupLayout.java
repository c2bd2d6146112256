/*
 * Extends GridBagLayout with helpers that add components to one container row by row. A row can be
 * a single component, a right-aligned label followed by one component, or a label followed by two
 * components. One GridBagConstraints object is reused for every add. Each add sets the fields it
 * depends on before calling setConstraints, which stores a copy, and then adds the component to
 * the container. Every row ends with a REMAINDER cell, so each add call starts a new row. The
 * constructor does not install the layout, so the caller must make it the container's layout for
 * these constraints to apply.
 */
package com.calvetor.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

// This class provides an ordered way to group components

public class ComponentGroupLayout extends GridBagLayout {
    /**
     * The container that receives every added component.
     */
    Container container;
    GridBagConstraints constraints;
    /**
     * Applied to labels only when not null; the one-argument constructor leaves it null, so labels
     * keep their default font.
     */
    Font labelFont;
    
    public ComponentGroupLayout(Container container) {
        this.container = container;
        constraints = new GridBagConstraints();
        // Five pixels above and below, two pixels at the sides of every cell until setInsets
        // changes it.
        constraints.insets = new Insets(5, 2, 5, 2);
    }

    public ComponentGroupLayout(Container container, Font labelFont) {
        this.container = container;
        this.labelFont = labelFont;
        constraints = new GridBagConstraints();
        constraints.insets = new Insets(5, 2, 5, 2);
    }

    public void setInsets(Insets insets) {
        // Affects only components added afterwards, because earlier ones already hold their own
        // copy of the constraints.
        constraints.insets = insets;
    }

    public void add(Component component, boolean resizeable) {
        // REMAINDER makes the component the last cell of its row, so it spans the rest of the row.
        constraints.gridwidth = GridBagConstraints.REMAINDER;

        if (resizeable) {
            constraints.fill = GridBagConstraints.HORIZONTAL;
        }
        else {
            constraints.fill = GridBagConstraints.NONE;
        }
        
        constraints.anchor = GridBagConstraints.CENTER;
        // A weight of 1 lets this cell take extra horizontal space; resizeable decides only
        // whether the component stretches within that space.
        constraints.weightx = 1;
        setConstraints(component, constraints);
        container.add(component);
    }
    
    public void add(String label, Component component, boolean resizeable) {
        add(new JLabel(label), component, resizeable);
    }
    
    public void add(JLabel label, Component component, boolean resizeable) {
        // add a label
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.EAST;
        // Weight 0 keeps the label column at its natural width, so spare width goes to the
        // component.
        constraints.weightx = 0;
        if (labelFont != null) {
            label.setFont(labelFont);
        }
        // Right-aligned text together with the EAST anchor makes labels in successive rows line up
        // against their components.
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        setConstraints(label, constraints);
        container.add(label);

        // add the component
        constraints.gridwidth = GridBagConstraints.REMAINDER;

        if (resizeable) {
            constraints.fill = GridBagConstraints.HORIZONTAL;
        }
        else {
            constraints.fill = GridBagConstraints.NONE;
        }

        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 1;

        setConstraints(component, constraints);
        container.add(component);
    }

    public void add(String label, Component component1, boolean fill1, 
                        boolean resizeable1, Component component2, 
                        boolean fill2, boolean resizeable2) {

        add(new JLabel(label), component1, fill1, resizeable1, component2, fill2,
            resizeable2);
    }

    public void add(JLabel label, Component component1, boolean fill1, 
                        boolean resizeable1, Component component2, 
                        boolean fill2, boolean resizeable2) {

        // add a label
        constraints.gridwidth = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.weightx = 0;
        if (labelFont != null) {
            label.setFont(labelFont);
        }
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        setConstraints(label, constraints);
        container.add(label);

        // add component1
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        if (fill1) {
            constraints.fill = GridBagConstraints.HORIZONTAL;
        }
        else {
            constraints.fill = GridBagConstraints.NONE;
        }
        constraints.anchor = GridBagConstraints.WEST;
        // When resizeable1 is false, weightx keeps the 0 set for the label above, so component1
        // gets no extra width.
        if (resizeable1) {
            constraints.weightx = 1;
        }

        setConstraints(component1, constraints);
        container.add(component1);
        
        // add component2
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        if (fill2) {
            constraints.fill = GridBagConstraints.HORIZONTAL;
        }
        else {
            constraints.fill = GridBagConstraints.NONE;
        }
        constraints.anchor = GridBagConstraints.WEST;
        if (resizeable2) {
            constraints.weightx = 1;
        }
        else {
            // Reset explicitly, because component1 may have left the weight at 1.
            constraints.weightx = 0;
        }
        setConstraints(component2, constraints);
        container.add(component2);
    }
    
    /**
     * Pairs with the label plus component add; the caller passes the exact components to remove
     * from the container.
     */
    public void removeComponents(Component component1, Component component2) {
        container.remove(component1);
        container.remove(component2);
    }

    /**
     * Pairs with the label plus two components add.
     */
    public void removeComponents(Component component1, Component component2, 
        Component component3) {
        container.remove(component1);
        container.remove(component2);
        container.remove(component3);
    }

}
