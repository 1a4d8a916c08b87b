package unnamed;

import android.graphics.Matrix;

/** The transform drawing goes through: moves, rotations (degrees) and scales, in order. */
public final class DrawTransform {
    public final Matrix matrix = new Matrix();

    public void translate(float dx, float dy) {
        // The pre-operations apply each new step before the earlier ones, the same way Canvas
        // calls compose.
        matrix.preTranslate(dx, dy);
    }

    public void rotate(float degrees) {
        matrix.preRotate(degrees);
    }

    public void scale(float sx, float sy) {
        matrix.preScale(sx, sy);
    }
}
