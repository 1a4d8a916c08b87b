/*
 * setMatrices snapshots the nine values of two matrices, and interpolate then writes their
 * element-wise linear blend for a fraction into the caller's array, which must hold at least nine
 * floats.
 */
package unnamed;

import android.graphics.Matrix;

/**
 * Values between two matrices, element by element.
 */
public final class MatrixInterpolator {
    private final float[] from = new float[9];
    private final float[] to = new float[9];

    public void setMatrices(Matrix start, Matrix end) {
        start.getValues(from);
        end.getValues(to);
    }

    public void interpolate(float[] out, float fraction) {
        for (int i = 0; i < 9; i++) {
            // A fraction of 0 gives the start value and 1 gives the end value; for example, from 2
            // to 4 at 0.25 gives 2.5.
            out[i] = from[i] + (to[i] - from[i]) * fraction;
        }
    }
}
