/*
 * Draws a bitmap stretched over the screen rectangle between the projected north-west and
 * south-east corners of a bounding box. Callers set the public image and bounds fields. draw reads
 * each field once into a local, so its checks and its drawing use the same pair. recycle and
 * release clear the image and free the old bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/** An image laid over the map between the corners of its bounds (overlay type 101). */
public final class SurfaceImageOverlay implements Overlay {
    public final Context context;
    public Bitmap image;
    public BoundingBox bounds;
    /**
     * Reused buffers for the projected corners and the target rectangle, so a draw creates no new
     * objects.
     */
    private final FloatPoint topLeft = new FloatPoint();
    private final FloatPoint bottomRight = new FloatPoint();
    private final RectF rect = new RectF();

    public SurfaceImageOverlay(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Frees the image; the overlay draws nothing until it is given another. */
    public void recycle() {
        // The field is cleared before the bitmap is recycled, so a later draw finds null rather
        // than a recycled bitmap.
        Bitmap old = image;
        image = null;
        if (old != null) {
            old.recycle();
        }
    }

    public void release() {
        recycle();
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        Bitmap shown = image;
        BoundingBox box = bounds;
        // A corner that geoToScreen cannot project (it returns null) skips the whole draw.
        if (shown == null || box == null || shown.isRecycled()
                || map.geoToScreen(box.north, box.west, topLeft, true) == null
                || map.geoToScreen(box.south, box.east, bottomRight, true) == null) {
            return;
        }
        rect.set(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y);
        // The null source rectangle scales the whole bitmap into rect.
        canvas.drawBitmap(shown, null, rect, null);
    }
}
