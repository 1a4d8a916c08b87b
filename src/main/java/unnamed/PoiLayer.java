/*
 * Draws the navigated route by projecting each point of the current data to the screen into one
 * reused path, then stroking that path twice: first a white outline, then the route-coloured line
 * on top of it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * The route being navigated (overlay 29): its points drawn as a line over an outline. The line
 * keeps its own alpha when its colour is set.
 */
public final class PoiLayer implements Overlay {
    public final Paint paint;
    public final Paint outlinePaint;
    public final int alpha = 200;
    public boolean visible = true;
    public PoiData poiData;
    private final Path path = new Path();
    private final FloatPoint point = new FloatPoint();

    public PoiLayer(Context context) {
        float dp = context.getResources().getDisplayMetrics().density;
        paint = PaintFactory.createPaint(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(6f * dp);
        paint.setColor(context.getColor(com.miberen.sovietmaps.free.R.color.route_path));
        paint.setAlpha(alpha);
        // Copied after the line's stroke settings so the outline shares its width, caps and joins;
        // setting opaque white afterwards also replaces the copied alpha of 200.
        outlinePaint = new Paint(paint);
        outlinePaint.setColor(Color.WHITE);
    }

    public final void setPoiData(PoiData poiData) {
        this.poiData = poiData;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        // Read once, so the whole draw uses one data object even if setPoiData runs meanwhile.
        PoiData data = this.poiData;
        if (!visible || data == null) {
            return;
        }
        // rewind clears the path but keeps its storage for reuse on the next frame.
        path.rewind();
        boolean first = true;
        for (Object o : data.points) {
            GeoPoint p = (GeoPoint) o;
            // A point that can't be projected ends the whole frame, so no part of the route is
            // drawn rather than a partial line.
            if (map.geoToScreen(p.getLatitude(), p.getLongitude(), point, true) == null) {
                return;
            }
            // The first point starts the path and each later one extends it; an empty point list
            // gives an empty path and nothing visible.
            if (first) {
                path.moveTo(point.x, point.y);
                first = false;
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        canvas.drawPath(path, outlinePaint);
        canvas.drawPath(path, paint);
    }
}
