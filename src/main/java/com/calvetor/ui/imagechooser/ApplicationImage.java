package com.calvetor.ui.imagechooser;

import com.calvetor.io.AttributeDataImage;
import com.calvetor.ui.UIErrorHandler;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** This class manages the image used by the application. This consists of the
 * image file and an <code>AttributeDataImage</code> containing an image and
 * image format identifier.
 */

public class ApplicationImage
{
	
	// ------- attributes ------
	
	/** Contains the image data for this program.
	 */
	protected AttributeDataImage attributeDataImage;
	
    /** The file containing the selected image.
     */
    protected File file;
    
    /** Handles any error that may occur loading or saving an image.
     */
    protected UIErrorHandler errorHandler;

    // ------ constructor ------

    /** This constructor is used when a new file is chosen for the user
     * interface.
     *
     * file - the file for the user interface's image.
     * errorHandler - handles any error occurred during image load or save.
     */
    public ApplicationImage(File file, UIErrorHandler errorHandler)
    {
    	// --- save argument values ---

    	this.file = file;
    	// The error handler is set before the image is read, because a failed read reports through
    	// it.
    	this.errorHandler = errorHandler;

    	// --- read the image ---

    	int format = getImageFormat();
    	// This is null when the read fails or ImageIO has no reader for the file.
    	BufferedImage image = readImageFromFile();

    	// --- create the attribute data image ---

    	attributeDataImage = new AttributeDataImage(image, format);
    }

    /** This constructor is used when the image data is already available
     * and there is no file.
     *
     * attributeDataImage - source of the image data for this program.
     * errorHandler - handles any error occurred during image load or save.
     */
    public ApplicationImage(AttributeDataImage attributeDataImage,
    UIErrorHandler errorHandler)
    {
    	// --- save argument values ---

    	this.attributeDataImage = attributeDataImage;
    	this.errorHandler = errorHandler;
    	// Without a file, the format is not derived and scaleToFit cannot reread the original
    	// image.
    	this.file = null;
    }

    /** Using the file extension attempts to identify an image format from a
     * constant defined by the <code>AttributeDataImage</code> class.
     *
     * return - the image format if it can be identified or -1 if not.
     */
    private int getImageFormat()
    {
	    // --- return -1 if no file available ---

        if (this.file == null) { return(-1); }

        // --- get the file path ---

    	String filePath = this.file.getPath();
	    int imageFormat = -1;

	    // --- get the file extension ---

	    int extensionIndex = filePath.lastIndexOf('.');
        // A path with no dot yields -1.
        if (extensionIndex < 0) { return(imageFormat); }
	    // The search covers the whole path, so "a.b/photo" gives ".b/photo" and no match. The dot
	    // is kept, so "cat.JPG" gives ".JPG".
	    String fileExtension = filePath.substring(extensionIndex);

	    // --- identify the image format ---

        if (fileExtension.equalsIgnoreCase(".jpg"))
        {
        	imageFormat = AttributeDataImage.JPEG;
   	    }
	    else if (fileExtension.equalsIgnoreCase(".jpeg"))
	    {
        	imageFormat = AttributeDataImage.JPEG;
        }
        else if (fileExtension.equalsIgnoreCase(".gif"))
        {
        	 imageFormat = AttributeDataImage.GIF;
        }

        // Any other extension, such as ".png", yields -1.
        return(imageFormat);
    }

    /** This method returns the attribute data image for this application.
     */
    public AttributeDataImage getAttributeDataImage()
    {
    	return(attributeDataImage);
    }

    /** Returns the image for this user interface.
     *
     * return - the image for this user interface.
     */
    public BufferedImage getImage()
    {
    	return(attributeDataImage.getImage());
    }

    /** Returns the image format constant for this user interface's image.
     * The constant values are defined in the <code>AttributeDataImage</code>
     * class.
     *
     * return - determines the format to be used for the image.
     */
    public int getFormat()
    {
    	return(attributeDataImage.getFormat());
    }

    /** Determines the format of the image.
     *
     * return - the image format identifier, jpeg or gif.
     */
    public String getFormatString()
    {
    	return(attributeDataImage.getFormatString());
    }

    /** Sets the file for this user interface's image.
     *
     * file - the file for this user interface's image.
     */
    public void setFile(File file)
    {
    	this.file = file;
    }

    /** Scales an image to fit in the specified height and width.
     *
     * cardWidth - card width in pixels.
     * cardHeight - card height in pixels.
     */
    public void scaleToFit(int cardWidth, int cardHeight)
    {
    	// --- get the current image ---

        BufferedImage image = attributeDataImage.getImage();
	    int imageWidth = image.getWidth();
	    int imageHeight = image.getHeight();

	    // --- determine whether image needs to be reduced ---

	    int deltaHeight = imageHeight - cardHeight;
	    int deltaWidth = imageWidth - cardWidth;

	    // --- scale image if necessary ---

	    if ((deltaHeight > 0) || (deltaWidth > 0))
	    {
	    	// This runs if either dimension exceeds the card, even when the other already fits.
	    	downScale(image, imageWidth, imageHeight, cardWidth, cardHeight);
	    }
	    else if (file != null)
	    {
		    // --- get the image loaded from the file ---

		    image = readImageFromFile();
		    // The current image already fits, so the original is reread to redo any earlier
		    // reduction from full size. If the original also fits, it replaces the stored image. If
		    // it cannot be read, the stored image is left as it is.
		    if (image == null) { return; }
		    imageWidth = image.getWidth();
		    imageHeight = image.getHeight();

		    // --- determine whether image needs to be reduced ---

		    deltaHeight = imageHeight - cardHeight;
		    deltaWidth = imageWidth - cardWidth;

		    // --- scale image if necessary ---

		    if ((deltaHeight > 0) || (deltaWidth > 0))
		    {
		    	downScale(image, imageWidth, imageHeight, cardWidth, cardHeight);
		    }
		    else
		    {
		    	attributeDataImage.setImage(image, attributeDataImage.getFormat());
		    }
	    }
    }

    /** Scales the image down by the smaller of the height and width ratios
     * and stores the result in the attribute data image.
     */
    public void downScale(BufferedImage image, int imageWidth, int imageHeight,
    int cardWidth, int cardHeight)
    {
	    // --- determine scale ---

	    double heightScale = (double)cardHeight / imageHeight;
	    // The cast avoids integer division, which would give 0 for any smaller card.
	    double widthScale = (double)cardWidth / imageWidth;
	    // Taking the smaller ratio keeps the aspect ratio and fits both sides. For 800x600 into
	    // 400x400, the ratios are 0.667 and 0.5, so the result is 400x300.
	    double scale = Math.min(heightScale, widthScale);

	    // --- scale the image ---

	    BufferedImage scaledImage =
	    AttributeDataImage.scale(image, scale);
	    //set the new image in the data image
	    attributeDataImage.setImage(scaledImage, attributeDataImage.getFormat());
    }

	/** This method saves the image to the specified file.
	 *
	 * file - the file to which the image will be saved.
	 *
	 * return - true if the image was written to the file.
	 */
	public boolean saveToFile(File file)
	{
		boolean result = false;

		// --- save the image ---

    	try { result = ImageIO.write(getImage(), getFormatString(), file); }
    	catch (IOException exception)
    	{
    		String error = "Error saving image " + file.getPath();
            errorHandler.processError(error, exception);
    	}

    	return(result);
	}
	
    /**
     * This method is used when the file is available. It reads the image
	 * from the file.
	 */
	private BufferedImage readImageFromFile()
	{
	    // --- read the image ---

        BufferedImage imageFromFile = null;
        try
        {
        	// With no file, null is returned and no error is reported.
        	if (file != null) { imageFromFile = ImageIO.read(file); }
        }
        catch (IOException exception)
        {
        	// The file is non-null here, since only ImageIO.read can throw.
        	String error = "Error loading image " + file.getPath();
            errorHandler.processError(error, exception);
        }

        return(imageFromFile);
	}
}
