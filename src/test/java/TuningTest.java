import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** CheckIsoFreq and AFPInSmallest change the speed, not the solutions. */
public class TuningTest {

	@Test
	public void tuningKeepsTheSolutionsOfARectangle() throws Exception {
		// 42 raw tilings of six L tetrominoes on 4x6; 12 once symmetric repeats are dropped
		// CheckIsoFreq=0 is the default: no isolation check; above 1 a found isolation is also
		// looked for one level up
		String[] tunings = { "CheckIsoFreq=0", "CheckIsoFreq=1", "CheckIsoFreq=3", "AFPInSmallest=true" };
		for (String tuning : tunings) {
			// Each tuning gets a fresh host.
			AppletHost host = new AppletHost("Version=2", "NumPieces=1", "PuzzleWidth=4", "PuzzleHeight=6",
				"Piece1=true,6," + AppletHost.cLTetromino, tuning);
			host.init();
			// The tuning names the failing case.
			assertEquals(tuning, 12, host.solve().GetNumSolutions());
		}
	}
}
