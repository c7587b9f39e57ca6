/*
 * Runs Polyomino's init through AppletHost with hand-built parameter lists and checks the one
 * message box each list raises, by icon, title and text. Broken or missing parameters must leave
 * the solver in InitError with no components added. Too little area warns and also stops, while
 * too much area or a split piece only informs or warns, and the search then runs to completion.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Bad parameters end in a message box; area and shape problems warn or inform. */
public class BadParametersTest {
	/**
	 * A valid Piece1, so each error case below fails only on the parameter it changes or leaves
	 * out.
	 */
	static final String	cL	= "Piece1=true,4," + AppletHost.cLTetromino;

	@Test
	public void missingOrMalformedParametersStopInitialization() throws Exception {
		assertInitError("Required parameter NumPieces is missing", "PuzzleWidth=4", "PuzzleHeight=4", cL);
		assertInitError("Required parameter PuzzleHeight is missing", "NumPieces=1", "PuzzleWidth=4", cL);
		assertInitError("Required parameter PuzzleWidth is missing", "NumPieces=1", "PuzzleHeight=4", cL);
		// NumPieces=2 makes init look up Piece2, which is not given.
		assertInitError("Parameter Piece2 not found", "NumPieces=2", "PuzzleWidth=4", "PuzzleHeight=4", cL);
		assertInitError("Odd number of values in coordinate list (parameter Holes)",
			"NumPieces=1", "PuzzleWidth=4", "PuzzleHeight=4", cL, "Holes=1,1,2");
		// The list ends before the square count and the coordinates.
		assertInitError("Parameter Piece1 invalid format", "NumPieces=1", "PuzzleWidth=4", "PuzzleHeight=4",
			"Piece1=true,4");
		// Its four squares name (1,1) twice, so the piece cannot be built.
		assertInitError("Could not create Piece1", "Version=2", "NumPieces=1", "PuzzleWidth=4", "PuzzleHeight=4",
			"Piece1=true,4,4,1,1,1,1,1,3,2,1");
		assertInitError("Unknown version number", "Version=3", "NumPieces=1", "PuzzleWidth=4", "PuzzleHeight=4", cL);
	}

	@Test
	public void tooLittleAreaWarnsAndStopsInitialization() throws Exception {
		// Three tetrominoes cover 3*4 = 12 of the 16 cells, so the area alone rules out any
		// tiling.
		AppletHost host = new AppletHost("Version=2", "NumPieces=1", "PuzzleWidth=4", "PuzzleHeight=4",
			"Piece1=true,3," + AppletHost.cLTetromino);
		MessageBox box = shownOnce(host, MessageBox.AUSRUFEICON);
		assertEquals("Total area covered by the pieces is 12.\nThe area of the solution is 16, so there are no solutions.",
			AppletHost.text(box));
		// The box is only a warning, yet init still ends in InitError.
		assertEquals(Solver.cStatusInitError, host.ivApplet.ivSolver.GetStatus());
	}

	@Test
	public void tooMuchAreaInformsAndSolvingGoesOn() throws Exception {
		// Five tetrominoes cover 20 cells, more than 16, so the search still runs and finds the
		// same 3 tilings as four pieces do.
		AppletHost host = new AppletHost("Version=2", "NumPieces=1", "PuzzleWidth=4", "PuzzleHeight=4",
			"Piece1=true,5," + AppletHost.cLTetromino);
		MessageBox box = shownOnce(host, MessageBox.INFOICON);
		assertTrue(AppletHost.text(box).startsWith("The area covered by all pieces is greater than the\n"));
		assertEquals(3, host.solve().GetNumSolutions());
	}

	@Test
	public void pieceInTwoPartsWarnsAndSolvingGoesOn() throws Exception {
		// Piece2 is two copies of a two-square piece at (1,1) and (3,1), which do not touch; 3*4 +
		// 2*2 = 16, so only the split is reported.
		AppletHost host = new AppletHost("Version=2", "NumPieces=2", "PuzzleWidth=4", "PuzzleHeight=4",
			"Piece1=true,3," + AppletHost.cLTetromino, "Piece2=true,2,2,1,1,3,1");
		MessageBox box = shownOnce(host, MessageBox.AUSRUFEICON);
		assertEquals("These pieces consist of two or more separate parts: 2 ", AppletHost.text(box));
		assertEquals(Solver.cStatusCompleted, host.solve().GetStatus());
	}

	static void assertInitError(String pMessage, String... pParams) throws Exception {
		AppletHost host = new AppletHost(pParams);
		assertEquals(pMessage, AppletHost.text(shownOnce(host, MessageBox.STOPICON)));
		assertEquals(Solver.cStatusInitError, host.ivApplet.ivSolver.GetStatus());
		// On an init error the interface is never built.
		assertEquals(0, host.ivApplet.getComponentCount());
	}

	static MessageBox shownOnce(AppletHost pHost, int pIcon) throws Exception {
		MessageBox box = AppletHost.onlyDialog(pHost.init(), pIcon);
		assertEquals("Polyomino", box.getTitle());
		return box;
	}
}
