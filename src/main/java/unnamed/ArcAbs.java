/*
 * Holds one absolute arc command as immutable values: two radii, theta, two flags and the point
 * arcStartX, arcStartY. Instances are compared by all seven fields.
 */
package unnamed;

/** SVG path command: arc to an absolute end point. */
public final class ArcAbs {
    public final float horizontalEllipseRadius;
    public final float verticalEllipseRadius;
    public final float theta;
    public final boolean isMoreThanHalf;
    public final boolean isPositiveArc;
    public final float arcStartX;
    public final float arcStartY;

    public ArcAbs(float horizontalEllipseRadius, float verticalEllipseRadius, float theta, boolean isMoreThanHalf, boolean isPositiveArc, float arcStartX, float arcStartY) {
        this.horizontalEllipseRadius = horizontalEllipseRadius;
        this.verticalEllipseRadius = verticalEllipseRadius;
        this.theta = theta;
        this.isMoreThanHalf = isMoreThanHalf;
        this.isPositiveArc = isPositiveArc;
        this.arcStartX = arcStartX;
        this.arcStartY = arcStartY;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ArcAbs)) {
            return false;
        }
        ArcAbs o = (ArcAbs) other;
        // Null or any other type, ArcRel included, is never equal, and the floats are compared
        // with ==.
        return horizontalEllipseRadius == o.horizontalEllipseRadius && verticalEllipseRadius == o.verticalEllipseRadius && theta == o.theta && isMoreThanHalf == o.isMoreThanHalf && isPositiveArc == o.isPositiveArc && arcStartX == o.arcStartX && arcStartY == o.arcStartY;
    }

    @Override
    public int hashCode() {
        // Weights the fields by powers of 31, from 1 up to 887503681, in int arithmetic that wraps
        // on overflow, and a true flag adds its weight: all floats 0 with both flags true gives
        // 29791 + 923521 = 953312.
        return Float.hashCode(horizontalEllipseRadius) * 1 + Float.hashCode(verticalEllipseRadius) * 31 + Float.hashCode(theta) * 961 + (isMoreThanHalf ? 29791 : 0) + (isPositiveArc ? 923521 : 0) + Float.hashCode(arcStartX) * 28629151 + Float.hashCode(arcStartY) * 887503681;
    }
}
