/*
 * Switches the display mode of a running search by selecting an item and dispatching its item
 * event. It then checks which controls are enabled and what the solution view holds. In manual
 * mode the view shows number -1 and a separate array of the pieces placed at that moment, equal to
 * the solver's pieces by toString. Refresh takes a new array, and choosing every solution shows
 * the newest solution again.
 */
import java.awt.Choice;
import java.awt.event.ItemEvent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** "Manually" shows snapshots of the pieces placed now; "Every solution" returns to the newest. */
public class ManualModeTest {

	@Test
	public void manualModeShowsSnapshotsUntilEverySolutionIsChosen() throws Exception {
		Polyomino app = AppletHost.solving(1).ivApplet;
		Solver solver = app.ivSolver;

		PieceInPuzzle[] first;
		// holding the solver's monitor keeps its pieces where they are meanwhile
		synchronized (solver) {
			choose(app, "Manually");
			assertTrue(app.ivRefreshSituation.isEnabled());
			assertFalse(app.ivNavigateBar.isEnabled());
			first = assertShowsPlacedPieces(app);
		}
		long placed = solver.GetTotaalGeplaatst();
		// The solver must have placed more pieces before Refresh, so the new snapshot differs from
		// the first.
		AppletHost.waitFor(() -> solver.GetTotaalGeplaatst() > placed, 30000);
		synchronized (solver) {
			AppletHost.press(app.ivRefreshSituation);
			assertNotSame(first, assertShowsPlacedPieces(app));

			choose(app, "Every solution");
			assertFalse(app.ivRefreshSituation.isEnabled());
			assertTrue(app.ivNavigateBar.isEnabled());
			assertEquals(solver.GetNumSolutions(), app.ivSolutionView.ivSolutionNo);
			assertSame(solver.ivSolutions.lastElement(), app.ivSolutionView.ivSolution);
		}
		app.stop();
	}

	static void choose(Polyomino pApp, String pItem) {
		Choice loChoice = pApp.ivDisplayModeChoice;
		// Calling select does not fire item listeners, so the event is dispatched by hand.
		loChoice.select(pItem);
		loChoice.dispatchEvent(new ItemEvent(loChoice, ItemEvent.ITEM_STATE_CHANGED, pItem, ItemEvent.SELECTED));
	}

	static PieceInPuzzle[] assertShowsPlacedPieces(Polyomino pApp) {
		Solver loSolver = pApp.ivSolver;
		PieceInPuzzle[] loShown = pApp.ivSolutionView.ivSolution;
		// -1 marks a snapshot of the pieces placed now rather than a numbered solution.
		assertEquals(-1, pApp.ivSolutionView.ivSolutionNo);
		assertEquals(loSolver.ivNumPiecesInPuzzle, loShown.length);
		for (int i = 0; i < loShown.length; i++)
			assertEquals(loSolver.ivPiecesInPuzzle[i].toString(), loShown[i].toString());
		return loShown;
	}
}
