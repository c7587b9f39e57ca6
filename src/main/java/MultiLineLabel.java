/*
 * A canvas that draws text split at newline characters, one line below the other. Each line is
 * placed left, centered or right within the side margins, and the block is centered vertically.
 * newLabel splits the text. measure fills in line widths and font height once font metrics are
 * available: from addNotify, setFont or setLabel. paint and the size methods use those figures.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class MultiLineLabel extends Canvas {
public static final int LEFT = 0;
public static final int CENTER = 1;
public static final int RIGHT = 2;

protected String zeilen [];
protected int anzZeilen;
/**
 * Empty space left and right of the widest line; randHoehe is the same above and below.
 */
protected int randBreite;
protected int randHoehe;
protected int zeichensatzHoehe;
protected int zeichensatzFreiraum;
protected int zeilenBreite[];
protected int maxBreite;
protected int ausrichtung = LEFT;

/**
 * Only the split happens here; sizes stay zero until addNotify measures.
 */
public MultiLineLabel (String text, int randBreite, int randHoehe, int pausrichtung){
	newLabel (text);
	this.randBreite 	= randBreite;
	this.randHoehe 		= randHoehe;
	this.ausrichtung 	= pausrichtung;
}

public MultiLineLabel (String text, int randBreite, int randHoehe){ 
	this(text, randBreite, randHoehe, LEFT);
}

public MultiLineLabel (String text, int pausrichtung){
	this (text, 10, 10, pausrichtung);
}

public MultiLineLabel (String text){
	this (text, 10, 10, LEFT);
}

public void setLabel (String text) {
	newLabel (text);
	measure();
	repaint ();
}

public void setFont (Font f) { 
	super.setFont(f);
	measure();
	repaint ();
}

public void setTextfarbe (Color c) {
	super.setForeground(c);
	repaint();
}

public void setAusrichtung (int neueAusrichtung) {
	// Only a repaint is needed, since alignment changes neither line widths nor preferred size.
	ausrichtung = neueAusrichtung;
	repaint ();
}

public void setRandBreite (int neueRandBreite) { 
	randBreite = neueRandBreite; 
	repaint();
}

public void setRandHoehe (int neueRandHoehe) { 
	randHoehe = neueRandHoehe;
	repaint();
}

public void addNotify() {
	super.addNotify();
	measure();
}

public Dimension preferredSize() {
	// Two lines of widths 80 and 120, font height 15 and margins 10 give 140 x 50.
	return new Dimension(maxBreite + 2 * randBreite, 
						 anzZeilen * zeichensatzHoehe + 2 * randHoehe);
}

public Dimension minimumSize() {
	return new Dimension(maxBreite,
						 anzZeilen * zeichensatzHoehe);
}

public void paint(Graphics g) {
	Dimension d = size();
	// Baseline of the first line: the ascent plus half the spare height. A 50-high canvas with 2
	// lines of 15 starts at 10 plus the ascent.
	int y = zeichensatzFreiraum + (d.height - (anzZeilen * zeichensatzHoehe)) / 2;
	
	for (int i = 0; i < anzZeilen; i++){
		int x;
		switch (ausrichtung) {
			case LEFT    : x = randBreite;
						   break;
			case RIGHT   : x = d.width - randBreite - zeilenBreite[i];
						   break;
			// CENTER and any unknown alignment value both center the line.
			default      : x = (d.width - zeilenBreite[i])/2;
		}
		g.drawString(zeilen[i], x, y);
		y += zeichensatzHoehe;
	}
}

// Zerlegung des Textes in Zeilen, bestimmt anzZeilen
protected void newLabel (String text) {
	// StringTokenizer skips empty tokens, so "a\n\nb" gives two lines and blank lines vanish.
	StringTokenizer st = new StringTokenizer (text, "\n");
	anzZeilen = st.countTokens();
	zeilen = new String [anzZeilen];
	zeilenBreite = new int [anzZeilen];
	for (int i=0; i<anzZeilen; ++i) zeilen[i] = st.nextToken();
}

protected void measure() {
	FontMetrics fm = getFontMetrics(getFont());
	// Without metrics the previous measurements stay in place.
	if (fm == null) {
		return;
	}

	zeichensatzHoehe = fm.getHeight();
	zeichensatzFreiraum = fm.getAscent();
	maxBreite = 0;
	for (int i = 0; i < anzZeilen; i++){
		zeilenBreite[i] = fm.stringWidth(zeilen[i]);
		if (zeilenBreite[i] > maxBreite){
			maxBreite = zeilenBreite[i];
		}
	}
}

}
