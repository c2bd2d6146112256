package com.calvetor.ui;

/**
 * This exception is thrown when an error occurs while
 * calling a GraphicsPrinter method.  The exception contains
 * a message describing the error that occurred.
 *
 */
public class GraphicsPrinterException extends Exception {
  
  /**
   * Message only, with no underlying cause.
   */
  public GraphicsPrinterException(String message) {
    super(message);
  }

  /**
   * Wraps a lower-level failure together with a message.
   */
  public GraphicsPrinterException(String message, Throwable cause) {
    super(message, cause);
  }

  public GraphicsPrinterException(Throwable cause) {
    super(cause);
  }

} // end class GraphicsPrinterException
