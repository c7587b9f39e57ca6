/*
 * Shows message boxes without an applet, each on its own thread, and lets answerDialogs press the
 * last button of each. The tests then check the title, the text, the button labels and that the
 * icon image has loaded. A box whose icon URL cannot be loaded is built with its text alone.
 */
import java.awt.Container;
import java.awt.Frame;
import java.awt.Image;
import java.io.File;
import java.net.URL;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The demo and the Do*Message calls without an applet show a dialog with its icon. */
public class MessageBoxTest {

	@Test
	public void dialogsWithoutAppletLoadIconsFromTheWorkingDirectory() throws Exception {
		MessageBox demo = shownOnce(new Thread(() -> MessageBox.main(new String[0])), MessageBox.FRAGEICON);
		assertEquals("Titel", demo.getTitle());
		assertEquals("Das ist eine Meldung\nZweite Zeile", AppletHost.text(demo));
		assertEquals("Button1", demo.button[0].getLabel());
		assertEquals("Button2", demo.button[1].getLabel());

		MessageBox info = shownOnce(new Thread(() -> MessageBox.DoInfoMessage("Info", "Text", null)),
			MessageBox.INFOICON);
		assertEquals("Text", AppletHost.text(info));
	}

	@Test
	public void anIconThatFailedToLoadIsLeftOut() throws Exception {
		URL[] urls = { new File("missing.gif").toURI().toURL() };
		MessageBox box = new MessageBox(new Frame(), urls);
		box.newContents("Titel", "Text", MessageBox.INFOICON);
		// The first child holds the icon and the text, so a count of 1 means the icon was left
		// out.
		assertEquals(1, ((Container) box.getComponent(0)).getComponentCount());	// the text alone
	}

	static MessageBox shownOnce(Thread pShowing, int pIcon) throws Exception {
		pShowing.start();
		MessageBox box = AppletHost.onlyDialog(AppletHost.answerDialogs(pShowing), pIcon);
		// Pressing the last button has hidden the box again.
		assertFalse(box.isVisible());
		Image image = box.icons[pIcon].getImage();
		// getWidth returns -1 until the toolkit has loaded the image, so it is polled until it
		// reaches 32.
		AppletHost.waitFor(() -> image.getWidth(null) == 32, 5000);
		return box;
	}
}
