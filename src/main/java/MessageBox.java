/*
 * A modal dialog that shows an optional icon, multi-line text and a row of buttons. Any of its
 * buttons hides and disposes it. Icons come from four GIF files, read either from the working
 * directory or from the applet's code base, or from URLs or Images the caller supplies.
 * newContents rebuilds the whole layout, so one box can be refilled. The static helpers find the
 * applet's Frame and show a box with one OK button and a stop, exclamation or info icon.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class MessageBox extends Dialog {

/**
 * Indexes into icons; NOICON (-1) fails the bounds check in newContents and so shows no icon.
 */
public static final int NOICON 		= -1;
public static final int INFOICON	= 0;
public static final int FRAGEICON	= 1;
public static final int AUSRUFEICON	= 2;
public static final int STOPICON	= 3;

/**
 * Null when no icon source was given. It can be only partly filled when a load fails midway.
 */
protected Icon icons [];

protected Frame parentFrame;

protected Button button [];
protected MultiLineLabel text;

protected Font sysFont = new Font ("Helvetica", Font.PLAIN, 12);

public MessageBox (Frame parentFrame) {
	super(parentFrame, true); 
	this.parentFrame = parentFrame;
	setFont (sysFont);
	loadIcons ();
}

public MessageBox (Frame parentFrame, Applet applet) {
	super(parentFrame, true); 
	this.parentFrame = parentFrame;
	setFont (sysFont);
	loadIcons (applet);
}

/**
 * The first URL that fails ends the loop, so earlier icons stay and later entries remain null.
 */
public MessageBox (Frame parentFrame, URL iconURLs[]) {
	super(parentFrame, true); 
	this.parentFrame = parentFrame;
	setFont (sysFont);
	if (iconURLs!=null) {
		try {
			icons = new Icon [iconURLs.length];
			for (int i=0; i<iconURLs.length; ++i)
				icons [i] = new Icon (iconURLs [i]);
		}
		catch (IOException ioe) { System.err.println (ioe.getMessage()); }
	}
}

public MessageBox (Frame parentFrame, Image iconURLs[]) {
	super(parentFrame, true); 
	this.parentFrame = parentFrame;
	setFont (sysFont);
	if (iconURLs!=null) {
		icons = new Icon[iconURLs.length];
		for (int i=0; i<iconURLs.length; ++i)
			icons[i] = new Icon (iconURLs[i]);
	}
}

public MessageBox (Frame parentFrame, String mbTitle, String text, 
		String labels [], int iconNummer) {
	super(parentFrame, true); 
	this.parentFrame = parentFrame;
	setFont (sysFont);
	loadIcons();
	newContents (mbTitle, text, labels, iconNummer);
}

public MessageBox (Frame parentFrame, String mbTitle, String text, 
		String labels [], int iconNummer, Applet applet) {
	super(parentFrame, true); 
	this.parentFrame = parentFrame;
	setFont (sysFont);
	loadIcons(applet);
	newContents (mbTitle, text, labels, iconNummer);
}

/**
 * This constructor loads no icons, so icons stays null and later calls to newContents show no icon
 * whatever number they pass.
 */
public MessageBox (Frame parentFrame, String mbTitle, String text) {
	super(parentFrame, true); 
	this.parentFrame = parentFrame;
	String labels [] = {"OK"};
	setFont (sysFont);
	newContents (mbTitle, text, labels, NOICON);
}

/**
 * Rebuilds the whole dialog; the icon appears only when iconNummer is a valid index into icons and
 * that icon loaded, so NOICON or a failed load simply leaves it out.
 */
public void newContents (String mbTitle, String text, String labels [], int iconNummer) {
	// Hiding and clearing first lets a shown box be rebuilt with new title, text and buttons.
	hide();
	removeAll();
	setTitle (mbTitle);
	setLayout (new BorderLayout (0, 0));
	Panel northPanel  = new Panel ();
	northPanel.setLayout (new FlowLayout (FlowLayout.CENTER, 15, 15));
	if (icons!=null && iconNummer<icons.length && iconNummer>-1 && icons[iconNummer]!=null)
		northPanel.add (icons[iconNummer]);
	this.text = new MultiLineLabel (text, 0, 0);
	northPanel.add (this.text);
	add ("North", northPanel);
	Panel southPanel = new Panel ();
	southPanel.setLayout (new FlowLayout (FlowLayout.CENTER, 15, 15));
	// One button per label, in order; labels must not be null.
	button = new Button [labels.length];
	for (int i=0; i<labels.length; ++i) {
		button[i] = new Button (labels[i]);
		southPanel.add (button[i]);
	}
	add ("South", southPanel);
	// pack then sizes the dialog to the preferred sizes of the two panels.
	resize (preferredSize());
	pack();
}

public void newContents (String mbTitle, String text, int iconNummer) {
	String labels[] = {"OK"};
	newContents (mbTitle, text, labels, iconNummer);
}

/**
 * A click on any of this box's buttons closes it; which button was pressed is not kept.
 */
public boolean action (Event evt, Object arg) {
	for (int i=0; i<button.length; ++i) {
		if (evt.target==button[i]) {
			hide(); dispose(); 
			return (true);
		}
	}
	return (super.action (evt, arg));
}

public boolean goFocus (Event event, Object what) {
	// Moves focus to the first button, when there is one.
	if (button.length>0)
		button[0].requestFocus();
  return (true);
}

/**
 * The relative file URLs resolve against the process's working directory. An IOException on one
 * icon skips the icons after it.
 */
protected void loadIcons () {
	try {
		URL infoURL 		= new URL ("file:INFO.gif");
		URL fragenURL 		= new URL ("file:FRAGE.gif");
		URL ausrufURL 		= new URL ("file:AUSRUFE.gif");
		URL stopURL 		= new URL ("file:STOP.gif");
		icons = new Icon[4];
		icons[INFOICON] 	= new Icon (infoURL);
		icons[FRAGEICON] 	= new Icon (fragenURL);
		icons[AUSRUFEICON] 	= new Icon (ausrufURL);
		icons[STOPICON] 	= new Icon (stopURL);
	}
	catch (MalformedURLException mue) {
		System.err.println ("MessageBox - konnte Images nicht finden");
	}
	catch (IOException ioe) {
		System.err.println (ioe.getMessage() );
	}
}

protected void loadIcons (Applet applet) {
	// All four images share tracker id 0, so waitForAll blocks until each has loaded or failed.
	// Failed images are still wrapped in Icons.
	MediaTracker imageTracker = new MediaTracker (this);

	Image infoImage	 	= applet.getImage (applet.getCodeBase(), "INFO.gif");
	imageTracker.addImage (infoImage, 0);
	Image fragenImage 	= applet.getImage (applet.getCodeBase(), "FRAGE.gif");
	imageTracker.addImage (fragenImage, 0);
	Image ausrufImage 	= applet.getImage (applet.getCodeBase(), "AUSRUFE.gif");
	imageTracker.addImage (ausrufImage, 0);
	Image stopImage 	= applet.getImage (applet.getCodeBase(), "STOP.gif");
	imageTracker.addImage (stopImage, 0);

	try {imageTracker.waitForAll();}
	catch (InterruptedException ex) {throw new InternalError( ex.getMessage() );}

	icons = new Icon[4];
	icons[INFOICON] 	= new Icon (infoImage);
	icons[FRAGEICON] 	= new Icon (fragenImage);
	icons[AUSRUFEICON] 	= new Icon (ausrufImage);
	icons[STOPICON] 	= new Icon (stopImage);
}

public static void main(String[] args) {
	Frame f = new Frame(); 
	String l [] = { "Button1", "Button2"};
	new MessageBox (f, "Titel", "Das ist eine Meldung\nZweite Zeile", l, FRAGEICON).show();
}


// Zoekt het Frame in de parent-keten van de applet.
private static Frame FindFrame( Applet pApplet ) {
	// Walks up getParent until a Frame is found; returns null when the chain has none.
	Component	loFrame = pApplet;
	while( loFrame != null && !(loFrame instanceof Frame) )
		loFrame = loFrame.getParent();
	return (Frame) loFrame;
}

/**
 * Without an applet the icons come from local files; with one they come from its code base. The
 * three Do* helpers differ only in the icon index.
 */
public static void DoErrorMessage( String pCaption, String pMessage, Applet pApplet ) {
	MessageBox	loDialog	= null;
	String		loOK[]		= { "OK" };

	if( pApplet == null ) {
		loDialog = new MessageBox( FindFrame( pApplet ), pCaption, pMessage, loOK, MessageBox.STOPICON );
	} else {
		loDialog = new MessageBox( FindFrame( pApplet ), pCaption, pMessage, loOK, MessageBox.STOPICON, pApplet );
	}
	loDialog.show();
}

public static void DoWarningMessage( String pCaption, String pMessage, Applet pApplet ) {
	MessageBox	loDialog	= null;
	String		loOK[]		= { "OK" };

	if( pApplet == null ) {
		loDialog = new MessageBox( FindFrame( pApplet ), pCaption, pMessage, loOK, MessageBox.AUSRUFEICON );
	} else {
		loDialog = new MessageBox( FindFrame( pApplet ), pCaption, pMessage, loOK, MessageBox.AUSRUFEICON, pApplet );
	}
	loDialog.show();
}

public static void DoInfoMessage( String pCaption, String pMessage, Applet pApplet ) {
	MessageBox	loDialog	= null;
	String		loOK[]		= { "OK" };

	if( pApplet == null ) {
		loDialog = new MessageBox( FindFrame( pApplet ), pCaption, pMessage, loOK, MessageBox.INFOICON );
	} else {
		loDialog = new MessageBox( FindFrame( pApplet ), pCaption, pMessage, loOK, MessageBox.INFOICON, pApplet );
	}
	loDialog.show();
}


}
