/*
 * A canvas that draws one image at its top-left corner and asks for exactly the image's size. The
 * image is either fetched from a URL, set directly, or left empty. Each newImage starts loading
 * the image with the canvas as observer and repaints.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageProducer;
import java.io.IOException;
import java.net.URL;

public class Icon extends Canvas {
protected Image image;

public Icon (URL url) throws IOException {
	// The URL content of an image is an ImageProducer; any load failure is rethrown with the URL in
	// the message.
	try { newImage(createImage((ImageProducer)url.getContent())); }
	catch (IOException e) { throw new IOException ("Icon: Konnte Bild nicht laden: "+url.toString()); }
}

public Icon (Image image) { newImage(image); }

public Icon () {}

/**
 * True only while no image has been set, as after the no-argument constructor.
 */
public boolean istLeer () {
	if (image!=null) return false; 
	else	return true;
} 

public void newImage (Image pImage) { 
	// Starts loading with this canvas as image observer, so the canvas is told as more image data
	// arrives.
	prepareImage (pImage, this);
	image = pImage; 
	repaint(); 
}

public Image getImage ()  { return image; }

public Dimension preferredSize () {
	// Width and height are -1 until the image's size is known, so the size can be off before
	// loading ends.
	if (image!=null)
		return new Dimension (image.getWidth(this), image.getHeight(this));
	else	return new Dimension (0, 0);
}

public Dimension minimumSize () { return preferredSize(); }

/**
 * With no image set, the image passed to drawImage is null.
 */
public void paint (Graphics g) { g.drawImage(image, 0, 0, this); }

}
