/*
 * Stores one path command letter with its parameters, and turns an SVG-style elliptical arc into
 * cubic Bézier segments on an android Path. The arc routine maps both end points into the
 * ellipse's rotated, unit-radius frame and finds the center there. It then takes the start angle
 * and the signed sweep, and emits one cubic per slice of the sweep back in path coordinates, each
 * starting where the previous one ended.
 */
package unnamed;

import android.graphics.Path;
import android.util.Log;

/*
 * PathDataNode 表示路径数据的一个节点（一段命令+参数），
 * 并包含将本节点“展开/转换”为 Path 对象的静态辅助方法（如椭圆弧转贝塞尔）。
 * 	作用：用来存储路径的单段指令及其参数，并提供静态工具方法将椭圆弧转换为 Canvas 可用的 Path。
 */
public final class PathDataNode {
    public char command;

    public final float[] params;

    /**
     * Copies the parameter array, so edits to this node's params never touch the source node.
     */
    public PathDataNode(PathDataNode node) {
        this.command = node.command;
        this.params = ArrayUtils.copyOf(node.params, node.params.length);
    }

    /**
     * Keeps the given array itself rather than a copy.
     */
    public PathDataNode(char type, float[] p) {
        this.command = type;
        this.params = p;
    }

    /**
     * Appends an elliptical arc from (x0, y0) to (x1, y1) to the path as a series of cubic
     * Bézier segments. If the radii are too small to reach the end point, they are scaled up
     * and the arc is computed again.
     */
    public static void addArcAsCubics(Path p, float x0, float y0, float x1, float y1,
            float a, float b, float theta, boolean isLargeArc, boolean sweep) {
        double thetaD = Math.toRadians(theta);
        double cosTheta = Math.cos(thetaD);
        double sinTheta = Math.sin(thetaD);
        double px = x0;
        double py = y0;
        double rx = a;
        // Start and end point rotated to the ellipse axes and scaled to a unit circle
        double x0p = (py * sinTheta + px * cosTheta) / rx;
        double ry = b;
        double y0p = (py * cosTheta + -x0 * sinTheta) / ry;
        double endY = y1;
        double x1p = (endY * sinTheta + x1 * cosTheta) / rx;
        double y1p = (endY * cosTheta + -x1 * sinTheta) / ry;
        double dx = x0p - x1p;
        double dy = y0p - y1p;
        double midX = (x0p + x1p) / 2.0;
        double midY = (y0p + y1p) / 2.0;
        // Squared distance between the end points in the unit frame. Zero means the arc is
        // undefined, and nothing is added.
        double distSq = dy * dy + dx * dx;
        if (distSq == 0.0) {
            Log.w("PathParser", " Points are coincident");
            return;
        }
        // Negative when the unit-frame distance exceeds 2, meaning the radii cannot span the
        // chord. For example, distSq 4 gives disc 0 and puts the center at the midpoint.
        double disc = 1.0 / distSq - 0.25;
        if (disc < 0.0) {
            Log.w("PathParser", "Points are too far apart " + distSq);
            // The radii grow by distance/1.99999, so the retry sees a distance just under 2 and a
            // small positive disc. For example, distSq 9 scales the radii by about 1.5.
            float adjust = (float) (Math.sqrt(distSq) / 1.99999);
            addArcAsCubics(p, x0, y0, x1, y1, a * adjust, adjust * b, theta, isLargeArc, sweep);
            return;
        }
        double s = Math.sqrt(disc);
        double sdx = s * dx;
        double sdy = s * dy;
        double cx;
        double cy;
        // The center sits off the midpoint along the chord's perpendicular. Equal large-arc and
        // sweep flags pick one side, and differing flags pick the other.
        if (isLargeArc == sweep) {
            cx = midX - sdy;
            cy = midY + sdx;
        } else {
            cx = midX + sdy;
            cy = midY - sdx;
        }
        double startAngle = Math.atan2(y0p - cy, x0p - cx);
        double sweepAngle = Math.atan2(y1p - cy, x1p - cx) - startAngle;
        // Makes the sign of the sweep match the sweep flag. For example, -π/2 with sweep set
        // becomes 3π/2.
        if (sweep != sweepAngle >= 0.0) {
            if (sweepAngle > 0.0) {
                sweepAngle -= 6.283185307179586;
            } else {
                sweepAngle += 6.283185307179586;
            }
        }
        // Scales the unit-frame center by the radii, then rotates it by theta back into path
        // coordinates.
        double scaledCx = cx * rx;
        double scaledCy = cy * ry;
        double centerX = scaledCx * cosTheta - scaledCy * sinTheta;
        double centerY = scaledCy * cosTheta + scaledCx * sinTheta;
        // One segment per quarter circle at most
        int segments = (int) Math.ceil(Math.abs(sweepAngle * 4.0 / 3.141592653589793));
        double cosPhi = Math.cos(thetaD);
        double sinPhi = Math.sin(thetaD);
        double cosStart = Math.cos(startAngle);
        double sinStart = Math.sin(startAngle);
        double negRx = -rx;
        double negRxCos = negRx * cosPhi;
        double rySin = ry * sinPhi;
        double negRxSin = negRx * sinPhi;
        double ryCos = ry * cosPhi;
        double segmentAngle = sweepAngle / segments;
        // ep1 is the ellipse's derivative at the start angle, used as the first tangent.
        double ep1y = cosStart * ryCos + sinStart * negRxSin;
        double ep1x = negRxCos * sinStart - rySin * cosStart;
        double eta1 = startAngle;
        int i = 0;
        while (i < segments) {
            double eta2 = eta1 + segmentAngle;
            double sinEta2 = Math.sin(eta2);
            double cosEta2 = Math.cos(eta2);
            double e2x = MathUtils.multiplyAdd(rx, cosPhi, cosEta2, centerX) - rySin * sinEta2;
            double e2y = ryCos * sinEta2 + MathUtils.multiplyAdd(rx, sinPhi, cosEta2, centerY);
            double ep2x = negRxCos * sinEta2 - rySin * cosEta2;
            double ep2y = cosEta2 * ryCos + sinEta2 * negRxSin;
            double delta = eta2 - eta1;
            double tanHalf = Math.tan(delta / 2.0);
            double sinDelta = Math.sin(delta);
            double alpha = (Math.sqrt(MathUtils.multiplyAdd(tanHalf, 3.0, tanHalf, 4.0)) - 1.0) * sinDelta / 3.0;
            p.rLineTo(0.0F, 0.0F);
            // The control points lie alpha times the tangent after the segment start and before
            // its end.
            p.cubicTo((float) (ep1x * alpha + px), (float) (ep1y * alpha + py), (float) (e2x - alpha * ep2x),
                    (float) (e2y - alpha * ep2y), (float) e2x, (float) e2y);
            i++;
            eta1 = eta2;
            // The end point and tangent carry over as the next segment's start.
            ep1x = ep2x;
            ep1y = ep2y;
            py = e2y;
            px = e2x;
        }
    }

}
