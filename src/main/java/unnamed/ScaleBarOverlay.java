package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * A scale bar at the map's top left: a bar of a round distance with its length written over it.
 * The bar is worked out again only when the zoom, longitude or scale changed since the last draw.
 */
public final class ScaleBarOverlay implements Overlay {
    private static final double[] STEPS = {1, 2, 5};

    public boolean visible = true;
    public final float baseOffset;
    public float offset;
    /**
     * These start values differ from a real first draw's, so the bar is worked out then. Until
     * that happens, width is 0 and the label is empty.
     */
    public int lastZoom = -1;
    public double lastLon = -180.0;
    public int lastBarWidth;
    public float lastScale;
    public int lastUnits;
    private String label = "";
    private final float thickness;
    private final Paint barPaint = PaintFactory.createPaint(true);
    private final Paint textPaint = PaintFactory.createPaint(true);
    private final GeoPoint2 center = new GeoPoint2();

    public ScaleBarOverlay(Context context, float offset, float thickness, float textSize, float strokeWidth) {
        baseOffset = offset;
        this.offset = offset;
        this.thickness = thickness;
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(strokeWidth);
        barPaint.setColor(0xff000000);
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xff000000);
    }

    /** Moves the bar down to the given offset; true when it moved. */
    public boolean updateOffset(float newOffset) {
        // Exact float comparison: any difference counts as a move.
        if (newOffset == offset) return false;
        offset = newOffset;
        return true;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        if (!visible) return;
        map.getCenter(center);
        float scale = (float) map.getMetersPerPixel();
        // The unit system is checked as well, so switching it redraws the label even when the view
        // is unchanged.
        if (map.getZoomLevel() != lastZoom || center.getLongitude() != lastLon || scale != lastScale || FormatUtils.units != lastUnits) {
            lastZoom = map.getZoomLevel();
            lastLon = center.getLongitude();
            lastScale = scale;
            lastUnits = FormatUtils.units;
            // the longest round distance that fits a quarter of the canvas, in the unit system's
            // small unit (m, ft) or, once that fits a whole one, its large unit (km, mi, NM)
            double maxMeters = canvas.getWidth() / 4.0 * scale;
            // System 2 (imperial) uses feet and miles, 3 (nautical) metres and nautical miles, and
            // any other metres and kilometres.
            double small = lastUnits == 2 ? 0.3048 : 1;
            double large = lastUnits == 2 ? 1609.344 : lastUnits == 3 ? 1852 : 1000;
            // The large unit is taken once one whole unit fits, e.g. 1.2 km across a quarter gives
            // km.
            double unit = maxMeters >= large ? large : small;
            double count = 1;
            // Picks the largest 1, 2 or 5 times a power of ten within the limit: 740 m gives 500
            // m, 3.4 km gives 2 km. Below one unit, count stays 1 and the bar may exceed a
            // quarter.
            for (double pow = 1; pow * STEPS[0] <= maxMeters / unit; pow *= 10) {
                for (double step : STEPS) {
                    if (pow * step <= maxMeters / unit) count = pow * step;
                }
            }
            // Pixels, e.g. 500 m at 2 m/px gives 250 px. A zero scale gives an empty bar instead
            // of dividing by zero.
            lastBarWidth = scale > 0 ? (int) Math.round(count * unit / scale) : 0;
            // count is always a whole number here, so the long cast drops nothing.
            label = (long) count + (unit == large ? (lastUnits == 2 ? " mi" : lastUnits == 3 ? " NM" : " km") : lastUnits == 2 ? " ft" : " m");
        }
        // The bar's bottom lies thickness below the current offset; its left end lies a quarter of
        // the base offset in.
        float left = baseOffset / 4, bottom = offset + thickness;
        canvas.drawLine(left, bottom, left + lastBarWidth, bottom, barPaint);
        canvas.drawLine(left, offset, left, bottom, barPaint);
        canvas.drawLine(left + lastBarWidth, offset, left + lastBarWidth, bottom, barPaint);
        canvas.drawText(label, left + barPaint.getStrokeWidth() * 2, bottom - barPaint.getStrokeWidth() * 2, textPaint);
    }

    @Override
    public boolean isVisible() {
        return visible;
    }
}
