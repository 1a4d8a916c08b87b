/*
 * Decides from a motion event whether any of its pointers lies outside a width-by-height area
 * measured from the view's origin.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * Pinches with a finger outside the view (at its edge) are not followed.
 */
public final class PointChecker {
    private final int width;
    private final int height;

    public PointChecker(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean shouldIgnore(MotionEvent event) {
        // The primary pointer's raw minus local position gives the view's offset on the screen,
        // which maps each pointer's raw position back into view coordinates.
        float offsetX = event.getRawX() - event.getX();
        float offsetY = event.getRawY() - event.getY();
        for (int i = 0; i < event.getPointerCount(); i++) {
            float x = event.getRawX(i) - offsetX;
            float y = event.getRawY(i) - offsetY;
            // The edges count as inside: an x equal to width passes.
            if (x < 0 || y < 0 || x > width || y > height) {
                return true;
            }
        }
        return false;
    }
}
