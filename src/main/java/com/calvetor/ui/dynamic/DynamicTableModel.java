/*
 * Loads a text file of COLUMN and value lines into a read-only table model and writes the file
 * back after each edit. Each column is a sorted Vector of strings, and columnNames and columns
 * share indexes. numRows tracks the longest column, and shorter columns read null below their end.
 * readFile fills a char buffer, initModel parses it, and save regenerates the whole file from
 * memory through the same buffer.
 */
package com.calvetor.ui.dynamic;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.CharArrayReader;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class DynamicTableModel extends AbstractTableModel {

    private File file;
    private String filename;
    private Vector columnNames;
    private Vector columns;
    /**
     * Only grows: it is set while parsing and raised by addValue, and nothing in this class lowers
     * it.
     */
    private int numRows = 0;
    private char[] buffer;

    public DynamicTableModel(String filename) {
        this.filename = filename;
        readFile ();
        initModel ();
    }
    protected void readFile() {
        file = new File (filename);
        // A missing file has length 0 and FileReader then throws, so the buffer stays empty and
        // the table has no columns.
        long filelength = file.length();
        int numChars = (int) filelength;
        BufferedReader in;
        buffer = new char[numChars];
        try {
            in = new BufferedReader (new FileReader (file));
            buffer = Arrays.copyOf (buffer, Math.max (in.read (buffer, 0, numChars), 0));
            in.close ();
        }
        catch (IOException ioe) {
            System.out.println ("File not found: " + ioe);
        }
    }

    protected void writeFile () {
        file = new File (filename);
        BufferedWriter out;
        try {
            out = new BufferedWriter (new FileWriter
                              (file));
            out.write (buffer, 0, buffer.length);
            out.close ();
        }
        catch (IOException ioe) {
            System.out.println ("DynamicModel file not found: " + ioe);
        }
    }

    protected void initModel () {
        columnNames = new Vector ();
        columns = new Vector ();
        String data;
        Vector column = null;
        CharArrayReader cr = new CharArrayReader (buffer);
        BufferedReader in = new BufferedReader (cr);
        int index, rows = 0;
        String value, command;
        try {
            while ((data = in.readLine ()) != null) {
                // Each line splits at its first space. For example, "ROW red apple" gives the
                // command ROW and the value "red apple". A line without a space is skipped.
                index = data.indexOf (' ');
                if (index < 0)
                    continue;
                command = data.substring (0, index);
                value = data.substring (index + 1);

                // Example: the lines "COLUMN Fruit", "ROW pear", "ROW apple", "COLUMN Veg" and
                // "ROW kale" give the names Fruit and Veg, the columns [apple, pear] and [kale],
                // and numRows 2.
                if (command.equals ("COLUMN")) {
                    columnNames.add (value);
                    // A column's vector is stored only when the next COLUMN line starts, after its
                    // own name was added, so names and vectors stay aligned by index.
                    if (column != null) {
                        Collections.sort (column);
                        columns.add (column);
                    }
                    column = new Vector ();
                    numRows = rows > numRows ? rows:numRows;
                    rows = 0;
                }
                else {
                    // Any command other than COLUMN counts as a value. A value before the first
                    // COLUMN line finds column still null, so the file must begin with a COLUMN
                    // line.
                    rows++;
                    column.add (value);
                }
            }
            // accommodate last column
            numRows = rows > numRows ? rows:numRows;
            if (column != null) {
                Collections.sort (column);
                columns.add (column);
            }

            in.close ();
        } catch (IOException ioe) {
            System.out.println ("Table file not found: " + ioe);
        }
    }
    protected void save () {
        CharArrayWriter cw = new CharArrayWriter ();
        BufferedWriter out = new BufferedWriter (cw);
        Vector column;
        int numCols = columns.size ();
        int numRows;
        String data;

        try {
            // Write all columns to buffer
            for (int i = 0; i < numCols; i++) {
                column = (Vector) columns.elementAt (i);
                // Every value is written back with the ROW command, whatever word the file used.
                // Lines without a space are not written, so the first save rewrites the file in
                // this normal form and in sorted order.
                data = "COLUMN ";
                data = data.concat ((String) columnNames.elementAt (i));
                out.write (data, 0, data.length ());
                out.newLine ();
                numRows = column.size ();

                // Write all rows to buffer
                for (int j = 0; j < numRows; j++) {
                    data = "ROW ";
                    data = data.concat ((String) column.elementAt (j));
                    out.write (data, 0, data.length ());
                    out.newLine ();
                }
            }
            out.close ();
        } catch (IOException ioe) {
            System.out.println ("IOException: " + ioe);
        }
        buffer = cw.toCharArray ();
        writeFile ();
    }
    
	/**
	 * Cells cannot be edited in place; changes go only through addValue and removeValueAt.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}
    /**
     * No listener is stored, so a JTable is never told of changes; DynamicTable repaints itself
     * after each edit instead.
     */
    public void removeTableModelListener(TableModelListener l) {}
    public void addTableModelListener(TableModelListener l) {}

    public int getRowCount(){
        return numRows;
    }
    public int getColumnCount(){
        return columns.size ();
    }
    /**
     * The class is taken from the value in row 0 of the column, or is Object for an empty column.
     */
    public Class getColumnClass(int columnIndex){
		Object value = getValueAt (0, columnIndex);
		return value == null ? Object.class : value.getClass ();
	}
    public String getColumnName(int col) {
        return (String) columnNames.elementAt (col);
    }
    /**
     * Example: with columns of sizes 2 and 1, getRowCount is 2 and getValueAt(1, 1) returns null.
     * A negative row or column makes elementAt throw.
     */
    public Object getValueAt(int row, int column) {
        Vector rows = null;
        if (column < columns.size ()) {
            rows = (Vector) columns.elementAt (column);
            if (rows != null) {
                if (row < rows.size ())
                    return rows.elementAt (row);
            }
            return null;
        }
        return null;
    }
    /**
     * The value must be a String, because sorting compares it with the existing strings and save
     * casts it. A column index past the end is ignored, and nothing is saved.
     */
    public void addValue (Object value, int column) {
        Vector rows = null;
        if (column < columns.size ()) {
            rows = (Vector) columns.elementAt (column);
            if (rows != null) {
                rows.add (value);
                numRows = (rows.size () > numRows) ? rows.size ():numRows;
                Collections.sort (rows);
                save ();
            }
        }
    }
	public void removeValueAt(int row, int column) {
        Vector rows = null;
        if (column < columns.size ()) {
            rows = (Vector) columns.elementAt (column);
            if (rows != null) {
                // Out-of-range rows and columns are ignored. numRows keeps its value, so after a
                // removal from the longest column the last row of that column reads null.
                if (row < rows.size ()) {
                    rows.remove (row); 
                    save ();
                }
            }
        }
	}
}
