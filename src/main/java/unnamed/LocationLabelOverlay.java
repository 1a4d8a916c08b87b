package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.miberen.mapapp.model.BBox84;

/**
 * Outlines an area on the map: the bounds of a location layer (or none yet), drawn as a frame
 * (OverlayManager type 14; the map adds one with type 12 for a layer's bounds).
 */
public final class LocationLabelOverlay implements Overlay {
    public BBox84 bounds;
    public final int type;
    private final Paint framePaint = PaintFactory.createPaint(true);
    private final FloatPoint nw = new FloatPoint();
    private final FloatPoint se = new FloatPoint();

    public LocationLabelOverlay(Context context, BBox84 bounds, int type) {
        this.bounds = bounds;
        this.type = type;
        framePaint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke, e.g. 6 px at density 3.
        framePaint.setStrokeWidth(2.0F * context.getResources().getDisplayMetrics().density);
        framePaint.setColor(0xffcc3333);
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        // bounds is read once, so a change during drawing cannot pass the null check and then
        // project a different or null box.
        BBox84 b = bounds;
        if (b == null) return;
        map.geoToScreen(b.north, b.west, nw, true);
        map.geoToScreen(b.south, b.east, se, true);
        // min and max put the corners in order, since drawRect expects left ≤ right and top ≤
        // bottom whatever order the projection gives.
        canvas.drawRect(Math.min(nw.x, se.x), Math.min(nw.y, se.y), Math.max(nw.x, se.x), Math.max(nw.y, se.y), framePaint);
    }

    @Override
    public boolean isActive() {
        return bounds != null;
    }
}
