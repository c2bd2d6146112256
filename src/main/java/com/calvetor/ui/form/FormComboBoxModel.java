/*
 * Holds the items of one menu as FormComboBoxItem objects and mirrors them to a text file called
 * name in the directory path. Each item is stored as a MenuItem=text line, followed by a Link=name
 * line when it has a link. restoreItems reads this format back, and saveItems writes it over the
 * whole file. queuedOrRead lets callers reuse a model already held in memory for a file instead of
 * reading that file again.
 */
package com.calvetor.ui.form;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

public class FormComboBoxModel extends DefaultComboBoxModel {

    private String path = null;
    private String name = null;
    
    public FormComboBoxModel( ) {
        super();
    }

    /**
     * Copies the item references, not the items, so a setLink made through either model shows in
     * both.
     */
    public FormComboBoxModel( FormComboBoxModel model ) {
        super();
        int size = model.getSize();
        FormComboBoxItem item = null;
        for( int index = 0; index < size; index++ ) {
            item = ( FormComboBoxItem )model.getElementAt( index );
            addElement( item );
        }
        name  = model.getName();
        path = model.getPath();
    }

    public FormComboBoxModel( String path, String name ) {
        super();
        this.path = path;
        this.name = name;
        // The model is filled from the file at once; a missing file leaves it empty.
        restoreItems();
    }

    /**
     * Returns the model among the queued ones that is backed by path/name, so its unsaved edits
     * are kept, or else a new model read from that file.
     */
    public static FormComboBoxModel queuedOrRead( Vector queued, String path, String name ) {
        // Matches on both path and name; path must not be null, since equals is called on it.
        Enumeration enumeration = queued.elements();
        while( enumeration.hasMoreElements() ) {
            FormComboBoxModel model = ( FormComboBoxModel )enumeration.nextElement();
            if( path.equals( model.getPath() ) && name.equals( model.getName() ) ) return model;
        }
        return new FormComboBoxModel( path, name );
    }

    public void setPath( String path ) {
        this.path = path;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public void restoreItems() 
    {
        int index;
        BufferedReader reader;
        String line = null;
        File file = null;
        FormComboBoxItem item = null;

        // Appends to whatever the model already holds, so a second call adds the items again.
        file = new File( path + File.separator + name );
        
        if( !file.exists() ) {
            return;
        }
        try {
            reader = new BufferedReader( new FileReader( file ) );
            while( ( line = reader.readLine() ) != null ) {
                // Each line is split at its first '=': for Link=a=b the key is Link and the value
                // is a=b. A Link line sets the link of the item read just before it, and lines
                // with other keys are skipped.
                index = line.indexOf( '=' );
                String data = line.substring( 0, index );
                if( data.equals( "MenuItem" ) ) {
                    item = new FormComboBoxItem( line.substring( index + 1 ) );
                    addElement( item );
                } else if( data.equals( "Link" ) ) {
                    item.setLink( line.substring( index + 1 ) );
                }
            }
            reader.close();
        } catch( IOException ie ) {
            // Read errors are printed, not thrown; items read so far stay in the model.
            System.out.println( "IOException " + ie );
        }
    }

//
// Save List data
//
    public void saveItems()
    {
        try {
            PrintWriter writer = new PrintWriter( new BufferedWriter(
                new FileWriter( path + File.separator + name ) ) );
            int size = getSize();
            for( int index = 0; index < size; index++ ) {
                FormComboBoxItem item = 
                    ( FormComboBoxItem )getElementAt( index );
                writer.println( "MenuItem=" + item.getText() );
                if( item.hasLink() ) {
                    writer.println( "Link=" + item.getLink() );
                }
            }
            writer.close();
        } catch( IOException ie ) {
            // Write errors are printed, not thrown, so callers such as the dialog's Ok go on as if
            // the save succeeded.
            System.out.println( "IOException " + ie );
        }
    }

}
