package com.calvetor.ui.imagechooser;

import java.awt.Color;

import javax.swing.border.LineBorder;

/** This class provides a button border whose color can be modified.
 */

class ImageButtonBorder extends LineBorder
{
    public ImageButtonBorder(Color color, int thickness)
    {
	    super(color, thickness);
    }
    
    public void setColor(Color color)
    {
    	// This sets LineBorder's protected field; the new color appears once the component
    	// repaints.
    	lineColor = color;
    }
}
