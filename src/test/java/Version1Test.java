import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Version 1 pieces give their first field as the number of distinct stands kept. */
public class Version1Test {

	@Test
	public void firstFieldLimitsTheStands() throws Exception {
		// Eight stands means every orientation, giving the same 3 as version 2.
		assertEquals(3, solutions("8"));
		assertEquals(2, solutions("4"));		// rotations only
	}

	static int solutions(String pStands) throws Exception {
		// No Version parameter, so pieces are read as version 1.
		AppletHost host = new AppletHost("NumPieces=1", "PuzzleWidth=4", "PuzzleHeight=4",
			"Piece1=" + pStands + ",4," + AppletHost.cLTetromino);
		host.init();
		return host.solve().GetNumSolutions();
	}
}
