/*
 * Describes one puzzle piece shape, or the whole board, as a list of linear cell indexes built
 * from x,y pairs with the solver's margin and column height. The indexes are then turned to a
 * requested orientation, sorted, and shifted so the smallest is 0. Because every shape is kept
 * sorted and normalised, equals compares shapes regardless of position, and BepaalSymmetrie relies
 * on this by transforming a clone and comparing it. After normalising, the piece constructor fills
 * a per-unit bitmap of free neighbours, which IsSamenHangend and GetVrijheid read. The static
 * helpers read single fields from the same comma-separated description without building a piece.
 */
import java.awt.Point;
import java.util.StringTokenizer;

final class StukType implements Cloneable {

    /**
     * Bit flags returned by BepaalSymmetrie; 6 includes the bit of 2, since a shape that matches
     * itself after a quarter turn also matches after a half turn.
     */
    final static int cFlipSymmetry = 1, cRotate180Symmetry = 2, cRotate90Symmetry = 6;

    int stukNr;        // oorspronkelijke type volgnummer
    int rp;        // oriëntatie: 1 = oorspronkelijk, 2-4 gedraaid, 5-8 gespiegeld en gedraaid
    /**
     * After Normaliseer this is the sorted position of the unit that was first before sorting.
     */
    int mainCoord;    // index in coordinaten van de hoofdunit
    int oppervlakte;
    /**
     * Linear indexes computed as (x + ivRand - 1) * ivTotaleHoogte + (y + ivRand - 1), so a step
     * of 1 moves along y and a step of ivTotaleHoogte moves along x; after Normaliseer coord[0] is
     * 0.
     */
    int coord[]; // coordinaten, oplopend gesorteerd
    /**
     * Stays null for the board type and for a piece whose construction stopped early.
     */
    byte ivVrijheid[]; // voor elke unit: bitmap met aangelegen vrije units. bit0 = onder, bit1 = rechts, bit2 = boven, bit3 = links

    /**
     * Copies both arrays element by element, so transforming the clone, as BepaalSymmetrie does,
     * leaves this instance untouched.
     */
    public Object clone() throws CloneNotSupportedException {        // diepe copy
        StukType icl = (StukType) super.clone();
        if (coord != null) {
            icl.coord = new int[coord.length];
            for (int i = 0; i < coord.length; i++)
                icl.coord[i] = coord[i];
        }
        if (ivVrijheid != null) {
            icl.ivVrijheid = new byte[ivVrijheid.length];
            for (int i = 0; i < ivVrijheid.length; i++)
                icl.ivVrijheid[i] = ivVrijheid[i];
        }
        return icl;
    }

    /**
     * Two shapes are equal when they have the same unit count and identical normalised, sorted
     * indexes, so position does not matter but orientation does; stukNr, rp and ivVrijheid are not
     * compared. The argument must be a StukType, otherwise the cast throws ClassCastException.
     */
    public boolean equals(Object icl) {
        boolean gelijk = false;
        if (icl != null) {
            gelijk = true;
            StukType tt = (StukType) icl;
            if (oppervlakte != tt.oppervlakte)
                gelijk = false;
            else
                for (int i = 0; i < oppervlakte && gelijk; i++)
                    gelijk = coord[i] == tt.coord[i];
        }
        return gelijk;
    }


    /**
     * Parses a description made of a first field, a copy count, a unit count, then one x,y pair
     * per unit. A description that is too short, or whose units coincide after orienting, makes
     * the constructor return early, leaving stukNr at 0 and ivVrijheid null. A non-numeric field
     * throws NumberFormatException.
     */
    StukType(int versie, String pl, int startRp, int stuknr, Solver solver) {

        StringTokenizer spl = new StringTokenizer(pl, ",");
        int x0, y0, x, y;
        int i;

        if (!spl.hasMoreTokens()) return;
        // The first field depends on the description version and is read by GeefMaxRPFromParm or
        // GeefCanFlipFromParm instead.
        spl.nextToken();
        if (!spl.hasMoreTokens()) return;
        spl.nextToken();                // exemplaren
        if (!spl.hasMoreTokens()) return;
        oppervlakte = Integer.parseInt(spl.nextToken());
        coord = new int[oppervlakte];

        x = y = x0 = y0 = 0;
        for (i = 0; i < oppervlakte; i++) {
            if (!spl.hasMoreTokens()) return;
            x = Integer.parseInt(spl.nextToken());
            if (!spl.hasMoreTokens()) return;
            y = Integer.parseInt(spl.nextToken());
            if (i == 0) {    // eerste unit moet op coordinaat x=1, y=1 uitkomen, t.b.v. rotatie
                x0 = x - 1;
                y0 = y - 1;
            }
            // Example: the pairs (4,7) and (5,7) become (1,1) and (2,1) before being turned into
            // indexes.
            coord[i] = (x - x0 + solver.ivRand - 1) * solver.ivTotaleHoogte + (y - y0 + solver.ivRand - 1);
        }
        rp = 1;                // begin in oorspronkelijke oriëntatie

        // Orients before normalising, because the turns can move units to negative coordinates
        // that Normaliseer then shifts away.
        ZetInRP(startRp, solver);

        Normaliseer();
        // Sorting puts equal indexes next to each other, so comparing neighbours finds any
        // duplicate unit in one pass.
        for (i = 0; i < coord.length - 1; i++)    // check dat alle coordinaten uniek zijn
            if (coord[i] == coord[i + 1]) return;

        ivVrijheid = new byte[oppervlakte];
        // Needs the final coord values, so it runs after orienting and normalising.
        VulVrijheden(solver);

        // alles ok -> valide publieke instantie-variabelen
        this.stukNr = stuknr;
    }


    /**
     * Counts every cell for which IsPuzzleVeld is true to size the array, then stores their
     * indexes column by column with the same formula as the piece constructor.
     */
    StukType(Solver solver) {                // genereert type voor bord (niet voor stuk)
        int i, j;

        for (i = 1; i <= solver.ivOplossingBreedte; i++)
            for (j = 1; j <= solver.ivOplossingHoogte; j++)
                if (solver.IsPuzzleVeld(i, j)) oppervlakte++;

        coord = new int[oppervlakte];

        for (i = 1, j = 0; i <= solver.ivOplossingBreedte; i++)
            for (int k = 1; k <= solver.ivOplossingHoogte; k++)
                if (solver.IsPuzzleVeld(i, k))
                    coord[j++] = (i + solver.ivRand - 1) * solver.ivTotaleHoogte + (k + solver.ivRand - 1);

        this.rp = 1;

        Normaliseer();

        // The board gets no free-neighbour bitmap and is always numbered 1.
        stukNr = 1;
    }

    /**
     * Exchange-sorts coord ascending in place while following where the originally first unit
     * goes, then subtracts the smallest index from every entry. Example: {12, 5, 9} becomes {5,
     * 12, 9} with mainCoord 1, then {5, 9, 12} with mainCoord 2, and finally {0, 4, 7}. Needs at
     * least one unit, since it reads coord[0].
     */
    private void Normaliseer() {
        int i, j, kl;

        // bepaal mainCoord en zet coordinaten in oplopende volgorde
        mainCoord = 0;
        for (i = 0; i < coord.length - 1; i++)
            for (j = i + 1; j < coord.length; j++)
                if (coord[i] > coord[j]) {
                    kl = coord[i];
                    coord[i] = coord[j];
                    coord[j] = kl;
                    // A swap moves the tracked unit only if it is one of the two exchanged
                    // entries.
                    if (mainCoord == i) mainCoord = j;
                    else if (mainCoord == j) mainCoord = i;
                }

        // verschuif coordinaten zodanig, dat coord[0] 0 wordt
        int offset = coord[0];
        for (i = 0; i < coord.length; i++)
            coord[i] -= offset;
    }

    /**
     * The flips pass the index of point (1,1), so the smallest unit sits at a small positive
     * position before coordinates are negated or swapped. The unit-count check keeps coord[0] from
     * being read when there are no units.
     */
    private void DeNormalize(int centreCoord) {
        int i;
        // verschuif alle coordinaten zodat coord[0] op centreCoord komt, vóór een transformatie

        // alleen doen als er units zijn
        if (oppervlakte > 0) {
            int offset = centreCoord - coord[0];
            for (i = 0; i < coord.length; i++) {
                coord[i] += offset;
            }
        }
    }

    /**
     * Fails when any unit has all four neighbours free, or when the bounding box has a column or
     * row with no units. It reads ivVrijheid, so it needs a fully built piece.
     */
    public boolean IsSamenHangend(Solver solver) {
        int minX = Short.MAX_VALUE, maxX = Short.MIN_VALUE,
                minY = Short.MAX_VALUE, maxY = Short.MIN_VALUE;

        if (oppervlakte == 1) return true;    // eenling is uit zichzelf samenhangend

        // een unit zonder aangrenzende units maakt het stuk onsamenhangend
        for (int veld = 0; veld < oppervlakte; veld++)
            if (ivVrijheid[veld] == 0xF) return false;

        // Shifts the normalised indexes so that coord[0] lands on the index of (1,1) before
        // IndexToXY is applied.
        int offset = (solver.ivRand - 1) * solver.ivTotaleHoogte + (solver.ivRand - 1) - coord[0];
        Point unit = new Point(0, 0);
        for (int zoek = 0; zoek < oppervlakte; zoek++) {
            solver.IndexToXY(coord[zoek] + offset, unit);
            if (unit.x < minX) minX = unit.x;
            if (unit.x > maxX) maxX = unit.x;
            if (unit.y < minY) minY = unit.y;
            if (unit.y > maxY) maxY = unit.y;
        }

        int uitsparingenX[] = new int[oppervlakte], // nulbasis
        uitsparingenY[] = new int[oppervlakte]; // nulbasis

        for (int zoek = 0; zoek < oppervlakte; zoek++) {
            uitsparingenX[zoek] = 0;
            uitsparingenY[zoek] = 0;
        }

        for (int onderzoek = 0; onderzoek < oppervlakte; onderzoek++) {
            solver.IndexToXY(coord[onderzoek] + offset, unit);
            // These checks also keep the array indexes below in range. Example: two units at x 1
            // and x 3 in one row give 3 - 1 = 2 >= 2, so the result is false.
            if (unit.x - minX >= oppervlakte) return false;        // breedte groter dan oppervlakte: er is een lege kolom
            if (unit.y - minY >= oppervlakte) return false;        // hoogte groter dan oppervlakte: er is een lege rij
            uitsparingenX[unit.x - minX] = 1;
            uitsparingenY[unit.y - minY] = 1;
        }

        // Any unmarked column or row between the extremes is a gap that splits the piece.
        for (int zoek = minX; zoek <= maxX; zoek++) if (uitsparingenX[zoek - minX] == 0) return false;
        for (int zoek = minY; zoek <= maxY; zoek++) if (uitsparingenY[zoek - minY] == 0) return false;

        return true;
    }

    /**
     * For each unit, tests the four indexes one column step (ivTotaleHoogte) or one row step (1)
     * away, and sets the bit of each neighbour that is not part of the piece, so an isolated unit
     * gets 0xF. Each lookup is a linear search, so the cost grows with the square of oppervlakte.
     */
    void VulVrijheden(Solver solver) {
        byte vrijheden, vrijmask;
        for (int coo = 0; coo < oppervlakte; coo++) {
            vrijheden = 0;
            vrijmask = 8;
            if (!heeftcoord(coord[coo] - solver.ivTotaleHoogte)) vrijheden |= vrijmask;
            vrijmask >>= 1;
            if (!heeftcoord(coord[coo] - 1)) vrijheden |= vrijmask;
            vrijmask >>= 1;
            if (!heeftcoord(coord[coo] + solver.ivTotaleHoogte)) vrijheden |= vrijmask;
            vrijmask >>= 1;
            if (!heeftcoord(coord[coo] + 1)) vrijheden |= vrijmask;
            ivVrijheid[coo] = vrijheden;
        }

    }

    /**
     * Turns each unit about the origin: orientations above 4 first mirror x, then (nieuweRp - 1) %
     * 4 quarter turns map (x, y) to (y, -x). Example: nieuweRp 6 mirrors and turns once, so (2,1)
     * becomes (-2,1) and then (1,2). The result is absolute, since rp is overwritten rather than
     * combined, so the shape must still be in orientation 1, as the constructor ensures.
     */
    private void ZetInRP(int nieuweRp, Solver solver) {
        Point punt = new Point(0, 0);
        for (int i = 0; i < coord.length; i++) {
            solver.IndexToXY(coord[i], punt);

            if (nieuweRp > 4)
                punt.x *= -1;
            for (int j = 1; j <= (nieuweRp - 1) % 4; j++) { // bereken alle nodige rotaties
                int kl = punt.x;
                punt.x = punt.y;
                punt.y = -kl;
            }
            // zet gemodificeerde unit-coordinaat terug in coordinatenveld
            coord[i] = (punt.x + solver.ivRand - 1) * solver.ivTotaleHoogte + (punt.y + solver.ivRand - 1);
        }
        rp = nieuweRp;
    }

    /**
     * Works on clones, so this piece is unchanged. It tries the four mirrors in turn and undoes
     * each failed one by applying it again, since each is its own inverse once Normaliseer removes
     * the shift; any match sets cFlipSymmetry. A fresh clone is then turned a quarter turn for
     * cRotate90Symmetry and, only if that fails, a second time for cRotate180Symmetry. Example: an
     * L of three units matches after FlipSlash but not after either rotation, giving 1.
     */
    int BepaalSymmetrie(Solver solver) {
        int symm = 0;
        StukType kl = null;
        try {
            kl = (StukType) clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not expected to run; InternalError
            // turns the checked exception into an unchecked one.
            throw new InternalError(e.getMessage());
        }
        kl.FlipH(solver);
        if (equals(kl)) symm |= cFlipSymmetry;
        else {
            kl.FlipH(solver);        // oorspronkelijke instelling
            kl.FlipV(solver);
            if (equals(kl)) symm |= cFlipSymmetry;
            else {
                kl.FlipV(solver);    // oorspronkelijke instelling
                kl.FlipSlash(solver);
                if (equals(kl)) symm |= cFlipSymmetry;
                else {
                    kl.FlipSlash(solver); // oorspronkelijke instelling
                    kl.FlipBackSlash(solver);
                    if (equals(kl)) symm |= cFlipSymmetry;
                }
            }
        }

        try {
            kl = (StukType) clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.getMessage());
        }
        kl.RotateRight90(solver);
        if (equals(kl)) symm |= cRotate90Symmetry;
        else {
            kl.RotateRight90(solver);
            if (equals(kl)) symm |= cRotate180Symmetry;
        }
        return symm;
    }

    /**
     * Maps (x, y) to (-x, y); FlipV, FlipSlash, FlipBackSlash and RotateRight90 follow the same
     * steps with (x, -y), (y, x), (-y, -x) and (y, -x). Each one re-normalises, so its result can
     * be compared with equals directly.
     */
    private void FlipH(Solver solver) {
        Point punt = new Point(0, 0);

        DeNormalize((1 + solver.ivRand - 1) * solver.ivTotaleHoogte + (1 + solver.ivRand - 1));
        for (int i = 0; i < oppervlakte; i++) {
            solver.IndexToXY(coord[i], punt);
            coord[i] = (-punt.x + solver.ivRand - 1) * solver.ivTotaleHoogte + (punt.y + solver.ivRand - 1);
        }
        Normaliseer();
    }

    private void FlipV(Solver solver) {
        Point punt = new Point(0, 0);

        DeNormalize((1 + solver.ivRand - 1) * solver.ivTotaleHoogte + (1 + solver.ivRand - 1));
        for (int i = 0; i < oppervlakte; i++) {
            solver.IndexToXY(coord[i], punt);
            coord[i] = (punt.x + solver.ivRand - 1) * solver.ivTotaleHoogte + (-punt.y + solver.ivRand - 1);
        }
        Normaliseer();
    }

    private void FlipSlash(Solver solver) {
        Point punt = new Point(0, 0);

        DeNormalize((1 + solver.ivRand - 1) * solver.ivTotaleHoogte + (1 + solver.ivRand - 1));
        for (int i = 0; i < oppervlakte; i++) {
            solver.IndexToXY(coord[i], punt);
            coord[i] = (punt.y + solver.ivRand - 1) * solver.ivTotaleHoogte + (punt.x + solver.ivRand - 1);
        }
        Normaliseer();
    }

    private void FlipBackSlash(Solver solver) {
        Point punt = new Point(0, 0);

        DeNormalize((1 + solver.ivRand - 1) * solver.ivTotaleHoogte + (1 + solver.ivRand - 1));
        for (int i = 0; i < oppervlakte; i++) {
            solver.IndexToXY(coord[i], punt);
            coord[i] = (-punt.y + solver.ivRand - 1) * solver.ivTotaleHoogte + (-punt.x + solver.ivRand - 1);
        }
        Normaliseer();
    }

    /**
     * Same quarter turn as one step of ZetInRP, but rp is left unchanged.
     */
    private void RotateRight90(Solver solver) {
        Point punt = new Point(0, 0);

        DeNormalize((1 + solver.ivRand - 1) * solver.ivTotaleHoogte + (1 + solver.ivRand - 1));
        for (int i = 0; i < oppervlakte; i++) {
            solver.IndexToXY(coord[i], punt);
            coord[i] = (punt.y + solver.ivRand - 1) * solver.ivTotaleHoogte + (-punt.x + solver.ivRand - 1);
        }
        Normaliseer();
    }


    /**
     * Returns the third field, the unit count, or -1 when the description has fewer than three
     * fields; versie is not read.
     */
    static int GeefOppervlakteFromParm(int versie, String pl) {
        StringTokenizer kl = new StringTokenizer(pl, ",");
        if (!kl.hasMoreTokens()) return -1;
        kl.nextToken();
        if (!kl.hasMoreTokens()) return -1;
        kl.nextToken();                // exemplaren
        if (!kl.hasMoreTokens()) return -1;
        return Integer.parseInt(kl.nextToken());
    }

    /**
     * Only a version 1 string carries the maximum orientation in its first field.
     */
    static int GeefMaxRPFromParm(int versie, String pl) {
        StringTokenizer kl;
        if (versie == 1) {
            kl = new StringTokenizer(pl, ",");
            if (kl.hasMoreTokens()) return Integer.parseInt(kl.nextToken());
        }
        return -1;
    }

    /**
     * Only a version 2 string carries the flip flag. Anything other than "true" (case-insensitive)
     * gives false.
     */
    static boolean GeefCanFlipFromParm(int versie, String pl) {
        StringTokenizer kl;
        if (versie == 2) {
            kl = new StringTokenizer(pl, ",");
            if (kl.hasMoreTokens()) return new Boolean(kl.nextToken()).booleanValue();
        }
        return false;
    }

    /**
     * Returns the second field, the copy count, or -1 when the description has fewer than two
     * fields.
     */
    static int GeefExemplarenFromParm(int versie, String pl) {
        StringTokenizer kl = new StringTokenizer(pl, ",");
        if (!kl.hasMoreTokens()) return -1;
        kl.nextToken();
        if (!kl.hasMoreTokens()) return -1;
        return Integer.parseInt(kl.nextToken());        // exemplaren
    }

    /**
     * Linear search over the first oppervlakte entries, so it does not depend on coord being
     * sorted.
     */
    boolean heeftcoord(int cooind) {
        for (int i = 0; i < oppervlakte; i++)
            if (coord[i] == cooind) return true;
        return false;
    }

    /**
     * Returns a bitmap from 0 to 15 for the unit at that position in coord; ivVrijheid must have
     * been filled, which the board type never does.
     */
    int GetVrijheid(int unit) {
        return ivVrijheid[unit];
    }

    /**
     * Prints the normalised linear indexes, not x,y pairs.
     */
    public String toString() {
        String s = "Stuk " + stukNr + ", rp " + rp + ", oppervlakte " + oppervlakte + ", coordinaten: ";
        if (coord != null) {
            s = s + "(";
            for (int i = 0; i < oppervlakte; i++)
                s = s + coord[i] + " ";
            s = s + ")";
        } else
            s = s + "<null>";
        return s;
    }
}
