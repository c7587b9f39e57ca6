import java.awt.Point;

/**
 * Unit position plus free-side bitmap, orderable for sorting.
 */
final class UnitSignature {
    int ivX, ivY, ivFreedom;

    UnitSignature(Point punt, int ivFreedom) {
        this(punt.x, punt.y, ivFreedom);
    }

    UnitSignature(int ivX, int ivY, int ivFreedom) {
        this.ivX = ivX;
        this.ivY = ivY;
        this.ivFreedom = ivFreedom;
    }

    /**
     * Orders by x, then y, then freedom; returns 0 only when all three are equal.
     */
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
