/*
 * A text field that can be placed on a form and saved with it, keeping its own name and JLabel.
 * Its saved form is a string tag COLUMNS, an int column count and an END tag. readComponent reads
 * tags until END and applies the count of each COLUMNS tag it finds. Both directions print IO
 * errors to the console instead of throwing.
 */
package com.calvetor.ui.form;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class FormTextField extends JTextField implements FormComponent {
	/**JComponent inherits Serializable*/
	String name = null;
	/**
	 * Static, so every instance reports TEXT_FIELD.
	 */
	static int componentType = FormComponent.TEXT_FIELD;
	
	
	/**JComponent inherits Serializable*/
	JLabel label = null;
		
	public FormTextField(){
		super();
	}
	
	public FormTextField(int columns){
		super(columns);
	}
	
	public FormTextField(String name){
		super();
		this.name = name;
	}
	
	public FormTextField(String name, int columns){
		super(columns);
		this.name = name;
	}
	
	public void setName( String name) {
		// A null name throws NullPointerException, because new String does not accept null.
		this.name = new String( name );
	}
	
	public void setLabel( JLabel label) {
		this.label = label;
	}
		
	public String getName() {
		return name;
	}
	
	public JLabel getLabel( ) {
	
		return label;
	}
	
	public int getComponentType(){
		return componentType;
	}
	
	public String toString(){
		return name;
	}

	/**
	 * True when the field's current text differs from the given string. For example, text "abc"
	 * checked against "" gives true.
	 */
	public boolean isValidText(String inValidText){
		String text = this.getText();
		if(text != null){
			if(!text.equals(inValidText))
				return true;
		}
			
		return false;
	
	}
	
	public void readComponent(DataInputStream input) {
		String token = null;
		
		
		try{
			token = input.readUTF();
			// Any tag other than COLUMNS is skipped, and reading goes on with the next string. A
			// stream that ends before END stops reading quietly through the EOFException handler.
			while( !token.equals("END") ){
				if (token.equals("COLUMNS")){
					this.setColumns(input.readInt());
				}
				
				token = input.readUTF();
			}
		}catch( EOFException e) {

		}catch( IOException e) {
			System.out.println( "Error reading FormTextField: " + e );
		}

		
		
	}

	public void writeComponent(DataOutputStream output) {
		
		try{
			output.writeUTF("COLUMNS");
			
			output.writeInt(this.getColumns());
			output.writeUTF("END");
	
		}catch( EOFException e) {

		}catch( IOException e) {
			System.out.println( "Error reading FormTextField: " + e );
		}

		
	}
}
