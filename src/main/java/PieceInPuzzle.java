import java.awt.Point;

final class PieceInPuzzle implements Cloneable{
	int instance;				// welke instantie van het stuk
	int x, y;					// positie van mainCoord in de puzzel
	StukType hetStukType;		// hetStukType waartoe deze behoort.

void CopyFrom (PieceInPuzzle msol) {
	instance = msol.instance;
	x = msol.x;
	y = msol.y;
	hetStukType = msol.hetStukType;
}

public String toString() {
	return new StringBuffer()
			.append ("PieceInPuzzle (")
			.append (hetStukType.stukNr).append (", ")
			.append (instance).append (", ")
			.append (x).append (", ")
			.append (y).append (", ")
			.append (hetStukType.rp).append (")")
			.toString();
}

void GetXYOfSquareN (Solver solver, int nr, Point loc) {
	// 1-dimensionale index van mainCoord in het bord (inclusief rand),
	// plus de afstand van vakje nr tot mainCoord; IndexToXY zet die om in x,y.
	int kolom = x + solver.ivRand - 1,
			rij = y + solver.ivRand - 1,
			diff = hetStukType.coord[nr] - hetStukType.coord[hetStukType.mainCoord];
	solver.IndexToXY (
		  rij +
		  solver.ivTotaleHoogte * kolom + diff,
		  loc
	);
}

int GetArea () {
	return hetStukType.oppervlakte;
}

int GetFreedom (Solver solver, int nr) {
	return hetStukType.ivVrijheid[nr];
}

public Object clone() throws CloneNotSupportedException {
	return super.clone();
}

}
