package unnamed;

import com.miberen.mapapp.ui.ElevationProfileView;

/**
 * The value range the elevation profile shows (distance 0..cursorX, elevation minY..maxY) and the
 * scales that map it onto the plot's width and height in px.
 */
public final class Viewport {
    private final ElevationProfileView view;
    public double minY;
    public double maxY = 1.0;
    public double cursorX = 1.0;
    public double xScale = 1.0;
    public double yScale = 1.0;
    /** How many times the y axis is stretched against the x axis. */
    public double xyScale = 1.0;
    public int width;
    public int height;
    public boolean needsRecalc;
    public boolean needsRedraw = true;

    public Viewport(ElevationProfileView view) {
        this.view = view;
    }

    public final void setBounds(double minElevation, double maxElevation, double distance) {
        minY = minElevation;
        maxY = maxElevation;
        cursorX = distance;
        needsRecalc = true;
        recalculate();
    }

    /**
     * Recomputes the scales after a change of range or size. With auto-adjust on, the y stretch
     * is capped at the view's xyScaleMax.
     */
    public final void recalculate() {
        // Before layout the size is 0, so nothing is computed and needsRecalc stays set for the
        // first call after sizing.
        if (!needsRecalc || width <= 0 || height <= 0) {
            return;
        }
        xScale = cursorX > 0.0 ? width / cursorX : 1.0;
        // With minY 0, the full height is used; otherwise the axis offset is taken off. Example:
        // height 200, offset 20, minY 100, maxY 300 give 180 / 200 = 0.9.
        double range = minY == 0.0 ? maxY : maxY - minY;
        double plotHeight = minY == 0.0 ? height : height - view.getAvRes$mapapp().yAxisOffset;
        yScale = range > 0.0 ? plotHeight / range : 1.0;
        xyScale = yScale / xScale;
        // Example: xScale 2 and yScale 10 give xyScale 5. With a maximum of 3, yScale becomes 6.
        if (view.getAutoAdjustXYScale() && xyScale > view.getXyScaleMax()) {
            xyScale = view.getXyScaleMax();
            yScale = xScale * xyScale;
        }
        needsRecalc = false;
        needsRedraw = true;
    }
}
