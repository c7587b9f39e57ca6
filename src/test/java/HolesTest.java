import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The holes of the JNLP's pentomino puzzle stay empty and are drawn as outside the board. */
public class HolesTest {

	@Test
	public void jnlpPuzzleLeavesItsHolesEmpty() throws Exception {
		AppletHost host = AppletHost.fromJnlp();
		host.init();
		Solver solver = host.solve();

		// The JNLP puzzle with its holes has 65 solutions.
		assertEquals(65, solver.GetNumSolutions());
		int[][] holes = { { 4, 4 }, { 4, 5 }, { 5, 4 }, { 5, 5 } };
		for (int[] hole : holes) {
			// A hole reads as -1, like a cell outside the board, and no piece covers it.
			assertEquals(-1, solver.GeefRandVrijheid(hole[0], hole[1]));
			for (Object solution : solver.ivSolutions)
				assertEquals(0, AppletHost.covered(solver, solution)[hole[0]][hole[1]]);
		}
	}
}
