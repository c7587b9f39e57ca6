/*
 * Builds an Icon from a file URL that does not exist and checks that the IOException message names
 * that URL.
 */
import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** An Icon that cannot load its URL says which. */
public class IconTest {

	@Test
	public void failedLoadNamesTheUrl() throws Exception {
		URL missing = new File("missing.gif").toURI().toURL();
		try {
			new Icon(missing);
			fail();
		} catch (IOException e) {
			assertEquals("Icon: Konnte Bild nicht laden: " + missing, e.getMessage());
		}
	}
}
