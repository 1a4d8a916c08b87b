/*
 * Holds a mutable pair of float coordinates whose public fields can be overwritten in place, and
 * set copies both values from another point.
 */
package unnamed;

public final class FloatPoint {

    public float x;
    public float y;

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public FloatPoint() {
        this(0, 0);
    }

    public final void set(FloatPoint point) {
        float x = point.x;
        float y = point.y;
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FloatPoint) {
                FloatPoint point = (FloatPoint) other;
                // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which
                // matches Float.hashCode, so equal points always hash alike.
                if (Float.compare(this.x, point.x) != 0) {
                    return false;
                }
                return Float.compare(this.y, point.y) == 0;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For example, (1, 2) hashes to 31 * Float.hashCode(1f) + Float.hashCode(2f).
        return (((Float.hashCode(this.x) * 31) + Float.hashCode(this.y)));
    }

    @Override
    public final String toString() {
        return "APointF(x=" + this.x + ", y=" + this.y + ")";
    }


}
