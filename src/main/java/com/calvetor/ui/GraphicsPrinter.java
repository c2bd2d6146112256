package com.calvetor.ui;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.OrientationRequested;

/**
 * GraphicsPrinter is a collection of standard utility
 * functions for printing graphics.
 */
public class GraphicsPrinter {

  private static int DEFAULT_MARGIN = 1;

  /**
   * Create a new PageFormat selected by the GUI Page Format dialog.
   */
  public static PageFormat pageSetup(PageFormat page) {
    PrinterJob printJob = PrinterJob.getPrinterJob();
    // If the user cancels, the given page is returned unchanged.
    return printJob.pageDialog(page);
  }

  /**
   * Create a new PageFormat containing the printer job's default
   * page format settings.
   */ 
  public static PageFormat getDefaultPage() {
    PrinterJob printJob = PrinterJob.getPrinterJob();
    return printJob.defaultPage();
  }


  /**
   * Create a new PageFormat whose imageable area is the printable area
   * the print service reports for its default media in landscape
   * orientation.
   * <p>
   * Falls back to the printer job's default page when there is no
   * print service, no default media, or no printable area.
   */
  public static PageFormat getMinimumMargins() {

    PrinterJob printJob = PrinterJob.getPrinterJob();

    PrintService p = printJob.getPrintService();
    if (p == null) return printJob.defaultPage();

    // Request landscape orientation
    HashPrintRequestAttributeSet printAttributes = 
      new HashPrintRequestAttributeSet();

    // Landscape is requested so the service reports the printable area for that orientation.
    printAttributes.add(OrientationRequested.LANDSCAPE);

    Media media = 
      (Media) p.getDefaultAttributeValue(Media.class);

    // Without default media there is nothing to ask the printable area for.
    if (media == null) return printJob.defaultPage();

    printAttributes.add(media);
    
    // Ask the printer driver about the printable area
    DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PAGEABLE;
    MediaPrintableArea[] area = (MediaPrintableArea[])
      p.getSupportedAttributeValues(MediaPrintableArea.class, flavor, printAttributes);
    
    // If no printable area is reported, use the default page.
    if (area == null || area.length < 1) return printJob.defaultPage();
      
    // Set the margins 
    Paper paper = new Paper();
    // MediaPrintableArea is read in inches and converted to points at 72 per inch. A 0.25 in
    // margin becomes 18 points, and an 8 in width becomes 576.
    double x = area[0].getX(MediaPrintableArea.INCH) * 72.0f;
    double y = area[0].getY(MediaPrintableArea.INCH) * 72.0f;
    double width = area[0].getWidth(MediaPrintableArea.INCH) * 72.0f;
    double height = area[0].getHeight(MediaPrintableArea.INCH) * 72.0f;
    paper.setImageableArea(x, y, width, height);

    PageFormat pageFormat = new PageFormat();
    // Only the imageable area is changed; the paper keeps its default size.
    pageFormat.setPaper(paper);

    // Let the printer job correct the page format if needed
    return (p != null) ? printJob.validatePage(pageFormat) : pageFormat;
  } // end getMinimumMargins

} // end class GraphicsPrinter
