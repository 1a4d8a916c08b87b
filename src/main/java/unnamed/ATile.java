/*
 * Immutable tile address of x, y and zoom, with equality over all three fields and a check that
 * both coordinates lie inside the 2^zoom-wide grid.
 */
package unnamed;

public final class ATile {
    public final long x;
    public final long y;
    public final int zoom;

    public ATile(int zoom, long tx,long ty){
        super();
        this.x = tx;
        this.y = ty;
        this.zoom = zoom;
    }

    /**
     * True only when 0 <= x < size and 0 <= y < size, since each coordinate is reduced into that
     * range and compared with itself. With zoom 2 and size 4, x = 5 reduces to 1 and x = -1 climbs
     * to 3, so both give false.
     */
    public final boolean isNormalized() {
        // A negative zoom yields a fraction that casts to 0, so only tile (0, 0) passes.
        int size = (int) Math.pow(2.0, zoom);
        long xMod;
        if (size == 0) {
            xMod = 0L;
        } else if (x > 0) {
            xMod = x % size;
        } else {
            xMod = x;
            while (xMod < 0) {
                xMod += size;
            }
        }

        long yMod = 0L;
        if (size != 0) {
            if (y > 0) {
                yMod = y % size;
            } else {
                yMod = y;
                while (yMod < 0) {
                    yMod += size;
                }
            }
        }

        return xMod == x && yMod == y;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ATile)) {
            return false;
        } else {
            ATile that = (ATile) other;
            if (this.x != that.x) {
                return false;
            } else if (this.y != that.y) {
                return false;
            } else {
                return this.zoom == that.zoom;
            }
        }
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(this.x);
        result = 31 * result + Long.hashCode(y);
        result = 31 * result + Integer.hashCode(zoom);
        return result;
    }

    @Override
    public final String toString() {
        return "ATile(tx=" + x + ", ty=" + y + ", z=" + zoom + ")";
    }
}
