/*
 * Lays out labelled form fields in a two-column grid and saves them to or restores them from a
 * binary file. Components live in a Vector whose positions are their grid rows, and pack rebuilds
 * the panel from that list, so it has to be called after adding, inserting or removing. saveItems
 * writes a header and then one tagged record, holding the list index, for each non-null entry.
 * restoreItems reads those records back into the same positions and then packs. A linked combo box
 * carries the record of the box it links to nested inside its own.
 */
package com.calvetor.ui.form;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Form extends JPanel{

/**
 * Type codes stored in each record; they have to match the values FormComponent implementations
 * return from getComponentType.
 */
static int LINKED_COMBO_BOX = 0;
static int TEXT_FIELD = 1;

/**
 * Holds the path of the form file itself: restoreItems and saveItems open it directly, and
 * getConfigFileDir returns its parent folder.
 */
String configFileDir = null;
Vector components = null;
Object[] componentArray = null;
GridBagLayout gridbag = null;
GridBagConstraints constraints = null;
JFrame parent = null;

  public Form(JFrame parent, String configFileDir) {
    this.parent = parent;
    this.configFileDir = configFileDir;
    components = new Vector();
    gridbag = new GridBagLayout();
    super.setLayout(gridbag);
    constraints = new GridBagConstraints();
  }

  public void addComponent(FormComponent component){
    // Each FormComponent must also be a JComponent, or this cast throws ClassCastException.
    components.addElement((JComponent) component);
  }

  public void addComponent(String text, FormComponent component){
    JLabel label = new JLabel(text);
    component.setLabel(label);
    components.addElement((JComponent) component);
  }

  /**
   * Shifts the entry at index and every later entry down one slot, so their rows move on the next
   * pack.
   */
  public void insertComponent(String label, FormComponent component, int index){
    JLabel newLabel = new JLabel(label);
    component.setLabel(newLabel);
    components.insertElementAt((JComponent) component, index);
  }

  public Vector getFormComponents(){
    return components;
  }

  /**
   * Returns the folder that holds the form file, where the item files of its combo boxes go.
   */
  public String getConfigFileDir(){
    return new File(configFileDir).getAbsoluteFile().getParent();
  }

  public void setFormComponents(Vector components){
    this.components = components;
  }
  
  public void pack(){
    // Grid rows follow list positions, counting null slots. Components no longer listed are taken
    // off the panel first.
    super.removeAll();
    int index = 0;
    Enumeration e = components.elements();
    while(e.hasMoreElements()){
      FormComponent component = (FormComponent)e.nextElement();
      if(component != null) addToPanel(component, index);
      index++;
    }
  }

  /**
   * The same constraints object is reused for every cell, so the EAST anchor set for the label
   * also applies to the field. The label sits unstretched in column 0 and the field fills column 1
   * horizontally; the inner insets leave a 4-pixel gap between them.
   */
  private void addToPanel(FormComponent component, int gridy){
    JLabel label = component.getLabel();
    constraints.gridx = 0;
    constraints.gridy = gridy;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.insets = new Insets(5, 5, 5, 2);
    if(label != null){
      gridbag.setConstraints(label, constraints);
      super.add(label);
    }

    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.gridx = 1;
    constraints.gridy = gridy;
    constraints.insets = new Insets(5, 2, 5, 5);
    gridbag.setConstraints((JComponent) component, constraints);
    super.add((JComponent) component);
  }

  public void remove(FormComponent component){
    components.removeElement(component);
  }


  public void restoreItems(){
    DataInputStream input = null;

    // When the file is missing, the form is left as it is and is not packed.
    File file = new File(this.configFileDir);
    if (!file.exists()) {
      return;
    }
    try{
      input = new DataInputStream(new BufferedInputStream(new FileInputStream(this.configFileDir)));
      //Skip first string
      input.readUTF();

      // read number of components
      // set size of components to that.
      int counter = input.readInt();
      // Resizes the list to the saved count so that every saved index is a valid slot for
      // setElementAt; slots that stay unfilled remain null and pack skips them.
      this.components.setSize(counter);
      // Records are read until the stream ends, so the EOFException below is the normal exit and
      // not an error.
      while(true){
        readFormComponent(input);
      }// end while()
    }catch(EOFException e){
    }catch(IOException e){ System.out.println("IOException "+e);}

    try{if(input != null) input.close();}
    catch(IOException e){ System.out.println("IOException "+e);}

    // Runs both after a clean end and after an I/O error, so whatever was read before a failure is
    // still laid out.
    this.pack();
  }

  private FormComponent readFormComponent(DataInputStream input) throws IOException{

    String label = null;
    String name = null;
    String componentLabel = null;
    FormComponent component = null;
    int componentType = 0;
    int index = 0;

      // Tag strings are read into componentLabel and thrown away. The field order here must mirror
      // writeFormComponent: type, name, label, index, body, end tag.
      componentLabel = input.readUTF();
      componentType = input.readInt();
      componentLabel = input.readUTF();
      name = input.readUTF();
      componentLabel = input.readUTF();
      label = input.readUTF();
      componentLabel = input.readUTF();
      index = input.readInt();
      componentLabel = input.readUTF();
      component = this.readComponent(input, componentType);
      if(component != null){
        component.setLabel(new JLabel(label));
        component.setName(name);
        // Places the component at its saved index, replacing whatever held that slot.
        components.setElementAt((JComponent) component, index);
      }
      componentLabel = input.readUTF();
      return component;
  }

  public FormComponent readComponent(DataInputStream input, int componentType)
    throws IOException{

    if(componentType == LINKED_COMBO_BOX){
      FormComboBox linkedComboBox = new FormComboBox();
      linkedComboBox.readComponent(input);
      // skip the "LINK" tag
      input.readUTF();
      boolean hasLink = input.readBoolean();
      if(hasLink){
        // Reads the nested record of the linked box, which readFormComponent also stores at that
        // box's own saved index, then ties it to its owner.
        FormComboBox component = (FormComboBox) readFormComponent(input);
        linkedComboBox.setLink(component);
      }
      return linkedComboBox;
    }else if(componentType == TEXT_FIELD){
      FormTextField textField = new FormTextField();
      textField.readComponent(input);
      return textField;
    }

    return null;
  }

  public void saveItems(){
    DataOutputStream output = null;
    try{
      output = new DataOutputStream(
                              new BufferedOutputStream(
                              new FileOutputStream(this.configFileDir)));
      int counter = 0;
      componentArray = components.toArray();
      // The count includes null slots, so restoreItems can rebuild a list of the same length with
      // the same indexes.
      counter = components.size();
      output.writeUTF("COMPONENT_NUMBER");
      output.writeInt(counter);
      for(int i = 0; i < counter; i++){
        FormComponent component = (FormComponent)componentArray[i];
        if(component != null){
          writeFormComponent(output, component, i);
        }// end if
      }// end for i
    }catch(IOException e){ System.out.println("IOException "+e); }

    try{if(output != null) output.close();}
    catch(IOException e){ System.out.println("IOException "+e);}
  }

  private void writeFormComponent(DataOutputStream output, FormComponent component, int index)
  throws IOException{
    output.writeUTF("COMPONENT_TYPE");
    output.writeInt(component.getComponentType());
    output.writeUTF("NAME");
    output.writeUTF(component.getName());
    output.writeUTF("LABEL");
    // A missing label is saved as an empty string, so restoring gives a JLabel with empty text
    // rather than no label.
    output.writeUTF(component.getLabel() == null ? "" : component.getLabel().getText());
    output.writeUTF("INDEX");
    output.writeInt(index);
    output.writeUTF("COMPONENT");
    writeComponent(output, component);
    output.writeUTF("END_COMPONENT");
  }

  private void writeComponent(DataOutputStream output, FormComponent component)
  throws IOException{
    component.writeComponent(output);
    int componentType = component.getComponentType();
    // A linked combo box is followed by a "LINK" tag and a flag. When the flag is set, the linked
    // box's full record is written right here, nested inside its owner's record. A link to a box
    // no longer on the form is not saved.
    if(componentType == LINKED_COMBO_BOX){
        FormComboBox link = ((FormComboBox)component).getLink();
        boolean hasLink = ((FormComboBox)component).hasLink() && components.contains(link);
        output.writeUTF("LINK");
        output.writeBoolean(hasLink);
        if(hasLink){
          int index = components.indexOf(link);
          writeFormComponent(output, link, index);
          // set component in componentArray to null. We already have written it
          // to disk. No need to loop across the array again and eventually
          // duplicate its writing on disk.
          componentArray[index] = null;
        }
    }

  }

}
