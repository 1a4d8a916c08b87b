package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.widget.ImageView;

import com.miberen.mapapp.ScreenTileMapView2;

import java.util.ArrayList;

/**
 * An overlay whose points the user edits on the map (the route edit and the measurement): a line
 * through the points, a dot at each, the selected one larger. A dragged point is drawn at the
 * finger, and the preview image (when set) shows the map under the finger while dragging.
 */
public abstract class MapOverlayBase implements Overlay {
    public final Context context;
    /**
     * Holds GeoPoint2 items. Lock on the list itself while walking it, as draw and findPointAt do.
     */
    public final ArrayList points = new ArrayList();
    public final EditHistory history = new EditHistory();
    public GeoPoint2 selectedPoint;
    /**
     * -1 when nothing is selected; dragIndex uses -1 likewise for no drag.
     */
    public int selectedIndex = -1;
    public boolean editable = true;
    public int dragIndex = -1;
    public int dragStartX;
    public int dragStartY;
    public int dragOffsetX;
    public int dragOffsetY;
    public float lastX;
    public float lastY;
    public GeoPoint2 lastMovedPoint;
    public ImageView previewView;
    /** The preview's image, kept between drags; recycled when the overlay is removed. */
    public Bitmap bitmap;
    public final Paint linePaint = PaintFactory.createPaint(true);
    public final Paint pointPaint = PaintFactory.createPaint(true);
    private final Path path = new Path();
    private final FloatPoint screen = new FloatPoint();
    private final float touchRadius;

    protected MapOverlayBase(Context context, int color, float lineWidth) {
        // The application context, so the overlay holds no activity.
        this.context = context.getApplicationContext();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setColor(color);
        pointPaint.setColor(color);
        // 24 dp in pixels: at density 3 a touch within 72 px of a point hits it.
        touchRadius = 24 * context.getResources().getDisplayMetrics().density;
    }

    /** Whether the line closes back to the first point. */
    protected boolean isClosed() {
        // Open by default; the measurement returns true for an area.
        return false;
    }

    /** Called after the points changed. */
    public void pointsChanged() {
    }

    /** The point within the touch radius of the screen position, or null. */
    public HitResult findPointAt(float x, float y, ScreenTileMapView2 map) {
        lastX = x;
        lastY = y;
        synchronized (points) {
            // From the last point down, so where points overlap the one drawn last, on top, is
            // picked.
            for (int i = points.size() - 1; i >= 0; i--) {
                GeoPoint2 p = (GeoPoint2) points.get(i);
                // A point that can't be placed on screen can't be hit.
                if (map.geoToScreen(p.getLatitude(), p.getLongitude(), screen, true) != null
                        && PointMath.distance(x, y, screen.x, screen.y) <= touchRadius) {
                    return new HitResult(i, p);
                }
            }
        }
        return null;
    }

    /** Starts dragging the selected point from the last touch, or ends a drag. */
    public void setDragging(boolean dragging) {
        // With no point selected selectedIndex is -1, so no point is dragged.
        dragIndex = dragging ? selectedIndex : -1;
        // The start is the last position findPointAt saw, so call it for this touch first.
        dragStartX = (int) lastX;
        dragStartY = (int) lastY;
        dragOffsetX = 0;
        dragOffsetY = 0;
        if (!dragging && previewView != null) {
            previewView.setVisibility(View.GONE);
        }
    }

    /** Shows the map around the finger in the preview image. */
    public void updateDragPosition(ScreenTileMapView2 map, float x, float y) {
        ImageView preview = previewView;
        // Nothing to show without a preview, a drag in progress or layout parameters.
        if (preview == null || dragIndex == -1 || preview.getLayoutParams() == null) {
            return;
        }
        // Square, as wide as the preview; at least 1, since MATCH_PARENT (-1), WRAP_CONTENT (-2)
        // or 0 would make createBitmap throw.
        int size = Math.max(1, preview.getLayoutParams().width);
        // Reused across drags; made anew only when missing, recycled or of another size.
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() != size) {
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        map.drawToBitmap(bitmap, (int) x, (int) y, null);
        preview.setImageBitmap(bitmap);
        preview.setVisibility(View.VISIBLE);
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        synchronized (points) {
            // rewind clears the path but keeps its memory for the next frame.
            path.rewind();
            // A dot's radius is twice the line width, the selected one's twice that: a 2 px line
            // gives 4 and 8 px.
            float r = linePaint.getStrokeWidth() * 2;
            for (int i = 0; i < points.size(); i++) {
                GeoPoint2 p = (GeoPoint2) points.get(i);
                if (map.geoToScreen(p.getLatitude(), p.getLongitude(), screen, true) == null) {
                    return;
                }
                if (i == dragIndex) {
                    // The dragged point is drawn at its stored place plus the finger's offset.
                    screen.x += dragOffsetX;
                    screen.y += dragOffsetY;
                }
                if (i == 0) {
                    path.moveTo(screen.x, screen.y);
                } else {
                    path.lineTo(screen.x, screen.y);
                }
                // Compared by identity: the selected point is the same object as the one in the
                // list.
                canvas.drawCircle(screen.x, screen.y, p == selectedPoint ? r * 2 : r, pointPaint);
            }
            // Closing needs three points; with two the line would only run back over itself.
            if (isClosed() && points.size() > 2) {
                path.close();
            }
            canvas.drawPath(path, linePaint);
        }
    }
}
