/*
 * Combo box form field whose choices come from a FormComboBoxModel built from an item location and
 * a menu name, and which can drive a second, linked combo box. When an item is selected and a link
 * is set, the linked box gets a fresh model named by that item's link, so a choice here changes
 * the options there. writeComponent and readComponent save and restore only the menu name and
 * location; Form handles the name, label and link.
 */
package com.calvetor.ui.form;

import com.calvetor.ui.LabelRenderer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public class FormComboBox extends JComboBox implements FormComponent, ItemListener{

/**
 * This is always COMBO_BOX, 0, the value Form treats as a linked combo box, so every FormComboBox
 * is saved and restored that way whether or not it has a link.
 */
static private int componentType = COMBO_BOX;
private FormComboBoxModel dataModel = null;
private FormComboBox link = null;
private boolean hasLink = false;
private String itemLocation = null;
private String menuName = null;
private String name = null;
private JLabel label = null;

  /**
   * Used when restoring from a file: the model and item location stay unset until readComponent
   * supplies them.
   */
  public FormComboBox(){
    super();
    super.setRenderer(new LabelRenderer());
    super.addItemListener(this);
  }

  public FormComboBox(String menuName){
    super();
    this.menuName = menuName;
    // By default, items are located under the process working directory.
    this.itemLocation = System.getProperty("user.dir");
    super.setRenderer(new LabelRenderer());
    this.dataModel = new FormComboBoxModel(itemLocation, menuName);
    super.setModel(dataModel);
    super.addItemListener(this);
  }

  public FormComboBox(String itemLocation, String menuName){
    super();
    this.menuName = menuName;
    this.itemLocation = new String(itemLocation);
    super.setRenderer(new LabelRenderer());
    this.dataModel = new FormComboBoxModel(itemLocation, menuName);
    super.setModel(dataModel);
    super.addItemListener(this);
  }

  public FormComboBox(FormComboBoxModel dataModel, String itemLocation, String menuName){
    super(dataModel);
    this.menuName = menuName;
    this.itemLocation = new String(itemLocation);
    super.setRenderer(new LabelRenderer());
    this.dataModel = dataModel;
    super.addItemListener(this);
  }

  public boolean hasLink(){
    return this.hasLink;
  }

  public int getComponentType(){
    return componentType;
  }

  public FormComboBoxModel getDataModel(){
    return this.dataModel;
  }

  public String getItemLocation(){
    return this.itemLocation;
  }

  public String getMenuName(){
    return this.menuName;
  }

  public String getName(){
    return this.name;
  }

  public JLabel getLabel(){
    return this.label;
  }

  public FormComboBox getLink(){
    return this.link;
  }

  public void setLabel(JLabel label){
    this.label = label;
  }

  public void setName(String name){
    this.name = name;
  }

  /**
   * Besides storing the link, this reloads the linked box from the current selection right away,
   * so it matches before any selection event arrives. If nothing is selected, the linked box keeps
   * its current model.
   */
  public void setLink(FormComboBox link){
    this.link = link;
    this.hasLink = true;

    FormComboBoxItem selectedItem = (FormComboBoxItem) super.getSelectedItem();
    if(selectedItem == null) return;
    if(selectedItem.hasLink()){
      FormComboBoxModel model = new FormComboBoxModel(this.itemLocation, selectedItem.getLink());
      link.setModel(model);
    }
  }

  public void itemStateChanged(ItemEvent e) {

    // Only SELECTED events act, not DESELECTED ones, so each change of choice rebuilds the linked
    // model once. A selected item that has no link leaves the linked box's options unchanged.
    if( (e.getStateChange() == ItemEvent.SELECTED) && hasLink ) {
      FormComboBoxItem selectedItem = (FormComboBoxItem) super.getSelectedItem();
      if(selectedItem.hasLink()){
        FormComboBoxModel model = new FormComboBoxModel(this.itemLocation, selectedItem.getLink());
        this.link.setModel(model);
      }
    }
  }

  /**
   * Reads tag and value pairs in the same order writeComponent writes them. If the stream ends
   * early, fields not yet read keep their previous values, and the model is still rebuilt from
   * them.
   */
  public void readComponent(DataInputStream input){

    String componentLabel = null;

    try{
      // each value is preceded by its tag string
      componentLabel = input.readUTF();
      this.menuName = input.readUTF();
      componentLabel = input.readUTF();
      this.itemLocation = input.readUTF();
    }catch(EOFException e){
    }catch(IOException e){ System.out.println("Error writing FormComboBox: "+e);}

    this.dataModel = new FormComboBoxModel(this.itemLocation, this.menuName);
    super.setModel(dataModel);
  }

  public void writeComponent(DataOutputStream output){
    try{
      output.writeUTF("MenuName");
      output.writeUTF(this.menuName);
      output.writeUTF("itemLocation");
      output.writeUTF(this.itemLocation);
    }catch(EOFException e){
    }catch(IOException e){ System.out.println("Error writing FormComboBox: "+e);}
  }

  /**
   * Returns the form field name, which is null until setName is called.
   */
  public String toString(){
    return this.name;
  }

}
