/*
 * Draws the puzzle board on an AWT canvas, then the pieces of a solution when one is set, then a
 * solution number below the board. paint sizes one square with CalcUnitSize, and
 * PuzzleCoords2Canvas maps each 1-based board cell to pixels, centring the board and flipping Y so
 * the highest row is drawn at the top. Each square's freedom bits pick which of its edges get a
 * thick piece line. SetSolution swaps in a solution and repaints at once; it and paint are both
 * synchronized on the view.
 */
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

/**
  * SolutionView is a subclass of Canvas.
  *
  * Zie Solver
  */
final class SolutionView extends java.awt.Canvas {
    Solver ivSolver;			// the observed
    PieceInPuzzle[] ivSolution;
    /**
     * Values of 0 or below also make paint fill the empty board and outline pieces on all four
     * sides.
     */
    int ivSolutionNo;			// -1: don't show the number

    int ivBorderH = 20;			// horizontal border
    int ivBorderV = 16;			// vertical border
    int ivLineThickness = 2;	// thickness of a line around a square in pixels

    java.awt.Color ivPieceLineColor = new java.awt.Color(255, 0, 0);
    java.awt.Color ivPieceFillColor = new java.awt.Color(255, 255, 63);
    java.awt.Color ivBackgroundColor = java.awt.Color.lightGray;
    java.awt.Color ivTextColor = java.awt.Color.black;
    java.awt.Color ivBoardFillColor = java.awt.Color.white;
    java.awt.Color ivSepLineColor = new java.awt.Color(224, 224, 224);

SolutionView(Solver aSolver)
{
	super();
	ivSolver = aSolver;
	setBackground(ivBackgroundColor);
}

    public synchronized void paint(java.awt.Graphics g)
{
int			unitSize;

	unitSize = CalcUnitSize();

	// draw only fill when no solutionno.
	DrawEmptyPuzzle(g, unitSize, ivSolutionNo <= 0);

	if (ivSolution != null) {
		// draw only fill when solutionno.
		DrawPiecesInPuzzle(g, unitSize, ivSolutionNo > 0);
	}

	DrawSolutionNo(g, unitSize);
}

    /**
     * A negative freedom from GeefRandVrijheid skips the cell. Bit 0x08 draws the west edge, 0x01
     * the top, 0x04 the bottom and 0x02 the east edge.
     */
    void DrawEmptyPuzzle(java.awt.Graphics g, int unitSize, boolean aDrawFill)
{
int				x, y, w, h;
Rectangle		r = new Rectangle();

	x = 0;
	y = 0;

	for (int Y = 1; Y <= ivSolver.ivOplossingHoogte; Y++)
		for (int X = 1; X <= ivSolver.ivOplossingBreedte; X++) {

		int freedom = ivSolver.GeefRandVrijheid(X, Y);

			if (freedom < 0)
				continue;

			PuzzleCoords2Canvas(X, Y, unitSize, r);
			x = r.x;
			y = r.y;
			h = w = unitSize;

			// draw piece lines
			g.setColor(ivPieceLineColor);
			// Drawing the west or top line moves the fill's corner past that line and shrinks the
			// fill by the line thickness, so the fill leaves the line visible.
			if ((freedom & 0x08) != 0) {
				drawThickVLine(g, ivLineThickness, r.x, r.y, unitSize + ivLineThickness);
				x += ivLineThickness;
				w -= ivLineThickness;
			}
			if ((freedom & 0x01) != 0) {
				drawThickHLine(g, ivLineThickness, r.x, r.y, unitSize + ivLineThickness);
				y += ivLineThickness;
				h -= ivLineThickness;
			}
			if ((freedom & 0x04) != 0)
				drawThickHLine(g, ivLineThickness, r.x, r.y + unitSize, unitSize + ivLineThickness);
			if ((freedom & 0x02) != 0)
				drawThickVLine(g, ivLineThickness, r.x + unitSize, r.y, unitSize + ivLineThickness);

			// fill it
			if (aDrawFill) {
				// has to fill WITHIN the piece
				g.setColor(ivBoardFillColor);
				g.fillRect(x, y, w, h);
				// line at west upperside
				g.setColor(ivSepLineColor);
				if ((freedom & 0x08) == 0)
					drawThickVLine(g, ivLineThickness, r.x, r.y + ivLineThickness, unitSize - ivLineThickness);
				if ((freedom & 0x01) == 0)
					drawThickHLine(g, ivLineThickness, r.x, r.y, unitSize + ivLineThickness);
			}
		}
}

    /**
     * Uses the same bit-to-edge meaning as DrawEmptyPuzzle. The piece fill is always painted;
     * aDrawFill only decides whether the east and south lines are drawn as well.
     */
    void DrawPiecesInPuzzle(java.awt.Graphics g, int unitSize, boolean aDrawFill)
{
byte			freedom;
Point			P = new Point(0, 0);
Rectangle		r = new Rectangle();
PieceInPuzzle	stuk;
int				x, y, w, h;

	for (int i = 0; i < ivSolution.length; i++) {
		stuk = ivSolution[i];
		for (int j = 0; j < stuk.hetStukType.oppervlakte; j++) {
			stuk.GetXYOfSquareN(ivSolver, j, P);
			PuzzleCoords2Canvas(P.x, P.y, unitSize, r);
			freedom = stuk.hetStukType.ivVrijheid[j];
			x = r.x;
			y = r.y;
			h = w = unitSize;

			// draw piece lines
			g.setColor(ivPieceLineColor);
			if ((freedom & 0x08) != 0) {
				drawThickVLine(g, ivLineThickness, r.x, r.y, unitSize + ivLineThickness);
				x += ivLineThickness;
				w -= ivLineThickness;
			}
			if ((freedom & 0x01) != 0) {
				drawThickHLine(g, ivLineThickness, r.x, r.y, unitSize + ivLineThickness);
				y += ivLineThickness;
				h -= ivLineThickness;
			}
			if (!aDrawFill) {
				// we are not filling,
				// so draw remaining outer border
				if ((freedom & 0x04) != 0)
					drawThickHLine(g, ivLineThickness, r.x, r.y + unitSize, unitSize + ivLineThickness);
				if ((freedom & 0x02) != 0)
					drawThickVLine(g, ivLineThickness, r.x + unitSize, r.y, unitSize + ivLineThickness);
			}

			g.setColor(ivPieceFillColor);
			g.fillRect(x, y, w, h);
		}
	}
}

    /**
     * Cell (1, 1) is the bottom-left square, so the text band starts one square plus one line
     * thickness below its top, just under the board. The band is cleared first, so a shorter
     * number leaves no trace, and -1 leaves it empty.
     */
    void DrawSolutionNo(java.awt.Graphics g, int unitSize)
{
Rectangle	r = new Rectangle();
int			x, y;

	PuzzleCoords2Canvas(1, 1, unitSize, r);

java.awt.FontMetrics	fm = g.getFontMetrics();

	r.x = 0;
	r.width = size().width;
	r.y = r.y + unitSize + ivLineThickness;
	r.height = fm.getHeight();

	g.setColor(ivTextColor);
	g.clearRect(r.x, r.y, r.width, r.height);

	if (ivSolutionNo >= 0) {
String		s;

		s = String.valueOf(ivSolutionNo);
		x = (r.width - fm.stringWidth(s)) / 2;
		y = r.y + fm.getDescent() + fm.getAscent();
		g.drawString(s, x, y);
	}
}

    /**
     * Draws w one-pixel lines side by side from x rightwards, each covering rows y through y + h -
     * 1, so the line is exactly h pixels tall.
     */
    void drawThickVLine(java.awt.Graphics g, int w, int x, int y, int h)
{
	for (int i = 0; i < w; i++)
		g.drawLine(x + i, y, x + i, y + h - 1);
}

    void drawThickHLine(java.awt.Graphics g, int h, int x, int y, int w)
{
	for (int i = 0; i < h; i++)
		g.drawLine(x, y + i, x + w - 1, y + i);
}

    void PuzzleCoords2Canvas(Point P, int aUnitSize, Rectangle aRect)
{
	PuzzleCoords2Canvas(P.x, P.y, aUnitSize, aRect);
}

    /**
     * Example with a 402 by 300 canvas, a 10 by 6 board, borders 20 and 16, thickness 2 and
     * squares of 36: dx is (402 - 40 - 360 - 2) / 2 = 0, so cell x = 3 starts at 0 + 2 * 36 + 20 =
     * 92; dy is (300 - 32 - 216 - 2) / 2 = 25, and row y = 6 is the top row at 25 + 0 + 16 = 41.
     */
    void PuzzleCoords2Canvas(int x, int y, int aUnitSize, Rectangle aRect)
{
Dimension	D = size();
Point		dx, dy;

	dx = new Point(
						(D.width - 2 * ivBorderH - aUnitSize * ivSolver.ivOplossingBreedte - ivLineThickness) / 2,
						0
				);
	dy = new Point(
						0,
						(D.height - 2 * ivBorderV - aUnitSize * ivSolver.ivOplossingHoogte - ivLineThickness) / 2
				);

	aRect.x = dx.x + (x - 1) * aUnitSize + ivBorderH;
	aRect.y = dy.y + (ivSolver.ivOplossingHoogte - y) * aUnitSize + ivBorderV;
	aRect.width = aUnitSize;
	aRect.height = aUnitSize;
}

    /**
     * Picks the largest square that fits both directions after the borders and one line thickness.
     * Board width and height are divisors here, so they must be positive.
     */
    int CalcUnitSize()
{
java.awt.Dimension	D = size();
int					aUnitSizeDX, aUnitSizeDY;
int					aUnitSize;

	// determine by heigth and width of the board
	aUnitSizeDX = (D.width - ivLineThickness - 2 * ivBorderH) / ivSolver.ivOplossingBreedte;
	aUnitSizeDY = (D.height - ivLineThickness - 2 * ivBorderV) / ivSolver.ivOplossingHoogte;

	aUnitSize = (aUnitSizeDX < aUnitSizeDY) ? aUnitSizeDX : aUnitSizeDY;

	// lines to close in the whole puzzle?
	if (aUnitSize < 2 * ivLineThickness)
		aUnitSize = 2 * ivLineThickness;

	return aUnitSize;
}

    /**
     * A null solution resets the number to 0, which selects the empty-board fill. getGraphics
     * returns null while the canvas is not displayable; then only the fields change and the next
     * paint shows them.
     */
    synchronized void SetSolution(
		PieceInPuzzle[]	aNewSolution,
		int				aNewSolutionNo
	)
{
	ivSolution = aNewSolution;
	if (ivSolution == null)
		ivSolutionNo = 0;
	else
		ivSolutionNo = aNewSolutionNo;

	java.awt.Graphics g = getGraphics();
	if (g != null) {
		paint(g);
		g.dispose();
	}
}

}
