/*
 * Draws grid lines from the map's current bounds on each frame. It picks the steps by grid type,
 * then draws meridians and parallels through one helper that converts both ends to screen points.
 * Line and label paints come from the shared GridPainter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * A coordinate grid over the map. LATLON draws meridians and parallels at a round degree spacing
 * for the visible area, labelled with their value; UTM draws the zone boundaries (every 6 degrees of
 * longitude) and latitude bands (every 8 degrees), dashed.
 */
public final class GridOverlay implements Overlay {
    private static final double[] SPACINGS = {30, 10, 5, 2, 1, 0.5, 0.25, 0.1, 0.05, 0.025, 0.01, 0.005, 0.0025, 0.001};

    public final GridPainter painter = new GridPainter();
    public float labelSize;
    public int lineColor;
    public float lineWidth;
    public boolean visible = true;
    private GridType type;
    private final BoundingBox bounds = new BoundingBox();
    private final FloatPoint from = new FloatPoint();
    private final FloatPoint to = new FloatPoint();

    public GridOverlay(Context context, GridType type) {
        this.type = type;
    }

    public void setType(GridType type) {
        this.type = type;
    }

    public void setGridType(GridType type) {
        setType(type);
    }

    public GridType getType() {
        return type;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        if (!visible) return;
        map.getBoundsInto(bounds);
        if (type == GridType.UTM) {
            drawLines(canvas, map, 6, 8, true);
            return;
        }
        double span = Math.max(bounds.north - bounds.south, bounds.east - bounds.west);
        double spacing = SPACINGS[0];
        // about four to ten lines across the view
        for (double s : SPACINGS) {
            // Keeps the finest spacing that still gives at most ten steps. For a 3 degree span,
            // 0.5 gives 6 steps and 0.25 would give 12, so 0.5 is used; spans over 300 degrees
            // stay at 30.
            if (span / s > 10) break;
            spacing = s;
        }
        drawLines(canvas, map, spacing, spacing, false);
    }

    private void drawLines(Canvas canvas, MapOverlayHost map, double lonStep, double latStep, boolean dashed) {
        double west = Math.max(-180, bounds.west), east = Math.min(180, bounds.east);
        double south = Math.max(-85, bounds.south), north = Math.min(85, bounds.north);
        // The first line is the first multiple of the step at or above the edge. West -3.7 with
        // step 2 gives ceil(-1.85) * 2 = -2, and for UTM bands a south of -85 gives -80.
        for (double lon = Math.ceil(west / lonStep) * lonStep; lon <= east; lon += lonStep) {
            line(canvas, map, south, lon, north, lon, dashed, dashed ? null : format(lon));
        }
        for (double lat = Math.ceil(south / latStep) * latStep; lat <= north; lat += latStep) {
            line(canvas, map, lat, west, lat, east, dashed, dashed ? null : format(lat));
        }
    }

    private void line(Canvas canvas, MapOverlayHost map, double lat1, double lon1, double lat2, double lon2,
            boolean dashed, String label) {
        map.geoToScreen(lat1, lon1, from, true);
        map.geoToScreen(lat2, lon2, to, true);
        canvas.drawLine(from.x, from.y, to.x, to.y, dashed ? painter.dashedLinePaint : painter.linePaint);
        if (label != null) {
            // The label sits at the line's first end, moved onto the screen: x is at least 2 and y
            // at most the height minus 2. Meridian labels therefore sit at their southern end and
            // parallel labels at their western end.
            canvas.drawText(label, Math.max(from.x, 0) + 2, Math.min(from.y, canvas.getHeight()) - 2, painter.labelPaint);
        }
    }

    private static String format(double value) {
        // Rounds to four decimals to hide floating sums, so 0.30000000000000004 becomes 0.3°.
        return (Math.round(value * 10000) / 10000.0) + "\u00b0";
    }

    @Override
    public boolean isVisible() {
        return visible;
    }
}
