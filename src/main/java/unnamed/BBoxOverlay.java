package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.miberen.mapapp.model.BBox84;

import java.util.Arrays;

/**
 * Picks a bounding box: the map outside a frame set in by margin from the view's edges is shaded,
 * the frame outlined; getBox gives the frame's area in degrees as last drawn.
 */
public final class BBoxOverlay implements Overlay {
    /**
     * margin is in pixels and is the same on all four sides.
     */
    private final int margin;
    private final Paint shadePaint = PaintFactory.createPaint(true);
    private final Paint framePaint = PaintFactory.createPaint(true);
    private final Rect view = new Rect();
    private final Path shade = new Path();
    private MapOverlayHost map;

    public BBoxOverlay(int margin, int shadeColor, int frameColor, float frameWidth) {
        this.margin = margin;
        shadePaint.setColor(shadeColor);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(frameColor);
        framePaint.setStrokeWidth(frameWidth);
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        // The host is kept for getBox, which converts the frame through the last host that drew.
        this.map = map;
        map.getViewRect(view);
        // the view draws in its own coordinates
        view.offsetTo(0, 0);
        // rewind keeps the path's memory for reuse, since the path is rebuilt on every draw.
        shade.rewind();
        // EVEN_ODD leaves the inner rectangle unshaded, so only the margin band is filled.
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(view.left, view.top, view.right, view.bottom, Path.Direction.CW);
        // For the frame to lie inside the view, margin must stay below half the view's width and
        // height.
        shade.addRect(view.left + margin, view.top + margin, view.right - margin, view.bottom - margin, Path.Direction.CW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(view.left + margin, view.top + margin, view.right - margin, view.bottom - margin, framePaint);
    }

    /** The frame's area on the map, or null before the overlay was drawn. */
    public BBox84 getBox() {
        MapOverlayHost host = map;
        if (host == null) {
            return null;
        }
        // Uses the view rectangle of the last draw, so a resize shows here only after the next
        // draw.
        float l = view.left + margin, t = view.top + margin, r = view.right - margin, b = view.bottom - margin;
        return BBox84.of(Arrays.asList(host.screenToGeo(l, t, null), host.screenToGeo(r, t, null),
                host.screenToGeo(l, b, null), host.screenToGeo(r, b, null)));
    }
}
