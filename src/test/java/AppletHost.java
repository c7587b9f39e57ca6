import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The host's part for the tests: hands a Polyomino its parameters ("Name=value"), the project root
 * as code base and an AppletContext whose getImage loads through the toolkit.
 */
final class AppletHost implements AppletStub {
	/**
	 * Square count, then that many x,y pairs: (1,1), (1,2), (1,3) and (2,1) make the L. Piece
	 * parameters put "true" and a copy count before it.
	 */
	static final String	cLTetromino	= "4,1,1,1,2,1,3,2,1";

	final Map<String, String>	ivParams	= new HashMap<>();
	final Polyomino				ivApplet	= new Polyomino();

	/**
	 * Each argument is split at its first '=', so a value may itself hold '='. An argument without
	 * '=' throws. A later duplicate name replaces the earlier one.
	 */
	AppletHost(String... pParams) {
		for (String p : pParams) {
			int eq = p.indexOf('=');
			ivParams.put(p.substring(0, eq), p.substring(eq + 1));
		}
		// The stub must be set before init() so that getParameter answers.
		ivApplet.setStub(this);
		ivApplet.setSize(500, 500);
	}

	public boolean isActive() { return true; }
	public URL getDocumentBase() { return getCodeBase(); }
	public String getParameter(String pName) { return ivParams.get(pName); }
	public void appletResize(int pWidth, int pHeight) {}

	/**
	 * The working directory is the code base, so relative loads such as images resolve against the
	 * project root.
	 */
	public URL getCodeBase() {
		try { return new File("").getAbsoluteFile().toURI().toURL(); }
		catch (MalformedURLException e) { throw new IllegalStateException(e); }
	}

	/**
	 * Only getImage answers; every other call returns null. A new proxy is made on each call.
	 */
	public AppletContext getAppletContext() {
		return (AppletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { AppletContext.class },
			(proxy, method, args) -> method.getName().equals("getImage")
				? Toolkit.getDefaultToolkit().getImage((URL) args[0]) : null);
	}

	/** The JNLP's pentomino puzzle, with some parameters replaced. */
	static AppletHost fromJnlp(String... pOverrides) throws IOException {
		String loJnlp = new String(Files.readAllBytes(Paths.get("polyomino.jnlp")), "UTF-8");
		List<String> loParams = new ArrayList<>();
		// Matches only name before value, in double quotes with one space between. Params written
		// otherwise are skipped.
		Matcher m = Pattern.compile("<param name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(loJnlp);
		while (m.find())
			loParams.add(m.group(1) + "=" + m.group(2));
		// Overrides come after the JNLP's params, so the map keeps them.
		loParams.addAll(Arrays.asList(pOverrides));
		return new AppletHost(loParams.toArray(new String[0]));
	}

	/** The 6x10 pentomino puzzle (2339 solutions, some seconds), started and past its first solutions. */
	static AppletHost solving(int pSolutions) throws Exception {
		AppletHost loHost = fromJnlp("PuzzleWidth=10", "PuzzleHeight=6", "Holes=");
		loHost.init();
		// start() returns at once and the solver keeps running; callers must stop the applet.
		loHost.ivApplet.start();
		waitFor(() -> loHost.ivApplet.ivSolver.GetNumSolutions() >= pSolutions, 30000);
		return loHost;
	}

	/** Runs init() as the host does; each message box it shows is answered with its last button. */
	List<MessageBox> init() throws InterruptedException {
		// init() blocks while a message box is open, so it runs on its own thread while this one
		// answers the dialogs.
		Thread loInit = new Thread(ivApplet::init);
		loInit.start();
		return answerDialogs(loInit);
	}

	/** Starts the solver and waits until it has ended. */
	Solver solve() throws InterruptedException {
		ivApplet.start();
		// Relies on every final status being numbered at or above cStatusCompleted.
		waitFor(() -> ivApplet.ivSolver.GetStatus() >= Solver.cStatusCompleted, 60000);
		return ivApplet.ivSolver;
	}

	static List<MessageBox> answerDialogs(Thread pShowing) throws InterruptedException {
		List<MessageBox> loShown = new ArrayList<>();
		// 20 seconds for all dialogs together; a thread still alive after that fails the assert.
		long loEnd = System.currentTimeMillis() + 20000;
		while (pShowing.isAlive() && System.currentTimeMillis() < loEnd) {
			for (Window w : Window.getWindows()) {
				// Each box is answered once; the same box shown again is not pressed again.
				if (w instanceof MessageBox && w.isVisible() && !loShown.contains(w)) {
					loShown.add((MessageBox) w);
					Button[] loButtons = ((MessageBox) w).button;
					press(loButtons[loButtons.length - 1]);
				}
			}
			Thread.sleep(20);
		}
		assertFalse("a dialog stays open", pShowing.isAlive());
		return loShown;
	}

	static void press(Button pButton) {
		// The event goes straight to the button; no real click or focus is needed.
		pButton.dispatchEvent(new ActionEvent(pButton, ActionEvent.ACTION_PERFORMED, pButton.getLabel()));
	}

	static String text(MessageBox pBox) {
		return String.join("\n", pBox.text.zeilen);
	}

	/** The one dialog shown, checked to show the icon with the given number, e.g. MessageBox.STOPICON. */
	static MessageBox onlyDialog(List<MessageBox> pShown, int pIcon) {
		assertEquals(1, pShown.size());
		MessageBox loBox = pShown.get(0);
		// The icon counts as shown when it sits in the box's component tree.
		assertTrue(loBox.isAncestorOf(loBox.icons[pIcon]));
		return loBox;
	}

	/** How often each board cell (x, y) is covered by the pieces of a solution. */
	static int[][] covered(Solver pSolver, Object pSolution) {
		// Cells are counted from 1, so index 0 of each dimension stays unused.
		int[][] loCount = new int[pSolver.ivOplossingBreedte + 1][pSolver.ivOplossingHoogte + 1];
		Point p = new Point();
		for (PieceInPuzzle piece : (PieceInPuzzle[]) pSolution)
			for (int n = 0; n < piece.GetArea(); n++) {
				piece.GetXYOfSquareN(pSolver, n, p);
				loCount[p.x][p.y]++;
			}
		return loCount;
	}

	static void waitFor(BooleanSupplier pCondition, long pMillis) throws InterruptedException {
		long loEnd = System.currentTimeMillis() + pMillis;
		while (!pCondition.getAsBoolean()) {
			// Checked only while the condition is false, so a condition met late still passes.
			assertTrue("timed out", System.currentTimeMillis() < loEnd);
			Thread.sleep(10);
		}
	}
}
