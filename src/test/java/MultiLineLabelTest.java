import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A label splits its text at newlines and aligns each line with its margins. */
public class MultiLineLabelTest {

	@Test
	public void splitsLinesAndAlignsThem() {
		// The empty middle line is not counted: three pieces, two lines.
		assertEquals(2, new MultiLineLabel("a\n\nb").anzZeilen);

		// 2 pixels of slack for glyph side bearings.
		assertEquals(10, ink(MultiLineLabel.LEFT)[0], 2);
		int[] centre = ink(MultiLineLabel.CENTER);
		assertEquals(100, (centre[0] + centre[1]) / 2, 2);
		assertEquals(190, ink(MultiLineLabel.RIGHT)[1], 2);
	}

	/** The first and past-the-last columns of the painted text, on a 200 pixel wide label. */
	static int[] ink(int pAlignment) {
		// 10 is the horizontal margin: ink starts at 10 on the left and ends at 200 - 10 = 190 on
		// the right.
		MultiLineLabel label = new MultiLineLabel("MM", 10, 0, pAlignment);
		label.setFont(new Font("Dialog", Font.PLAIN, 12));
		label.setSize(200, 40);
		BufferedImage image = new BufferedImage(200, 40, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 200, 40);
		g.setColor(Color.black);
		g.setFont(label.getFont());
		label.paint(g);
		// With no ink the result stays {200, 0}.
		int[] columns = { 200, 0 };
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 40; y++)
				if (image.getRGB(x, y) != Color.white.getRGB()) {
					columns[0] = Math.min(columns[0], x);
					// Columns run left to right, so the last inked column wins.
					columns[1] = x + 1;
				}
		return columns;
	}
}
