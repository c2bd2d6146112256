/*
 * Keeps the lines of a text file as a Vector of strings. The file is read once into a char buffer
 * and then split into lines; each line passes an optional filter, and the lines are ordered by the
 * chosen sort mode. add re-sorts and notifies the registered DynamicUpdateListeners, and
 * remove(Object) notifies them. save writes the lines back to the same file through the buffer.
 * The listener vector must be created before reading, since loading goes through the overridden
 * add, which walks it.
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
import java.util.Comparator;
import java.util.Vector;

public class DynamicModel extends Vector {

    // SORT CONSTANTS
    public static int UNSORTED = 0;
    public static int ASCENDING = 1;
    public static int DESCENDING = 2;
    public static int CUSTOM = 3;

    private Vector updateListeners;
    private File file;
    private String filename;

    protected int sort;
    protected Comparator comparator;
    protected char[] buffer;
    protected DynamicModelFilter filter;

    public DynamicModel(String filename) {
        this.filename = filename;
        sort = UNSORTED;
        comparator = null;
        filter = null;
        updateListeners = new Vector ();
        // readFile returns false when the file is missing, and the model then stays empty.
        boolean b = readFile ();
        if (b)
            initModel ();
    }
    public DynamicModel(String filename, int sort) {
        this.filename = filename;
        this.sort = sort;
        comparator = null;
        filter = null;
        updateListeners = new Vector ();
        boolean b = readFile ();
        if (b)
            initModel ();
    }
    public DynamicModel(String filename, int sort, DynamicModelFilter filter) {
        this.filename = filename;
        this.sort = sort;
        this.filter = filter;
        comparator = null;
        updateListeners = new Vector ();
        boolean b = readFile ();
        if (b)
            initModel ();
    }
    public int getSortMethod () {
        return sort;
    }
    public void sort (int sort) {
        this.sort = sort;
        sort ();
        updateListeners (null);
    }
    private void sort () {
        // Only ASCENDING, DESCENDING, and CUSTOM with a comparator reorder the vector. UNSORTED,
        // any other value, or CUSTOM with a null comparator keep the current order.
        if (sort == ASCENDING)
            Collections.sort (this);
        else if (sort == DESCENDING)
            Collections.sort (this, Collections.reverseOrder ());
        else if (sort == CUSTOM && comparator != null)
            Collections.sort (this, comparator);
    }
    /**
     * Switches to CUSTOM without re-sorting; the new order takes effect at the next add or sort
     * call.
     */
    public void setComparator (Comparator comparator) {
        this.comparator = comparator;
        sort = CUSTOM;
    }
    /**
     * Calls equals on the argument, so a null argument throws NullPointerException. Returns the
     * first matching position, or -1 when no element matches.
     */
    public int getIndex (String string) {
        int count = this.size ();
        String obj;
        for (int i = 0; i < count; i++) {
            obj = (String) this.elementAt (i);
            if (string.equals (obj))
                return i;
        }
        return -1;
    }
    /**
     * Rereads the file from disk; if the file has been deleted, the model stays empty. Listeners
     * are notified once per line read, through add, rather than once for the whole reset.
     */
    public void reset () {
        this.removeAllElements ();
        boolean b = readFile ();
        if (b)
            initModel ();
    }
    protected void initModel () {
        CharArrayReader cr = new CharArrayReader (buffer);
        BufferedReader in = new BufferedReader (cr);
        String data;
        try {
            while ((data = in.readLine ()) != null) {
                if (filter != null) {
                    // Rejected lines are dropped only in memory, but save rewrites the file from
                    // memory, so they are gone from the file after the next save.
                    if (filter.accept (data))
                        add (data);
                }
                else
                    add (data);
            }
            in.close ();
        } catch (IOException ioe) {
            System.out.println ("IOException: " + ioe);
        }
        sort ();
    }
    protected boolean readFile () {
        file = new File (filename);
        if (!file.exists ())
            return false;
        long filelength = file.length();
        // File length counts bytes. The buffer is sized to it and then trimmed to the characters
        // actually read. On an empty file read returns -1, which is clamped to 0 and gives an
        // empty buffer.
        int numChars = (int) filelength;
        BufferedReader in;
        try {
            in = new BufferedReader (new FileReader (file));
            buffer = new char[numChars];
            buffer = Arrays.copyOf (buffer, Math.max (in.read (buffer, 0, numChars), 0));
            in.close ();
            return true;
        }
        catch (IOException ioe) {
            System.out.println ("File not found: " + ioe);
            return false;
        }
    }
    public void save () {
        CharArrayWriter cw = new CharArrayWriter ();
        BufferedWriter out = new BufferedWriter (cw);
        int length = size ();
        String data;

        try {
            // Write new model to buffer
            for (int i = 0; i < length; i++) {
                // Every element must be a String; any other type throws ClassCastException here.
                data = (String) elementAt (i);
                // comments not written to file
                if (data.length () > 0 && data.charAt (0) == '-')
                    continue;
                out.write (data, 0, data.length ());
                out.newLine ();
            }
            // Closing flushes the BufferedWriter into cw; without it, the buffer taken below would
            // miss the last buffered characters.
            out.close ();
        } catch (IOException ioe) {
            System.out.println ("IOException: " + ioe);
        }
        buffer = cw.toCharArray ();

        // Write buffer back to file
        writeFile ();
    }
    /**
     * Overrides Vector.add so that every single add re-sorts the whole vector and notifies
     * listeners with the added object. addElement and insertElementAt are not overridden and do
     * neither.
     */
    public boolean add(Object string) {
        boolean result = super.add (string);
        sort ();
        updateListeners (string);
        return result;
    }
    /**
     * Listeners are notified even when nothing was removed. Removal by index resolves to
     * Vector.remove(int), which notifies no listener.
     */
    public boolean remove(Object string) {
        boolean result = super.remove (string);
        updateListeners (string);
        return result;
    }
    /**
     * Listeners are called in the order they were added; a listener added twice runs twice for
     * each change.
     */
    protected void addUpdateListener(DynamicUpdateListener l) {
        updateListeners.add (l);
    }
    protected void updateListeners(Object value) {
        int count = updateListeners.size ();
        DynamicUpdateListener listener;
        for (int i = 0; i < count; i++) {
            listener =
                (DynamicUpdateListener) updateListeners.elementAt (i);
            listener.update (value);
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
}
