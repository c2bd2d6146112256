/*
 * Reports errors by writing a timestamped entry to a log file and then showing a warning dialog
 * with one label per message. An instance creates or truncates its file with a header line when
 * constructed, and always logs there in append mode. The static methods take the file and the
 * append flag from the caller. Every overload ends in one of the two five-argument processError
 * methods, which differ in logging a stack trace or a plain string. Write failures are swallowed,
 * so the dialog still appears when logging fails.
 */
package com.calvetor.ui;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class UIErrorHandler {
  /**
   * The file that every instance method logs to.
   */
  File errorFile;
  
  public UIErrorHandler(String errorFileName, String application) {
    errorFile = new File(errorFileName);
    Date date = new Date();
    try {
      // Passing false truncates any earlier content, so each handler starts a fresh file headed
      // "<application> Error File <date>".
      FileWriter file = new FileWriter(errorFile, false);
      BufferedWriter buffer = new BufferedWriter(file);
      PrintWriter outPut = new PrintWriter(buffer);
      outPut.print(application + " Error File ");
      outPut.println(date.toString());
      outPut.close();
    } catch (Exception ioe) {}
  }
  
  public void processError(String msg, Exception e) {
    String[] msgs = {msg};
    // Instance reports always pass true so they append after the header.
    processError(errorFile, "An error has occured", msgs, e, true);
  }
  
  public void processError(String msg, String e) {
    String[] msgs = {msg};
    processError(errorFile, "An error has occured", msgs, e, true);
  }
  
  public void processError(String[] msgs, Exception e) {
    processError(errorFile, "An error has occured", msgs, e, true);
  }
  
  public void processError(String[] msgs, String e) {
    processError(errorFile, "An error has occured", msgs, e, true);
  }

  
  /**
   * append is passed as FileWriter's append flag, so true appends and false overwrites the file.
   */
  public static void processError(File errorFile, String msg, Exception e, boolean append) {
    String[] msgs = {msg};
    processError(errorFile, "An error has occured", msgs, e, append);
  }
  
  public static void processError(File errorFile, String msg, String e, boolean append) {
    String[] msgs = {msg};
    processError(errorFile, "An error has occured", msgs, e, append);
  }
  
  public static void processError(File errorFile, String title, String msg, Exception e, boolean append) {
    String[] msgs = {msg};
    processError(errorFile, title, msgs, e, append);
  }
  
  public static void processError(File errorFile, String title, String msg, String e, boolean append) {
    String[] msgs = {msg};
    processError(errorFile, title, msgs, e, append);
  }
  
  public static void processError(File errorFile, String[] msgs, Exception e, boolean append) {
    processError(errorFile, "An error has occured", msgs, e, append);
  }
  
  public static void processError(File errorFile, String title, String[] msgs, Exception e, boolean append) {
    // The entry is logged before the dialog opens, because showMessageDialog blocks until the user
    // dismisses it.
    logError(errorFile, msgs, e, append);

    Box box = new Box(BoxLayout.Y_AXIS);
    for (int i = 0; i < msgs.length; i++)
      box.add(new JLabel(msgs[i]));

    // A null parent lets JOptionPane place the dialog without an owning window.
    JOptionPane.showMessageDialog(null, box, title,
        JOptionPane.WARNING_MESSAGE);
  }
  
  public static void processError(File errorFile, String title, String[] msgs, String e, boolean append) {
    logError(errorFile, msgs, e, append);

    Box box = new Box(BoxLayout.Y_AXIS);
    for (int i = 0; i < msgs.length; i++)
      box.add(new JLabel(msgs[i]));

    JOptionPane.showMessageDialog(null, box, title,
        JOptionPane.WARNING_MESSAGE);
  }
  
  public static void logError(File errorFile, String[] msgs, String e, boolean append) {
    try {
      // Entry format: "<date>; <e>; " on one line, then each message on its own line, then a blank
      // line.
      PrintWriter errorLog = new PrintWriter(new BufferedWriter(new FileWriter(errorFile, append)));
      Date date = new Date();
      errorLog.print(date.toString());
      errorLog.print("; ");
      errorLog.print(e);
      errorLog.println("; ");
      for (int i = 0; i < msgs.length; i++)
        errorLog.println(msgs[i]);
      errorLog.println();
      errorLog.close();
    } catch (Exception ioe) {}
  }
  
  /**
   * Unlike the string variant, this one prints the date line, then the messages, then the
   * exception's stack trace.
   */
  public static void logError(File errorFile, String[] msgs, Exception e, boolean append) {
    try {
      PrintWriter errorLog = new PrintWriter(new BufferedWriter(new FileWriter(errorFile, append)));
      Date date = new Date();
      errorLog.print(date.toString());
      errorLog.println("; ");
      for (int i = 0; i < msgs.length; i++)
        errorLog.println(msgs[i]);
      e.printStackTrace(errorLog);
      errorLog.println();
      errorLog.close();
    } catch (Exception ioe) {}
  }
}
