package com.calvetor.ui.form;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.swing.JLabel;

/**
 * All additional components must inherit these methods and base components.
 */
public interface FormComponent  {

	/**
	 * Constant for FormComboBox
	 */
	public static final int COMBO_BOX = 0;

	/**
	 * Constant for FormTextField
	 */
	public static final int TEXT_FIELD = 1;
	
	/**
	 * Return the component index as an int.
	 */
	public int getComponentType();
	
	/**
	 * Return the JLabel that labels the component.
	 * @see JLabel
	 */
	public JLabel getLabel();
	
	/**
	 * Return the component name.
	 */
	public String getName();
	
	/**
	 * @param name - Set name.
	 */
	public void setName( String name );
	
	/**
	 * @param label - Set label.
	 */
	public void setLabel( JLabel label );
	
	/**
	 * Return a String representation of the component.
	 */
	public String toString();
	
	/**
	 * Write out component into a binary form.
	 */
	public void writeComponent( DataOutputStream output );
	
	/**
	 * Read in component data from a binary form.
	 */
	public void readComponent( DataInputStream input );
}
