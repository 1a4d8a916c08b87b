package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.miberen.mapapp.TiledMapLayer;

import java.util.ArrayList;

/**
 * A tile on screen: its own image (the layer's tile with the overlay's on top, or a scaled part
 * of a neighbour zoom level until the layer's tile is loaded) drawn with its matrix.
 */
public final class Tile {
    public final TileRenderer renderer;
    public final Paint paint;
    public final TileListener listener;
    public final TiledMapLayer layer;
    public final TiledMapLayer overlay;
    public final ArrayList pool;
    public final Bitmap bitmap;
    public final Canvas canvas;
    public final Matrix matrix = new Matrix();
    private final TileCoord info = new TileCoord();
    private final Rect bounds;
    public long tileX;
    public long tileY;
    public boolean inUse;
    /** The image holds something to show. */
    public boolean loaded;
    /** The image holds the layer's tile, and the overlay's on it. */
    private boolean baseDrawn;
    private boolean overlayDrawn;
    /** The alpha the overlay's tile was drawn with: the layer's opacity (0-100) on 0..255. */
    private int overlayAlpha;
    public int quadrant;

    public Tile(TileRenderer renderer, Paint paint, TileListener listener, TiledMapLayer layer, TiledMapLayer overlay,
            boolean transparent, ArrayList pool) {
        this.renderer = renderer;
        this.paint = paint;
        this.listener = listener;
        this.layer = layer;
        this.overlay = overlay;
        this.pool = pool;
        int size = renderer.tileSize;
        // Opaque tiles use RGB_565, which takes half the memory of ARGB_8888 but has no alpha.
        this.bitmap = Bitmap.createBitmap(size, size, transparent ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        this.canvas = new Canvas(bitmap);
        this.bounds = new Rect(0, 0, size, size);
    }

    public TileCoord getTileInfo() {
        return info;
    }

    public void setPosition(int zoom, long x, long y) {
        info.zoom = zoom;
        info.x = x;
        info.y = y;
        tileX = x;
        tileY = y;
        // A new position clears all three flags, so the next draw fetches the new tile's images.
        loaded = false;
        baseDrawn = false;
        overlayDrawn = false;
    }

    public void draw(Context ctx, Canvas target, Paint drawPaint) {
        // Opacity is clamped to 0..100 and scaled: 40 gives 102. Without an overlay the alpha is
        // 255.
        int alpha = overlay != null ? Math.round(Math.max(0f, Math.min(100f, overlay.opacity)) * 2.55f) : 255;
        if (overlayDrawn && alpha != overlayAlpha) {
            // the overlay's opacity changed: the layer's tile is drawn again under it
            baseDrawn = false;
            overlayDrawn = false;
        }
        if (!baseDrawn && layer != null) {
            Bitmap image = listener.getTileBitmap(layer, info.zoom, tileX, tileY);
            if (image != null && !image.isRecycled()) {
                // Cleared to transparent so that a transparent tile keeps none of the previous
                // position's pixels.
                bitmap.eraseColor(0);
                canvas.drawBitmap(image, null, bounds, null);
                baseDrawn = true;
                loaded = true;
            }
        }
        // The overlay waits until the base tile is drawn and is drawn only within the overlay's
        // zoom range.
        if (baseDrawn && overlay != null && !overlayDrawn && info.zoom >= overlay.getMinZoom() && info.zoom <= overlay.getMaxZoom()) {
            Bitmap image = listener.getTileBitmap(overlay, info.zoom, tileX, tileY);
            if (image != null && !image.isRecycled()) {
                // The shared paint keeps this alpha after the draw.
                paint.setAlpha(alpha);
                canvas.drawBitmap(image, null, bounds, paint);
                overlayAlpha = alpha;
                overlayDrawn = true;
            }
        }
        // Nothing is drawn until a base tile arrives. Missing or recycled images are tried again
        // on the next draw.
        if (loaded) {
            target.drawBitmap(bitmap, matrix, drawPaint);
        }
    }
}
