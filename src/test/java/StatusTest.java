import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The status view holds the status, the number of solutions and the pieces tried. */
public class StatusTest {

	@Test
	public void statusViewHoldsTheFinalFigures() throws Exception {
		AppletHost host = new AppletHost("Version=2", "NumPieces=1", "PuzzleWidth=4", "PuzzleHeight=4",
			"Piece1=true,4," + AppletHost.cLTetromino);
		host.init();
		StatusView status = (StatusView) host.ivApplet.getComponent(0);
		Solver solver = host.solve();

		assertEquals(Solver.cStatusCompleted, status.ivStatus);
		assertEquals(3, status.ivNumSolutions);
		// After solve() the view holds the solver's final counts and time.
		assertEquals(solver.GetTotaalGeplaatst(), status.ivGeplaatst);
		assertEquals(solver.GetTimeElapsed(), status.ivElapsedTime);
	}
}
