package unnamed;

import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Drawing helpers.
 */
public final class GraphicsUtils {
    private GraphicsUtils() {
    }

    /** (a - b) * fraction + offset; for example the middle between b and a is (a, b, 0.5, b). */
    public static float interpolate(float a, float b, float fraction, float offset) {
        // For example (10, 4, 0.5, 4) gives 6 * 0.5 + 4 = 7.
        return (a - b) * fraction + offset;
    }

    /** A paint, anti-aliased when asked. */
    public static Paint createPaint(boolean antiAlias) {
        return new Paint(antiAlias ? Paint.ANTI_ALIAS_FLAG : 0);
    }

    /**
     * Writes the 3x3 matrix into a 4x4 column-major matrix (16 values), keeping the 2D transform
     * and perspective and leaving z unchanged.
     */
    public static void toValues(Matrix matrix, float[] values) {
        // A new 9-value buffer on each call. values must hold at least 16 entries.
        float[] v = new float[9];
        matrix.getValues(v);
        values[0] = v[Matrix.MSCALE_X];
        values[1] = v[Matrix.MSKEW_Y];
        values[2] = 0f;
        // Perspective terms go to the bottom row: indices 3, 7 and 15 in column-major order.
        values[3] = v[Matrix.MPERSP_0];
        values[4] = v[Matrix.MSKEW_X];
        values[5] = v[Matrix.MSCALE_Y];
        values[6] = 0f;
        values[7] = v[Matrix.MPERSP_1];
        values[8] = 0f;
        values[9] = 0f;
        // The z row and column stay identity, with 1 at index 10.
        values[10] = 1f;
        values[11] = 0f;
        values[12] = v[Matrix.MTRANS_X];
        values[13] = v[Matrix.MTRANS_Y];
        values[14] = 0f;
        values[15] = v[Matrix.MPERSP_2];
    }
}
