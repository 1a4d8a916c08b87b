/*
 * Holds one relative arc command as immutable values: two radii, theta, two flags and the offset
 * arcStartDx, arcStartDy. Instances are compared by all seven fields.
 */
package unnamed;

/** SVG path command: arc to an end point relative to the current one. */
public final class ArcRel {
    public final float horizontalEllipseRadius;
    public final float verticalEllipseRadius;
    public final float theta;
    public final boolean isMoreThanHalf;
    public final boolean isPositiveArc;
    public final float arcStartDx;
    public final float arcStartDy;

    public ArcRel(float horizontalEllipseRadius, float verticalEllipseRadius, float theta, boolean isMoreThanHalf, boolean isPositiveArc, float arcStartDx, float arcStartDy) {
        this.horizontalEllipseRadius = horizontalEllipseRadius;
        this.verticalEllipseRadius = verticalEllipseRadius;
        this.theta = theta;
        this.isMoreThanHalf = isMoreThanHalf;
        this.isPositiveArc = isPositiveArc;
        this.arcStartDx = arcStartDx;
        this.arcStartDy = arcStartDy;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ArcRel)) {
            return false;
        }
        // This line is reached only for an ArcRel, because the check above turns null and ArcAbs
        // into false.
        ArcRel o = (ArcRel) other;
        return horizontalEllipseRadius == o.horizontalEllipseRadius && verticalEllipseRadius == o.verticalEllipseRadius && theta == o.theta && isMoreThanHalf == o.isMoreThanHalf && isPositiveArc == o.isPositiveArc && arcStartDx == o.arcStartDx && arcStartDy == o.arcStartDy;
    }

    @Override
    public int hashCode() {
        // Uses the same powers-of-31 weighting as ArcAbs, wrapping on overflow, and Float.hashCode
        // gives the float's raw bits: horizontalEllipseRadius 1 (bits 1065353216), with every
        // other field 0 and both flags false, hashes to 1065353216.
        return Float.hashCode(horizontalEllipseRadius) * 1 + Float.hashCode(verticalEllipseRadius) * 31 + Float.hashCode(theta) * 961 + (isMoreThanHalf ? 29791 : 0) + (isPositiveArc ? 923521 : 0) + Float.hashCode(arcStartDx) * 28629151 + Float.hashCode(arcStartDy) * 887503681;
    }
}
