/*
 * Wraps an android.graphics.Path and turns shape operations into calls on it. Geometry arrives as
 * separate floats or as longs that pack two float bit patterns. A RectF, a radii array and a
 * Matrix are created on first use and then reused, so repeated calls allocate nothing new. Calls
 * on one instance share these buffers.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class PathWrapper {

    public final Path path;
    public RectF bounds;
    public float[] radii;
    public Matrix matrix;

    public PathWrapper(Path path) {
        this.path = path;
    }

    public static void addPath(PathWrapper pathWrapper, PathWrapper pathWrapper2) {
        Path path = pathWrapper.path;
        if (pathWrapper2 instanceof PathWrapper) {
            // Appends the other path with no offset. The instanceof check is also false for null,
            // and that case is reported rather than throwing.
            path.addPath(pathWrapper2.path, Float.intBitsToFloat(0), Float.intBitsToFloat(0));
        } else {
            ErrorReporter.reportError("Unable to obtain android.graphics.Path");
        }
    }

    public static void addRect(PathWrapper pathWrapper, RectBounds rect) {
        float left = rect.left;
        float bottom = rect.bottom;
        float right = rect.right;
        float top = rect.top;
        // If any edge is NaN, the problem is reported through ArgumentErrors before the rectangle
        // is built.
        if (Float.isNaN(left) || Float.isNaN(top) || Float.isNaN(right) || Float.isNaN(bottom)) {
            ArgumentErrors.reportIllegalArgument("Invalid rectangle, make sure no value is NaN");
        }
        RectF rectF = pathWrapper.bounds;
        if (rectF == null) {
            rectF = new RectF();
            pathWrapper.bounds = rectF;
        }
        // The reused RectF is fully overwritten, so bounds from an earlier call never carry into
        // this one.
        rectF.set(left, top, right, bottom);
        Path path = pathWrapper.path;
        RectF rectF2 = pathWrapper.bounds;
        rectF2.getClass();
        // Rectangles are always added counter-clockwise, which affects winding fills and path ops.
        path.addRect(rectF2, Path.Direction.CCW);
    }

    public static void addRoundRect(PathWrapper pathWrapper, RoundedRect roundRect) {
        RectF rectF = pathWrapper.bounds;
        if (rectF == null) {
            rectF = new RectF();
            pathWrapper.bounds = rectF;
        }
        RectF rectF2 = rectF;
        float left = roundRect.left;
        float top = roundRect.top;
        float right = roundRect.right;
        float bottom = roundRect.bottom;
        long topLeft = roundRect.topLeftRadius;
        long topRight = roundRect.topRightRadius;
        long bottomRight = roundRect.bottomRightRadius;
        long bottomLeft = roundRect.bottomLeftRadius;
        rectF2.set(left, top, right, bottom);
        // Eight floats hold an x,y pair per corner in the order top-left, top-right, bottom-right,
        // bottom-left, which is the order Path.addRoundRect reads.
        float[] radii = pathWrapper.radii;
        if (radii == null) {
            radii = new float[8];
            pathWrapper.radii = radii;
        }
        // Each corner radius packs x in the high 32 bits and y in the low 32 bits
        long topLeftX = topLeft >> 32;
        // The int cast keeps only the 32 bits moved down by the shift, which form x's float
        // pattern.
        radii[0] = Float.intBitsToFloat((int) topLeftX);
        // The 0xFFFFFFFF mask keeps the low 32 bits for y. For example, a long whose high half
        // holds the bits of 4f and low half the bits of 2f gives x=4 and y=2.
        radii[1] = Float.intBitsToFloat((int) (topLeft & 4294967295L));
        long topRightX = topRight >> 32;
        radii[2] = Float.intBitsToFloat((int) topRightX);
        radii[3] = Float.intBitsToFloat((int) (topRight & 4294967295L));
        long bottomRightX = bottomRight >> 32;
        radii[4] = Float.intBitsToFloat((int) bottomRightX);
        radii[5] = Float.intBitsToFloat((int) (bottomRight & 4294967295L));
        long bottomLeftX = bottomLeft >> 32;
        radii[6] = Float.intBitsToFloat((int) bottomLeftX);
        radii[7] = Float.intBitsToFloat((int) (bottomLeft & 4294967295L));
        Path path = pathWrapper.path;
        RectF rectF3 = pathWrapper.bounds;
        rectF3.getClass();
        float[] radii2 = pathWrapper.radii;
        radii2.getClass();
        path.addRoundRect(rectF3, radii2, Path.Direction.CCW);
    }

    public final RectBounds getBounds() {
        RectF rectF = this.bounds;
        if (rectF == null) {
            rectF = new RectF();
            this.bounds = rectF;
        }
        RectF rectF2 = rectF;
        // computeBounds writes into the shared RectF, and its edges are copied into a new
        // RectBounds so callers never hold the reused buffer.
        this.path.computeBounds(rectF2, true);
        return new RectBounds(rectF2.left, rectF2.top, rectF2.right, rectF2.bottom);
    }

    public final void lineTo(float x, float y) {
        this.path.lineTo(x, y);
    }

    public final boolean combine(PathWrapper pathWrapper, PathWrapper pathWrapper2, int operation) {
        Path.Op op;
        // Maps the operation: 0 is difference, 1 intersect, 2 union, 4 reverse difference, and any
        // other value, 3 included, is XOR.
        if (operation == 0) {
            op = Path.Op.DIFFERENCE;
        } else if (operation == 1) {
            op = Path.Op.INTERSECT;
        } else if (operation == 4) {
            op = Path.Op.REVERSE_DIFFERENCE;
        } else if (operation == 2) {
            op = Path.Op.UNION;
        } else {
            op = Path.Op.XOR;
        }
        if (!(pathWrapper instanceof PathWrapper)) {
            ErrorReporter.reportError("Unable to obtain android.graphics.Path");
            return false;
        }
        Path path = pathWrapper.path;
        if (pathWrapper2 instanceof PathWrapper) {
            // Path.op writes the result of combining both operands into this path and returns
            // whether it succeeded. A missing or non-PathWrapper operand is reported instead and
            // gives false.
            return this.path.op(path, pathWrapper2.path, op);
        }
        ErrorReporter.reportError("Unable to obtain android.graphics.Path");
        return false;
    }

    public final void reset() {
        this.path.reset();
    }

    public final void setFillType(int type) {
        Path.FillType fillType;
        // Only 1 selects even-odd; every other value falls back to winding.
        if (type == 1) {
            fillType = Path.FillType.EVEN_ODD;
        } else {
            fillType = Path.FillType.WINDING;
        }
        this.path.setFillType(fillType);
    }

    public final void translate(long offset) {
        // The Matrix is created once and reset on later calls, so translations never build up in
        // the matrix. The path itself still moves relative to its current position on each call.
        if (this.matrix == null) {
            this.matrix = new Matrix();
        } else {
            Matrix matrix2 = this.matrix;
            matrix2.getClass();
            matrix2.reset();
        }
        Matrix matrix3 = this.matrix;
        matrix3.getClass();
        // offset packs x in its high 32 bits and y in its low 32 bits as float bit patterns, the
        // same layout as the corner radii.
        matrix3.setTranslate(Float.intBitsToFloat((int) (offset >> 32)), Float.intBitsToFloat((int) (offset & 4294967295L)));
        Matrix matrix4 = this.matrix;
        matrix4.getClass();
        this.path.transform(matrix4);
    }
}
