/*
 * Holds a unit's x, y and a freedom value, and orders signatures by x, then y, then freedom,
 * returning -1, 0 or 1; the class does not implement Comparable.
 */
import java.awt.Point;

final class UnitSignature {
    int ivX, ivY, ivFreedom;

    UnitSignature(Point punt, int freedom) {
        this(punt.x, punt.y, freedom);
    }

    UnitSignature(int x, int y, int freedom) {
        ivX = x;
        ivY = y;
        ivFreedom = freedom;
    }

    int compareTo(UnitSignature ander) {
        if (ivX > ander.ivX) return 1;
        if (ivX < ander.ivX) return -1;
        if (ivY > ander.ivY) return 1;
        if (ivY < ander.ivY) return -1;
        if (ivFreedom > ander.ivFreedom) return 1;
        if (ivFreedom < ander.ivFreedom) return -1;
        return 0;
    }
}
