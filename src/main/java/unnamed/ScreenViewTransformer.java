/*
 * Fills an array with a matrix that maps a view's local coordinates to global ones, shifted by the
 * root view's window position minus its screen position.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

public final class ScreenViewTransformer implements ViewMatrixTransformer {

    public final Matrix matrix = new Matrix();
    public final int[] location = new int[2];

    @Override
    public void transformToScreen(View view, float[] fArr) {
        Matrix matrix = this.matrix;
        matrix.reset();
        view.transformMatrixToGlobal(matrix);
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            view = (View) parent;
            parent = view.getParent();
        }
        int[] location = this.location;
        view.getLocationOnScreen(location);
        int i = location[0];
        int i2 = location[1];
        // The location buffer is reused, so the screen coordinates are saved first. E.g. screen
        // (0, 80) and window (0, 0) give a translation of (0, -80).
        view.getLocationInWindow(location);
        matrix.postTranslate(location[0] - i, location[1] - i2);
        GraphicsUtils.toValues(matrix, fArr);
    }
}
