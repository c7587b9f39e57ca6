/*
 * Shows a title line, a status line and a speed line on a canvas that observes both the Solver and
 * its clock. update copies the status, solution count, elapsed seconds and placed-piece total from
 * each event into fields and repaints only the line they affect, while paint draws all three. Each
 * line sits one font line height below the one before, and paintStatus and paintSpeed clear their
 * own band before drawing.
 */
import java.awt.Point;

/**
  * StatusView is a subclass of Canvas.
  *
  * Zie Solver
  */
final class StatusView extends java.awt.Canvas implements java.util.Observer {
    Solver ivSolver;			// the observed

    int ivStatus;
    int ivNumSolutions;

    /**
     * Indexed directly by ivStatus, so status values must stay within 0 to 6. The completed entry
     * ends with a space because paintStatus appends the seconds.
     */
    String ivStatusText[] = {
		"Not Ready",
		"Ready to Run",
		"Running",
		"Completed; elapsed time ",
		"Aborted",
		"Initialization error",
		"Aborted with error"
	};

    int ivElapsedTime;
    /**
     * Total pieces placed, read from the solver on each clock event rather than carried by the
     * event.
     */
    long ivGeplaatst;

        final static int ivLeftBorder = 4;


    StatusView(Solver aSolver, java.awt.Color aSolutionColor)
{
	super();
	ivSolver = aSolver;
	setBackground(aSolutionColor);

	ivSolver.addObserver(this);
	ivSolver.ivClock.addObserver(this);

java.awt.Font f = null;
        f = new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 10);
                if (f == null)  {
                        f = new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 10);
                        if (f == null) {
                                f = new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10);
                        }
                }
                if (f != null) setFont(f);
}

    public synchronized void paintSpeed(java.awt.Graphics g)
{
Point	textPoint;

java.awt.FontMetrics	fm = g.getFontMetrics();

	// Baseline of the third line: the first baseline at ascent plus leading, plus two line
	// heights.
	textPoint = new Point(
		ivLeftBorder,
		fm.getAscent() + fm.getLeading() + 2 * (fm.getAscent() + fm.getDescent() + fm.getLeading())
		);

	// clear current area background
	g.setColor(getBackground());
	g.fillRect(0, textPoint.y - fm.getAscent(), size().width, fm.getAscent() + fm.getDescent());

	// draw new string
	g.setColor(java.awt.Color.black);

double	speed = 0.0;
	if (ivElapsedTime > 0) {
		// Rounds to hundredths. For 12345 placed in 7 seconds, 100 * 12345 / 7 + 0.5 = 176357.6,
		// which truncates to 176357 and divides back to 1763.57. With no elapsed time the speed
		// stays 0.0.
		speed = (int)(100.0 * ivGeplaatst / ivElapsedTime + 0.5);
		speed /= 100.0;				// set 2 decimal places
	}
String	ss = Double.toString(speed);
	// Pads a single decimal digit, so 0.0 prints as 0.00 and 1763.5 as 1763.50.
	if (ss.charAt(ss.length() - 2) == '.')
		ss += "0";

	g.drawString("Tried " + ivGeplaatst + " pieces at " + ss + " per second", textPoint.x, textPoint.y);
}

    public synchronized void paintStatus(java.awt.Graphics g)
{
Point	textPoint;

java.awt.FontMetrics	fm = g.getFontMetrics();

	textPoint = new Point(
			ivLeftBorder,
			fm.getAscent() + fm.getLeading() +
				(fm.getAscent() + fm.getDescent() + fm.getLeading())
			);

	// clear current area background
	g.setColor(getBackground());
	g.fillRect(0, textPoint.y - fm.getAscent(), size().width, fm.getAscent() + fm.getDescent());

	// draw new string
	g.setColor(java.awt.Color.black);

StringBuffer	s = new StringBuffer(ivStatusText[ivStatus]);

	if (ivStatus == Solver.cStatusCompleted)
		s.append(ivElapsedTime).append(" seconds");
	s.append("; number of solutions ").append(ivNumSolutions);
	g.drawString(s.toString(), textPoint.x, textPoint.y);
}

    public synchronized void paint(java.awt.Graphics g)
{
	g.setColor(java.awt.Color.black);

java.awt.FontMetrics	fm = g.getFontMetrics();
String					s = "Polyomino Puzzle Solver 1.4, \u00a91998-1999 by Pat Sample";
	g.drawString(s, ivLeftBorder, fm.getAscent() + fm.getLeading());

	paintStatus(g);
	paintSpeed(g);
}

/**
  * update is executed by the Solver and its Clock for every change.
  * Can be:
  *		Solver:		new ivStatus value
  *					new number of solutions
  *		Clock:		new ivElapsedTime
  */
    public synchronized void update(java.util.Observable o, Object anObject)
{
	if (o instanceof Solver) {

		// Solver events other than a status change or a new solution count are ignored.
		switch(((SolverEvent)anObject).ivWhat) {
		case SolverEvent.cStatusChanged:
			ivStatus = ((SolverEvent)anObject).ivData;
			java.awt.Graphics g = getGraphics();
			if (g != null) {
				paintStatus(g);
				g.dispose();
			}
			break;
		case SolverEvent.cSolutionFound:
			ivNumSolutions = ((SolverEvent)anObject).ivData;
			g = getGraphics();
			if (g == null)
				break;
			paintStatus(g);
			g.dispose();
		}

	}
	else
	if (o instanceof Clock) {
		switch(((ClockEvent)anObject).ivWhat) {
	
		// Only changed-time and stopped-clock events refresh the time and the placed-piece count.
		case ClockEvent.cChangedTime:
		case ClockEvent.cStoppedClock:
					ivElapsedTime = ((ClockEvent)anObject).ivTime;
					ivGeplaatst = ivSolver.GetTotaalGeplaatst();
			java.awt.Graphics g = getGraphics();
			if (g == null)
					break;
					paintSpeed(g);
					g.dispose();

		}
	}
}

}
