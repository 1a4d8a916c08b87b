/*
 * Tracks one drag on the map and draws its outline. A down starts the drag at the touch point,
 * each move sets the rectangle to the box spanned by that start and the finger, and lifting the
 * finger turns the rectangle's corners into geographic points kept as bbox. handleTouch and draw
 * share rect and selecting, so the outline shows only while a drag is under way.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.miberen.mapapp.ScreenTileMapView2;

/**
 * Lets the user drag out an area on the map: the rectangle from the down to the finger, kept as
 * bbox (degrees) when the finger is lifted.
 */
public final class SelectionOverlay implements Overlay {
    public BoundingBox bbox;
    private final RectF rect = new RectF();
    private final Paint paint = PaintFactory.createPaint(true);
    private float startX;
    private float startY;
    private boolean selecting;

    public SelectionOverlay(int color, float lineWidth) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(lineWidth);
    }

    /** Takes the gesture: true while an area is being dragged out. */
    public boolean handleTouch(MotionEvent event, ScreenTileMapView2 map) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                selecting = true;
                // A zero-size rectangle at the touch point until the first move.
                rect.set(startX, startY, startX, startY);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move with no down before it returns false and is left to other handlers.
                if (!selecting) {
                    return false;
                }
                // Min and max keep the rectangle ordered whichever way the finger goes: a start of
                // (100,100) and a finger at (40,160) give left 40, top 100, right 100, bottom 160.
                rect.set(Math.min(startX, event.getX()), Math.min(startY, event.getY()),
                        Math.max(startX, event.getX()), Math.max(startY, event.getY()));
                map.postInvalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!selecting) {
                    return false;
                }
                selecting = false;
                GeoPoint2 topLeft = map.screenToGeo(rect.left, rect.top, new GeoPoint2());
                GeoPoint2 bottomRight = map.screenToGeo(rect.right, rect.bottom, new GeoPoint2());
                BoundingBox box = new BoundingBox();
                box.include(topLeft);
                box.include(bottomRight);
                // The new box replaces the previous one and stays until the next drag ends.
                bbox = box;
                map.postInvalidate();
                return true;
            default:
                return selecting;
        }
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        if (selecting) {
            canvas.drawRect(rect, paint);
        }
    }
}
