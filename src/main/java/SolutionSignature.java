import java.awt.Point;
import java.util.Vector;

/**
  * SolutionSignature is a data class that accepts a set of UnitSignatures that represent a completed puzzle.
  * The data is normalized: the upper left coordinate of the piece with lowest X, Y coordinates is
  * always (0, 0). In other words: the puzzle is moved up and left as much as possible.
  * It normalizes even further by comparing the results with transformed versions - all mirrored and/or rotated.
  * Finally the ivSignatureCode[] array is constructed from the data with the lowest signature value.
  * This code is only valid for the current puzzle solution.
  * The equals method allows comparing two solutions only for identical puzzles.
  */
final class SolutionSignature {
byte[]				ivSignatureCode;

/**
 * Builds up to eight variants of the solution (original, rotations, mirrors) and keeps the lowest,
 * so equivalent placements yield the same code.
 */
SolutionSignature(Solver aSolver, PieceInPuzzle[] aSolution)
{
// Index 0 is always the unrotated list; the rotations below derive from it in order, each from the
// previous one.
Vector		tempSigList = new Vector(8);		// Vector of Vector(pieces) of piece signatures
int			i;

	// make the first list with the original pieces placement
	tempSigList.addElement(MakeTempSignatureList(aSolver, aSolution));

	// add three 90-degrees rotated versions
	if ((aSolver.ivOplSym & StukType.cRotate90Symmetry) == StukType.cRotate90Symmetry || (aSolver.ivOplSym & StukType.cFlipSymmetry) == StukType.cFlipSymmetry) {
		// rotation by 90 degrees - three times
		tempSigList.addElement(Rotate90TempSigList((Vector)tempSigList.elementAt(0)));
		// Each step rotates the previous variant, so elements 1, 2 and 3 are 90, 180 and 270
		// degrees.
		tempSigList.addElement(Rotate90TempSigList((Vector)tempSigList.elementAt(1)));
		tempSigList.addElement(Rotate90TempSigList((Vector)tempSigList.elementAt(2)));
	}
	else
	if ((aSolver.ivOplSym & StukType.cRotate180Symmetry) == StukType.cRotate180Symmetry) {
		// rotation by 180 degrees
		tempSigList.addElement(Rotate180TempSigList((Vector)tempSigList.elementAt(0)));
	}

	// Mirrors every variant present so far, which doubles the list: 4 becomes 8, 2 becomes 4, 1
	// becomes 2.
	if ((aSolver.ivOplSym & StukType.cFlipSymmetry) == StukType.cFlipSymmetry) {
	int	lim;
		// add a mirrored copy of every version so far
		for (lim = tempSigList.size(), i = 0; i < lim; i++)
			tempSigList.addElement(FlipTempSigList((Vector)tempSigList.elementAt(i)));
	}

	// now determine the lowest code - brute force comparison
Vector	min = (Vector)tempSigList.elementAt(0);

	// Replaces min only on a strict 1, so on ties the earlier variant is kept.
	for (i = 1; i < tempSigList.size(); i++)
		if (CompareTempSignatures(min, (Vector)tempSigList.elementAt(i)) == 1)
			min = (Vector)tempSigList.elementAt(i);

	// run through it and make the SignatureCode array of bytes
	MakeCodedString(min);
}

    /**
     * Sorts by UnitSignature.compareTo, then shifts all units so the first one sits at (0, 0);
     * throws on an empty list.
     */
    private void NormalizeTempSignatureList(Vector aPieceList)
	{
UnitSignature	lo, hi;

		// sort the vector by bubbletechnique
		for (int i = 0; i < aPieceList.size() - 1; i++)
			for (int j = i + 1; j < aPieceList.size(); j++) {
				lo = (UnitSignature)aPieceList.elementAt(i);
				hi = (UnitSignature)aPieceList.elementAt(j);
				// Exchange sort: after pass i, position i holds the lowest remaining unit.
				if (lo.compareTo(hi) == 1) {
					// swap hi and lo
					aPieceList.setElementAt(hi, i);
					aPieceList.setElementAt(lo, j);
				}
			}

		// move the whole puzzle to upper left
UnitSignature	stuk = (UnitSignature)aPieceList.elementAt(0);
// The offsets come from the first unit after sorting, not from a separate minimum search.
int				minX = stuk.ivX;
int				minY = stuk.ivY;

		for (int i = 0; i < aPieceList.size(); i++) {
			stuk = (UnitSignature)aPieceList.elementAt(i);
			// Coordinates are changed in place, so callers pass freshly built UnitSignatures.
			stuk.ivX -= minX;
			stuk.ivY -= minY;
		}
	}

    /**
     * One UnitSignature per square of every piece; the list size is the sum of the pieces'
     * oppervlakte.
     */
    private Vector MakeTempSignatureList(Solver aSolver, PieceInPuzzle[] aSolution)
// makes a signature list with all units from the solution in the placement they are in.
// the list is sorted and the solution moved top left:
// the unit with the most top left position gets the coordinates (0, 0)
// all others relative to that. The list as been sorted on coordinates (x, y).
// the returned Vector should never have a size of 0
// (unless aSolution.length is zero!, and that is also an error)
	{
Point			P = new Point(0, 0);
Vector			newList = new Vector(100, 100);
UnitSignature	stuk;

		for (int i = 0; i < aSolution.length; i++) {
			int oppervlakte = aSolution[i].hetStukType.oppervlakte;
			for (int j = 0; j < oppervlakte; j++) {
				// get the XY coordinates of this unit
				aSolution[i].GetXYOfSquareN(aSolver, j, P);
				// and its freedom
byte			vrijheid = aSolution[i].hetStukType.ivVrijheid[j];
				// and append unit to the list
				newList.addElement(new UnitSignature(P, vrijheid));
			}
		}

		// normalize the list
		NormalizeTempSignatureList(newList);

		// remove garbage
		newList.trimToSize();

		// return it
		return newList;
	}

    /**
     * Maps (x, y) to (y, -x) and rotates the four freedom bits left by one within the nibble.
     */
    private Vector Rotate90TempSigList(Vector aPieceList)
// nearly all is the same as the part of NormalizeTempSignatureList that moves
// the puzzle to top left. Freedom also has to be rotated by 90 degrees
	{
Vector	rotList = new Vector(aPieceList.size());
		for (int i = 0; i < aPieceList.size(); i++) {
			UnitSignature stuk = (UnitSignature)aPieceList.elementAt(i);
// Doubling and subtracting 0x0f on overflow is a 4-bit rotate, for example 0x09 gives 0x12 and
// then 0x03, and 0x0f stays 0x0f.
int			freedom = stuk.ivFreedom * 2;
			if (freedom > 0x0f)
				freedom -= 0x0f;
			// New objects are built so that the source variant stays intact for later rotations
			// and flips.
			rotList.addElement(new UnitSignature(stuk.ivY, -stuk.ivX, freedom));
		}
		NormalizeTempSignatureList(rotList);
		return rotList;
	}

    private Vector Rotate180TempSigList(Vector aPieceList)
// nearly all is the same as the part of NormalizeTempSignatureList that moves
// the puzzle to top left. Freedom also has to be rotated by 180 degrees
	{
Vector	rotList = new Vector(aPieceList.size());
		for (int i = 0; i < aPieceList.size(); i++) {
			UnitSignature stuk = (UnitSignature)aPieceList.elementAt(i);
// Two successive 4-bit rotates, for example 0x01 gives 0x02 and then 0x04.
int			freedom = stuk.ivFreedom * 2;
			if (freedom > 0x0f)
				freedom -= 0x0f;
			freedom *= 2;
			if (freedom > 0x0f)
				freedom -= 0x0f;
			rotList.addElement(new UnitSignature(-stuk.ivX, -stuk.ivY, freedom));
		}
		NormalizeTempSignatureList(rotList);
		return rotList;
	}

    private Vector FlipTempSigList(Vector aPieceList)
// Vector should already be normalized
	{
// Indexed by a freedom value of 0 to 15; swaps bits 0x02 and 0x08, the two vertical sides, to
// match the negated X.
final int rotMap[] = {
	0x00,									// 0000
	0x01,									// 0001
	0x08,									// 0010
	0x09,									// 0011
	0x04,									// 0100
	0x05,									// 0101
	0x0c,									// 0110
	0x0d,									// 0111
	0x02,									// 1000
	0x03,									// 1001
	0x0a,									// 1010
	0x0b,									// 1011
	0x06,									// 1100
	0x07,									// 1101
	0x0e,									// 1110
	0x0f									// 1111
};

	// all is the same as the part of NormalizeTempSignatureList that moves
	// the puzzle to top left,
	// only freedom has to be mirrored, which is done through rotMap
Vector	rotList = new Vector(aPieceList.size());
		for (int i = 0; i < aPieceList.size(); i++) {
			UnitSignature stuk = (UnitSignature)aPieceList.elementAt(i);
			rotList.addElement(new UnitSignature(-stuk.ivX, stuk.ivY, rotMap[stuk.ivFreedom]));
		}
		NormalizeTempSignatureList(rotList);
		return rotList;
	}

    /**
     * Lexicographic comparison unit by unit; when one list is a prefix of the other, the shorter
     * one is lower.
     */
    private int CompareTempSignatures(Vector hetLijst1, Vector hetLijst2)
{
int		len;

	if (hetLijst1.size() < hetLijst2.size())
		len = hetLijst1.size();
	else
		len = hetLijst2.size();

	for (int i = 0; i < len; i++) {
int		cmp = ((UnitSignature)hetLijst1.elementAt(i)).compareTo((UnitSignature)hetLijst2.elementAt(i));
		if (cmp != 0)
			return cmp;
	}
	if (hetLijst1.size() < hetLijst2.size())
		return -1;
	else
	if (hetLijst1.size() > hetLijst2.size())
		return 1;
	else
		return 0;
	}

    /**
     * Packs two 4-bit freedom values per byte, high nibble first, and drops the coordinates.
     */
    private void MakeCodedString(Vector aSigSet)
// used only to make the ivSignatureCode vector
	{
// An odd count rounds up: 5 units give 3 bytes, the last with a low nibble of 0.
int		length = (aSigSet.size() + 1) / 2;
int		i = 0;

		ivSignatureCode = new byte[length];
		for (int j = 0; j < ivSignatureCode.length; j++) {
int			n1 = ((UnitSignature)aSigSet.elementAt(i++)).ivFreedom;
int			n2 = 0;
			if (i < aSigSet.size())
				n2 = ((UnitSignature)aSigSet.elementAt(i++)).ivFreedom;

			n1 = (n1 * 0x10) + n2;
			// Brings the value into byte range, for example 0xa and 0xc give 172, then -84, stored
			// as 0xac.
			if (n1 > 127)
				n1 -= 256;

			ivSignatureCode[j] = (byte)n1;
		}
	}

    public boolean equals(Object obj)
{final	SolutionSignature d = (SolutionSignature)obj;

	// A null argument casts without error and reaches this check; any other type throws
	// ClassCastException in the cast above.
	if (d == null)
		return false;

	if (ivSignatureCode.length != d.ivSignatureCode.length)
		return false;

	for (int i = 0; i < ivSignatureCode.length; i++)
		if (ivSignatureCode[i] != d.ivSignatureCode[i])
			return false;

	return true;
}

}											// SolutionSignature
