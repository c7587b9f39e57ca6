/*
 * Moves the navigation bar of a running 6x10 search by dispatching adjustment events. It then
 * checks by identity which stored solution the view holds.
 */
import java.awt.event.AdjustmentEvent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The scroll bar shows solution N, clamped, and follows new solutions only from the last one. */
public class BrowseTest {

	@Test
	public void barShowsChosenSolutionAndFollowsOnlyFromTheLast() throws Exception {
		Polyomino app = AppletHost.solving(2).ivApplet;
		Solver solver = app.ivSolver;
		int count;
		// holding the solver's monitor keeps it from adding solutions meanwhile
		synchronized (solver) {
			count = solver.GetNumSolutions();
			// A value past the last solution is clamped to count, and 0 is clamped up to 1.
			scroll(app, count + 5);
			assertShows(app, count);
			scroll(app, 0);
			assertShows(app, 1);
		}
		// While solution 1 is shown, newly found solutions must not move the view.
		AppletHost.waitFor(() -> solver.GetNumSolutions() > count, 30000);
		assertShows(app, 1);

		synchronized (solver) {
			// Once the view is on the last solution, it follows each new one.
			scroll(app, solver.GetNumSolutions());
		}
		int last = solver.GetNumSolutions();
		AppletHost.waitFor(() -> solver.GetNumSolutions() > last, 30000);
		synchronized (solver) {
			assertShows(app, solver.GetNumSolutions());
		}
		app.stop();
	}

	static void scroll(Polyomino pApp, int pValue) {
		pApp.ivNavigateBar.dispatchEvent(new AdjustmentEvent(pApp.ivNavigateBar,
			AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, pValue));
	}

	static void assertShows(Polyomino pApp, int pNumber) {
		assertEquals(pNumber, pApp.ivSolutionView.ivSolutionNo);
		// Solution numbers start at 1, so number N is element N-1.
		assertSame(pApp.ivSolver.ivSolutions.elementAt(pNumber - 1), pApp.ivSolutionView.ivSolution);
	}
}
