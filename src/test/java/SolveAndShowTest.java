import java.awt.Component;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The applet builds its interface, solves in the background and shows each solution. */
public class SolveAndShowTest {

	@Test
	public void solvesFourLTetrominoesOnFourByFour() throws Exception {
		AppletHost host = new AppletHost("Version=2", "NumPieces=1", "PuzzleWidth=4", "PuzzleHeight=4",
			"Piece1=true,4," + AppletHost.cLTetromino);
		// No dialog is shown: the pieces cover the 16 cells exactly.
		assertTrue(host.init().isEmpty());
		Polyomino app = host.ivApplet;
		// The status view is the first component.
		assertTrue(app.getComponent(0) instanceof StatusView);
		Component[] parts = { app.ivDisplayModeChoice, app.ivRefreshSituation, app.ivSolutionView, app.ivNavigateBar };
		for (Component part : parts)
			assertTrue(app.isAncestorOf(part));

		Solver solver = host.solve();
		// 10 raw tilings; 3 are left once mirror and rotation images are dropped
		assertEquals(Solver.cStatusCompleted, solver.GetStatus());
		assertEquals(3, solver.GetNumSolutions());
		// The view ends on the last solution.
		assertEquals(3, app.ivSolutionView.ivSolutionNo);
		for (Object solution : solver.ivSolutions) {
			int[][] covered = AppletHost.covered(solver, solution);
			// Every cell is covered exactly once.
			for (int x = 1; x <= 4; x++)
				for (int y = 1; y <= 4; y++)
					assertEquals(1, covered[x][y]);
		}
		Solver plain = new Solver(app);		// the one-argument constructor finds the same
		plain.Solve();
		assertEquals(3, plain.GetNumSolutions());
	}
}
