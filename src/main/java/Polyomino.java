/*
 * Applet front end for a Solver. init lays out a status view, a display-mode choice with a Refresh
 * button, a SolutionView and a horizontal scrollbar, but only when the solver reports it is ready
 * to run. start runs Solver.Solve on a separate thread, and this applet observes the solver. On
 * each cSolutionFound event in "Every solution" mode, the scrollbar range grows. The newest
 * solution is shown when the bar was at its end, and moving the bar shows the chosen solution. In
 * "Manually" mode the bar is disabled, and Refresh shows a copy of the solver's current pieces.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.util.Observable;
import java.util.Observer;

public final class Polyomino
	extends Applet
	implements Observer, Runnable
{
	/**
	 * Both index ivMenuText and are the values held in ivDisplayMode.
	 */
	static final int	cSolutionMode 			= 0;
	static final int	cSituationMode 			= 1;
	static final int	cNavigatePageSize		= 10;

	Solver	 			ivSolver;
	Thread				ivSolveThread;
	Choice				ivDisplayModeChoice;
	Button				ivRefreshSituation;
	Scrollbar			ivNavigateBar;
	SolutionView		ivSolutionView;		// toondeel
	int					ivDisplayMode 		= cSolutionMode;
	int					ivVersion 			= 1;
	int					ivNumSolutions;
	/**
	 * 1-based solution number the bar should show; ivSupposedSBMax is the solution count the bar
	 * covers. Both are tracked here as well as in the Scrollbar.
	 */
	int					ivSupposedSBValue;
	int					ivSupposedSBMax;

	static String		ivMenuText[] = {
		"Every solution",
		"Manually"
	};

	// 1 als de Scrollbar het maximum niet kan bereiken, zie ExamineBuggyScrollbar
	static int ivSBMaxBugCorrection = 0;

public void init () {
	// A non-numeric Version parameter makes parseInt throw NumberFormatException.
	String v = getParameter("Version");
	if (v!=null)
		ivVersion=Integer.parseInt(v);
	int top=0;
	super.init();
	// Null layout: each child is placed with reshape, and top collects the y position for the next
	// one.
	setLayout (null);
	ivSolver = new Solver (this, false, true);
	// The interface is built only when the solver is ready to run; otherwise the applet stays empty.
	if (ivSolver.GetStatus()==Solver.cStatusReadyToRun) {
		//  Display status -----------------------------------------------------------------
		Component statusView = new StatusView (ivSolver, Color.lightGray);
		add (statusView);
		statusView.reshape (0, 0, size().width, 48);
		top += statusView.size().height;

		// display mode menu area -------------------------------------------------------------
		Panel displayModePanel = new Panel ();
		displayModePanel.setBackground (Color.lightGray);		
		displayModePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		{	Label lab = new Label ("Update display");
			lab.setAlignment (Label.RIGHT);
			displayModePanel.add (lab);
		}
		{
			{	ivDisplayModeChoice = new Choice();
				for (int i=0; i<ivMenuText.length; ++i)
					ivDisplayModeChoice.addItem (ivMenuText [i]);
				displayModePanel.add (ivDisplayModeChoice);
			}
			{	ivRefreshSituation = new Button ("Refresh");
				displayModePanel.add (ivRefreshSituation);
			}
		}
		add (displayModePanel);
		displayModePanel.reshape (0, top, size().width, 
				displayModePanel.preferredSize().height);
		// Refresh starts disabled because the choice starts on "Every solution".
		ivRefreshSituation.disable();
		top += displayModePanel.size().height;


		// SolutionView area ---------------------------------------------
		ivSolutionView = new SolutionView (ivSolver);
		add (ivSolutionView);
		
		// Registered in init, before start launches the solving thread.
		ivSolver.addObserver (this);

		// navigeer balk -------------------------------------------------
		ivNavigateBar = new Scrollbar (Scrollbar.HORIZONTAL, ivSupposedSBValue, 0, 0, ivSupposedSBMax);
		add (ivNavigateBar);
		// Must run before any UpdateSolutionDisplay, which adds the correction it sets to the
		// bar's maximum.
		ExamineBuggyScrollbar (ivNavigateBar);
		ivNavigateBar.setPageIncrement (cNavigatePageSize);

		// bottom --------------------------------------------------------
		ivSolutionView.reshape (0, top,
				size().width,
				size().height - top - ivNavigateBar.preferredSize().height);
		top += ivSolutionView.size ().height;
		ivNavigateBar.reshape (0, top, 
				size().width,
				ivNavigateBar.preferredSize().height); 
	}
} // end of init

public void destroy () {
	super.destroy ();
}

public void start () {
	super.start();
	if (ivSolveThread==null) {
		ivSolveThread = new Thread (this);
		ivSolveThread.start ();
	}
}

public void stop () {
	// Sets the solver's ivStopSolving flag; dropping the thread reference makes the next start
	// create a new thread.
	ivSolver.ivStopSolving = true;
	if (ivSolveThread!=null)
		ivSolveThread = null;
	super.stop ();
}

public void run () {
	if (ivSolver.GetStatus()==Solver.cStatusReadyToRun)
		ivSolver.Solve ();
}

public String getAppletInfo() {
	return "Solve polyomino puzzles, written by Jan Modelman";
}

void GoToNumber (int pNumSol) {
	// Bar values are clamped to 1..count and shifted to the 0-based vector index; for example 0
	// shows solution 1 from element 0.
	if (ivSolver.GetNumSolutions()==0) {
		return;
	}

	if (pNumSol<1) {
		pNumSol = 1;
	} else {
		int	loMax = ivSolver.GetNumSolutions();
		if (pNumSol>loMax) {
			pNumSol = loMax;
		}
	}

	ivSolutionView.SetSolution (
		(PieceInPuzzle[]) ivSolver.ivSolutions.elementAt (pNumSol - 1),
		pNumSol
	);
}

public boolean action (Event event, Object arg) {
	boolean result = true;

	if (event.target==ivDisplayModeChoice) {
		String s = (String) arg;
		if (s.equals(ivMenuText [cSolutionMode])) {
			ivRefreshSituation.disable();
			ivNavigateBar.enable();
			SetDisplayMode( cSolutionMode );
			UpdateSolutionDisplay( true );
		} else if (s.equals(ivMenuText [cSituationMode])) {
			DoShowSituation();
		}
	} else if( event.target==ivRefreshSituation ) {
		// Shows a snapshot, not a numbered solution, hence -1.
		ivSolutionView.SetSolution( ivSolver.CopyCurrentPiecesInPuzzle(), -1 );
	} else {
		result = super.action(event, arg);
	}
	return result;
} // end of action

public boolean handleEvent( Event pEvt ) {
	// Scrollbar events are consumed in solution mode even when they carry no value. The value is
	// the bar position as an Integer.
	if ((pEvt.target==ivNavigateBar) && (GetDisplayMode() == cSolutionMode)) {
		if (pEvt.arg!=null) {
			int loNieuweIndex = ((Integer) pEvt.arg).intValue();
			ivSupposedSBValue = loNieuweIndex;
			GoToNumber (ivSupposedSBValue);
		}
		return true;
	} else {
		return( super.handleEvent( pEvt ) );
	}
}

void DoShowSolution() {
	ivRefreshSituation.disable();
	ivNavigateBar.enable();
	SetDisplayMode( cSolutionMode );
	UpdateSolutionDisplay( true );
}

void DoShowSituation() {
	ivRefreshSituation.enable();
	ivNavigateBar.disable();
	SetDisplayMode( cSituationMode );
	ivSolutionView.SetSolution( ivSolver.CopyCurrentPiecesInPuzzle(), -1 );
}

public void update (Observable source, Object arg) {
	// Only cSolutionFound is handled, and its data is the solution count.
	if(  source instanceof Solver && 
		 (((SolverEvent) arg).ivWhat == SolverEvent.cSolutionFound) ) {

		// The event data is the number of solutions found so far.
		ivNumSolutions = ((SolverEvent) arg).ivData;

		if( GetDisplayMode() == cSolutionMode ) {
			UpdateSolutionDisplay( false );
		}

	}
} // end of update


private void UpdateSolutionDisplay (boolean pForce) {
	// pForce redraws even when the shown solution number does not change, as when switching back
	// from manual mode.
	if( ivNumSolutions == 0 ) {

		// Toon geen oplossing.
		ivSolutionView.SetSolution( null, 0 );

	} else {
		// Stond de balk op de laatste oplossing, dan volgt hij de nieuwste oplossing.
		int loOudeWaarde = ivSupposedSBValue;
		int loNieuweWaarde = loOudeWaarde;
		// A bar at its end follows the newest solution: value 3 with max 3 and count 4 moves to 4
		// and shows it. At 2 it stays at 2. The first solution moves the bar from 0 to 1.
		if (loOudeWaarde >= ivSupposedSBMax) {
			loNieuweWaarde = ivNumSolutions;
		}
		ivSupposedSBMax = ivNumSolutions;
		// The range is set with the old value first and then moved with setValue. The bar runs
		// from 1 to the count plus the correction.
		ivNavigateBar.setValues (
			ivSupposedSBValue, 1, 1, 
			ivSupposedSBMax + ivSBMaxBugCorrection
		);
		ivSupposedSBValue = loNieuweWaarde;
		ivNavigateBar.setValue (ivSupposedSBValue);
		ivNavigateBar.setPageIncrement( cNavigatePageSize );
		if( (loNieuweWaarde != loOudeWaarde) || (pForce == true) ) {
			ivSolutionView.SetSolution(
				(PieceInPuzzle[]) ivSolver.ivSolutions.elementAt(loNieuweWaarde - 1),
				loNieuweWaarde
			);
		}
	}
} // end of UpdateSolutionDisplay


// synchronized getter/setter
synchronized int GetDisplayMode() {
	// The mode is shared between the event handlers and update, so it is read and written under
	// the applet's lock.
	return( ivDisplayMode );
}
synchronized void SetDisplayMode( int pNieuweDisplayMode ) {
	ivDisplayMode = pNieuweDisplayMode;
}


// Test of de Scrollbar zijn maximum als waarde accepteert; zo niet, dan wordt
// het maximum voortaan met 1 verhoogd.
void ExamineBuggyScrollbar( Scrollbar pScrollbar ) {
	// Probes with a range of 1..100 and checks whether setting 100 sticks.
	pScrollbar.setValues( 1, 1, 1, 100 );
	pScrollbar.setValue( 100 );
	if( pScrollbar.getValue() != 100 ) {
		ivSBMaxBugCorrection = 1;
	}

	// Always resets ivNavigateBar to the tracked value and maximum, whichever scrollbar was
	// probed.
	ivNavigateBar.setValues (
		ivSupposedSBValue,
		0,
		0,
		ivSupposedSBMax
	);
}

		
}
