/*
 * A tile-based map view that keeps its center in microdegrees (degrees × 1e6), a zoom level, and
 * pixel pan offsets from dragging. Each frame, it asks a TileLoader for the tiles around the
 * center and draws them: as an axis-aligned grid, or ring by ring when rotated by the heading. Map
 * overlays are drawn after translating by the pan, so they move with the map; view overlays are
 * drawn after the canvas is restored, in screen space. A drag only changes panX/panY; on release
 * the pan is turned into a new center and reset to zero. initialize must run before anything is
 * drawn, since it creates the tile loader; onSizeChanged then sets the view dimensions and
 * notifies the callback once.
 */
package de.miberen.tilemapview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import de.miberen.tilemapview.layers.Layer;
import de.miberen.tilemapview.model.AGeoPoint;
import de.miberen.tilemapview.model.BBoxE6;
import de.miberen.tilemapview.util.CoordinateUtils;
import de.miberen.tilemapview.util.TileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

/**
 * An Android View containing a Map based on tiles.<br>
 * This class provides methods to overlay the View with <code>Overlay</code> objects. 
 * @see TileLoader
 */
public class TileMapView extends View implements MapController, MapProvider {

    /**
     * The default size of the tiles.
     */
    private int tileSize = 256;

    /**
     * The current zooming level.
     */
    protected int zoomLevel;

    /**
     * The coordinates of the displayed section.<br>
     * This is the center of the view.
     */
    protected int centerLatE6;
    /**
     * Longitude counterpart of centerLatE6; both are int microdegrees, as setMapCenter(Location)
     * multiplies degrees by 1E6.
     */
    protected int centerLonE6;

    /**
     * Shared by tile, fallback and text drawing; its grey color from initialize also fills the
     * view when scale is below 1. Dither and filtering are switched by scaling, zoom animation and
     * rotation.
     */
    final Paint paint = new Paint();

    /**
     * Raw list of Layer drawn in panned map space; add and remove synchronize on the list itself.
     */
    private final ArrayList mapOverlays = new ArrayList();

    /**
     * Layers drawn after the canvas restore, so neither pan nor rotation applies to them.
     */
    private final ArrayList viewOverlays = new ArrayList();

    /** The number of pixels the view is currently panned along the X axis. */
    int panX;
    /** The number of pixels the view is currently panned along the Y axis. */
    int panY;

    /**
     * Gets onMapReady once and is consulted on every touch event.
     */
    private TileMapViewCallback callback;

    /**
     * Base layer source; its tile size is copied into tileSize whenever it is set.
     */
    protected TileCacheInfo tileCache;
    /**
     * Optional second layer, drawn over a non-rotated tile only when the base tile at that
     * position actually drew. It must share the base tile size.
     */
    private TileCacheInfo tiledOverlayCache;

    /**
     * Zero until the first onSizeChanged.
     */
    int viewWidth, viewHeight;

    /** The center point of the view. */
    private int centerX, centerY;

    /**
     * Drawn in place of a base-layer tile for which the loader returned no bitmap.
     */
    private Bitmap fallbackBitmap;

    /** The camera heading. */
    public float heading = 0.0f;

    /**
     * Reused on each move event in rotated mode to rotate the drag vector.
     */
    private Matrix rotateMatrix = new Matrix();

    /**
     * Set only at the end of initialize; onDraw draws nothing while it is false.
     */
    private boolean initialized;

    final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    /**
     * When not 1, tiles are drawn scaled about the view center and no overlays are drawn.
     */
    float scale = 1.0f;

    /** Flag to indicate that a zoom animation is running. */
    boolean animating;

    private long drawingSpeed;

    /**
     * Computed in onSizeChanged from the larger view side.
     */
    private int uniqueTileZoomLevel;

    /**
     * left and top stay 0; right and bottom follow the view size.
     */
    private Rect viewRect = new Rect();

    /**
     * Selects drawRotatedTiles over drawTiles and makes drags rotate by the heading.
     */
    boolean rotated;

    /**
     * Receives codes 11 and 12 from zoomIn and zoomOut when the zoom animation is on.
     */
    private final Handler handler = new MapMessageHandler(this);

    /** Zoom animation factor. */
    static float ZOOM_ANIM_FACTOR = 0.1f;

    /**
     * Cached result of getMetersPerPixel; -1 means not computed yet.
     */
    private double metersPerPixel = -1;

    /** The x-coordinate where a touch starts. */
    private int touchStartX;
    /** The y-coordinate where a touch starts. */
    private int touchStartY;

    /**
     * When false, down, move and up events return false and leave the pan unchanged.
     */
    private boolean dragEnabled = true;
    private boolean doubleClickZoomEnabled = true;

    /**
     * Reused by drawTiles for the center tile's screen position, so no Point is allocated per
     * frame.
     */
    private final Point tmpPoint = new Point();

    /**
     * Reused center tile index; element 0 is the tile row (y) and element 1 the column (x),
     * matching how drawTile is called.
     */
    final int[] tmpTile = new int[2];

    private Point tmpPoint2 = new Point();

    BBoxE6 boundingBox = new BBoxE6();

    /**
     * Ensures onMapReady fires only on the first size change.
     */
    private boolean callbackNotified;

    /**
     * The center and zoom the cached projection was built for; lastProjCenterX holds the latitude
     * and lastProjCenterY the longitude.
     */
    private int lastProjCenterX, lastProjCenterY, lastProjZoom;

    /**
     * View-sized ARGB_8888 buffer, created lazily by drawScaledBitmap and freed by recycleBuffers.
     */
    private Bitmap overlayBitmap;

    /**
     * Wraps the target bitmap of the latest drawScaledBitmap call.
     */
    private Canvas overlayCanvas;

    /**
     * Created together with overlayBitmap, with filtering on so the scaled copy is smoothed.
     */
    private Paint overlayPaint;

    /**
     * Geographic point under the zoom focus when an animated zoom starts; null when no focus was
     * given.
     */
    AGeoPoint centerPoint;

    /**
     * Reset to 0 at the start of every animated zoom.
     */
    float animOffset;

    /**
     * Passed to the TileLoader and returned by getFileRoot.
     */
    private File cacheRoot;

	/**
	 * Created in initialize; every tile request goes through it.
	 */
	protected TileLoader tileLoader;

    /**
     * Receives code-1 tile messages for tiles at the current zoom.
     */
    Handler animHandler = new ZoomAnimationHandler(this);

    /**
     * Pixel offset from the view center to the zoom focus. For a focus at (100, 50) in a 480×800
     * view, pivotX is 240 - 100 = 140.
     */
    float pivotX;
    /**
     * Vertical counterpart; in that example it is 400 - 50 = 350.
     */
    float pivotY;

    /**
     * -1 forces the first getMetersPerPixel call to compute a value.
     */
    private int lastMppZoom = -1;
    private int lastMppLatE6;
    /**
     * Time of the last ACTION_UP, exposed through getLastTouchTS.
     */
    private long lastTouchTime;
    /**
     * When non-null and it consumes an event, the manual drag handling is skipped.
     */
    private GestureDetector gestureDetector;

    /**
     * Created on the first keyed overlay; maps each LayerKey to its layer, so unkeyed layers can
     * be placed before type-1 keyed ones.
     */
    private HashMap layerKeyMap;

    /**
     * Layout constructor; it does not call initialize, so the view shows only the loading
     * background until initialize is called.
     */
    public TileMapView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        setBackgroundResource(DrawableIds.tile_loading);
    }

    /**
     * Programmatic constructor that is fully initialized on return.
     */
    public TileMapView(Context context, File cacheDir, TileCacheInfo tileCache, TileMapViewCallback callback, Bitmap fallback) {
        super(context);

        initialize(cacheDir, tileCache, callback, fallback);
    }

    /**
     * Clamps to [-90, 90]; for example, 95.3 becomes 90.0 and -91 becomes -90.0.
     */
    private double clampLatitude(double centerY2) {
        if (centerY2 < -90.0) {
            centerY2 = -90.0;
        } else if (centerY2 > 90.0) {
            centerY2 = 90.0;
        }
        return centerY2;
    }

    /**
     * Draws the square ring of tiles at distance ringNumber from the center tile. Each of the four
     * sides covers 2·ringNumber tiles, and each corner is covered once, which gives 8·ringNumber
     * tiles. Every tile is clip-tested against the transformed canvas. Returns how many tiles
     * actually drew a real bitmap. Tile indices go through TileUtils.wrap with 2^zoom, the tile
     * count per axis.
     */
    private int drawTileRings(final Canvas canvas, final TileCacheInfo tileCache, int zoomLevel, int[] tile, int tileCenterScreenX, int tileCenterScreenY, int maxZoomLevelPow2, int ringNumber, final boolean measureMode) {
        // Per side; for ring 1, that is 2 tiles on each side, or 8 in total.
        final int ringTileCount = ringNumber * 2;

        int num = 0;

        /* Top border. */
        int screenY = tileCenterScreenY - (tileSize * ringNumber);
        // Top row is ringNumber rows above; the offsets run from -(ringNumber-1) to ringNumber, so
        // the top-right corner belongs here.
        int tileYBottom = TileUtils.wrap(tile[0] - ringNumber, maxZoomLevelPow2);
        for (int i = 0; i < ringTileCount; i++) {
            int offset = i - (ringNumber - 1);
            int tileX = TileUtils.wrap(tile[1] + offset, maxZoomLevelPow2);
            int screenX = tileCenterScreenX + (offset * tileSize);
            if (drawTile(canvas, tileCache, zoomLevel, tileX, tileYBottom, screenX, screenY, true, measureMode, true))
                num++;
        }

        /* Right border. */
        int screenX = tileCenterScreenX + (tileSize * ringNumber);
        // Right column; the offsets run downward, so it includes the bottom-right corner.
        int tileXLeft = TileUtils.wrap(tile[1] + ringNumber, maxZoomLevelPow2);
        for (int i = 0; i < ringTileCount; i++) {
            int offset = i - (ringNumber - 1);
            int tileY = TileUtils.wrap(tile[0] + offset, maxZoomLevelPow2);
            screenY = tileCenterScreenY + (offset * tileSize);
            if (drawTile(canvas, tileCache, zoomLevel, tileXLeft, tileY, screenX, screenY, true, measureMode, true))
                num++;
        }

        /* Bottom border. */
        screenY = tileCenterScreenY + (tileSize * ringNumber);
        // Bottom row walked right to left (tile[1] - offset), ending at the bottom-left corner.
        int tileYTop = TileUtils.wrap(tile[0] + ringNumber, maxZoomLevelPow2);
        for (int i = 0; i < ringTileCount; i++) {
            int offset = i - (ringNumber - 1);
            int tileX = TileUtils.wrap(tile[1] - offset, maxZoomLevelPow2);
            screenX = tileCenterScreenX - (offset * tileSize);
            if (drawTile(canvas, tileCache, zoomLevel, tileX, tileYTop, screenX, screenY, true, measureMode, true))
                num++;
        }

        /* Left border. */
        screenX = tileCenterScreenX - (tileSize * ringNumber);
        // Left column walked bottom to top, ending at the top-left corner.
        int tileXRight = TileUtils.wrap(tile[1] - ringNumber, maxZoomLevelPow2);
        for (int i = 0; i < ringTileCount; i++) {
            int offset = i - (ringNumber - 1);
            int tileY = TileUtils.wrap(tile[0] - offset, maxZoomLevelPow2);
            screenY = tileCenterScreenY - (offset * tileSize);
            if (drawTile(canvas, tileCache, zoomLevel, tileXRight, tileY, screenX, screenY, true, measureMode, true))
                num++;
        }

        // drawRotatedTiles stops adding rings once this is at most 1; missing or fallback tiles
        // are not counted.
        return num;
    }

    /**
     * Plain assignment without clamping or redraw; callers invalidate if needed.
     */
    private void setCenterTiles(final int latE61, final int lonE61) {
        this.centerLatE6 = latE61;
        this.centerLonE6 = lonE61;
    }

    /**
     * Fill the BBoxE6 with the bounding box of the current view.
     */
    private void computeBoundingBox(final int width, final int height, final BBoxE6 bb) {

        /* Sizes in micro degree */
        final BBoxE6 tmpBbox = TileMath.tileBounds(
                TileMath.latLonToTile(centerLatE6, centerLonE6, zoomLevel, null),
                zoomLevel,
                null);

        // A tile's latitude span is scaled by the view height in tiles, then halved to give the
        // half-extent. With a span of 1,000,000, a height of 512 and a tile size of 256, the
        // result is 2,000,000 / 2 = 1,000,000. The pan is not included.
        int latSpan = (int) (tmpBbox.getLatSpanE6() * 1.0f * height / tileCache.getTileSize()) / 2;
        int lonSpan = (int) (tmpBbox.getLonSpanE6() * 1.0f * width / tileCache.getTileSize()) / 2;

        // Box edges are the center plus and minus the half spans, passed as north lat, east lon,
        // south lat, west lon.
        bb.set(centerLatE6 + latSpan, centerLonE6 + lonSpan, centerLatE6 - latSpan, centerLonE6 - lonSpan);
    }

    /**
     * Draw the "grid" of tiles to the Canvas.<br>
     * 5 Steps:<br>
     * <ol>
     * <li> Calculate the indexes (tileNr) of the centered tile.<br>
     * <li> Calculate the coordinates (x, y) of the centered tile.<br>
     * <li> Calculate the distance of the centered tile to each border.<br>
     * <li> Calculate the number of needed tiles to fill each dimension (x , y).<br>
     * <li> Draw the "surrounding" tiles by using these values.<br>
     * </ol>
     */
    private final void drawTiles(final Canvas canvas, final int zoomLevel, final boolean measureMode) {
        // In measure mode, the canvas is null (see onTileMessage); tiles are then only requested
        // through getTile and no canvas call is made.
        final int w = viewWidth, h = viewHeight;

        final TileCacheInfo tileCache = this.tileCache;

        // Skipped in measure mode because there is no canvas.
        if (!measureMode) {
            canvas.save(Canvas.MATRIX_SAVE_FLAG);
            if (scale != 1.0f) {
                // Scaled-down tiles leave a margin, so the whole view is first filled with the
                // grey paint.
                if (scale < 1.0f)
                    canvas.drawRect(0, 0, w, h, paint);

                // Smooths scaled bitmaps; turned off again at the end of the method.
                paint.setDither(true);
                paint.setFilterBitmap(true);
                // Scaling about the view center keeps the map center fixed on screen.
                canvas.scale(scale, scale, centerX, centerY);
            }
        }

        // Tiles per axis; zoom 3 gives 8.
        final int maxZoomLevelPow2 = (int) Math.pow(2, zoomLevel);

        // Fills tmpTile with the row and column of the tile containing the center.
        TileMath.latLonToTileInto(centerLatE6, centerLonE6, zoomLevel, tmpTile);
        // Screen top-left of the center tile, then shifted by the current drag.
        tileToScreen(tmpTile, tileSize, tmpPoint);
        final int tileCenterScreenX = tmpPoint.x + panX;
        final int tileCenterScreenY = tmpPoint.y + panY;

        /* Draw tiles around the center tile. */

        final int screenBorderXLeft = tileCenterScreenX;
        // The borders of the center tile decide how many tiles are needed on each side.
        final int screenBorderXRight = screenBorderXLeft + tileSize;
        final int screenBorderYTop = tileCenterScreenY;
        final int screenBorderYBottom = screenBorderYTop + tileSize;

        /* Number of tiles needed on each side of the center tile. */
        final int tilesLToCenter = (int) FloatMath.ceil((float) screenBorderXLeft / tileSize);
        // With w = 480, the right border is 368, so ceil(112/256) = 1 column to the right.
        final int tilesRToCenter = (int) FloatMath.ceil((float) (w - screenBorderXRight) / tileSize);
        final int tilesTToCenter = (int) FloatMath.ceil((float) screenBorderYTop / tileSize);
        final int tilesBToCenter = (int) FloatMath.ceil((float) (h - screenBorderYBottom) / tileSize);

        // No clip test for the center tile; the overlay tile is drawn only if the base tile was
        // really drawn.
        if (drawTile(canvas, tileCache, zoomLevel, tmpTile[1], tmpTile[0], tileCenterScreenX, tileCenterScreenY, false, measureMode, true)
                && tiledOverlayCache != null) {
            drawTile(canvas, tiledOverlayCache, zoomLevel, tmpTile[1], tmpTile[0], tileCenterScreenX, tileCenterScreenY, false, measureMode, false);
        }

        // Rows i and columns j are offsets from the center tile; negative means above or left.
        for (int i = -tilesTToCenter; i <= tilesBToCenter; i++) {
            for (int j = -tilesLToCenter; j <= tilesRToCenter; j++) {
                /* Don't handle the already drawn center tile. */
                if (j == 0 && i == 0)
                    continue;

                // Row and column are wrapped separately with the per-axis tile count.
                final int tileY = TileUtils.wrap(tmpTile[0] + i, maxZoomLevelPow2);
                final int tileX = TileUtils.wrap(tmpTile[1] + j, maxZoomLevelPow2);

                /* The coordinates of the tiles on Screen. */
                final int screenX = tileCenterScreenX + (j * tileSize);
                final int screenY = tileCenterScreenY + (i * tileSize);

                /* Skip tiles that are off-screen. */
                if (screenX + tileSize <= 0 || screenX >= w || screenY + tileSize <= 0 || screenY >= h)
                    continue;

                if (drawTile(canvas, tileCache, zoomLevel, tileX, tileY, screenX, screenY, false, measureMode, true)
                        && tiledOverlayCache != null) {
                    drawTile(canvas, tiledOverlayCache, zoomLevel, tileX, tileY, screenX, screenY, false, measureMode, false);
                }
            }
        }

        // Overlays are drawn only at scale 1. Map overlays use the pan translation; the restore
        // removes it before view overlays are drawn.
        if (!measureMode) {
            if (scale == 1.0f) {
                canvas.translate(panX, panY);

                for (int i = 0, size = mapOverlays.size(); i < size; i++) {
                    ((Layer) mapOverlays.get(i)).draw(canvas, this);
                }

                canvas.restore();

                for (int i = 0, size = viewOverlays.size(); i < size; i++) {
                    ((Layer) viewOverlays.get(i)).draw(canvas, this);
                }
            }
        }

        // Restores the unfiltered paint state used for unscaled frames.
        if (!measureMode && scale != 1.0f) {
            paint.setDither(false);
            paint.setFilterBitmap(false);
        }
    }

    /**
     * Draw the tiles of the rotated map to the Canvas.<br>
     * Rings of tiles are drawn around the center tile until a ring
     * contributes no more than one visible tile.
     */
    private final void drawRotatedTiles(final Canvas canvas, final boolean measureMode) {
        // Fields are copied to locals so that one frame uses a single set of center, pan, zoom and
        // scale values.
        final int w = viewWidth, h = viewHeight;

        final int centerLatE6_1 = this.centerLatE6;
        final int centerLonE6_1 = this.centerLonE6;
        final int panX_1 = this.panX;
        final int panY_1 = this.panY;
        final int zoomLevel = this.zoomLevel;
        final float scale_1 = this.scale;
        final TileCacheInfo tileCache = this.tileCache;

        // Unlike drawTiles, the paint is not changed here; setRotated already enables dither and
        // filtering.
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        if (scale_1 != 1.0f) {
            if (scale_1 < 1.0f)
                canvas.drawRect(0, 0, w, h, paint);

            canvas.scale(scale_1, scale_1, centerX, centerY);
        }

        // Rotates the map by the negative heading about the view center. This is why visibility
        // tests must map through the canvas matrix.
        canvas.rotate(-heading, centerX, centerY);

        // Allocates a new index array and Point each frame, unlike the reused temporaries in
        // drawTiles.
        final int[] tile = TileMath.latLonToTile(centerLatE6_1, centerLonE6_1, zoomLevel, null);
        final Point p = tileToScreen(tile, tileSize, null);
        final int tileCenterScreenX = p.x + panX_1;
        final int tileCenterScreenY = p.y + panY_1;

        // Only the center tile uses the explicit zoomLevel argument from this snapshot; drawTile
        // itself reads this.zoomLevel.
        drawTile(canvas, tileCache, zoomLevel, tile[1], tile[0], tileCenterScreenX, tileCenterScreenY, true, measureMode, true);

        /* Draw tiles around the center tile. */
        final int maxZoomLevelPow2 = (int) Math.pow(2, this.zoomLevel);

        // Rings grow from 1 outward. For example, if rings draw 8, 14, then 1 tile, the loop ends
        // after ring 3. The first ring is always attempted.
        int ring = 1;
        int tmp;
        do {
            tmp = drawTileRings(canvas, tileCache, zoomLevel, tile, tileCenterScreenX, tileCenterScreenY, maxZoomLevelPow2, ring++, measureMode);
        } while (tmp > 1);

        // The pan translation is applied after the rotation, so map overlays rotate with the map.
        // The restore removes the rotation, so view overlays stay upright.
        if (scale_1 == 1.0f) {
            /* Allow scrolling. */
            canvas.translate(panX_1, panY_1);

            for (Layer mapOverlay : (ArrayList<Layer>) mapOverlays)
                mapOverlay.draw(canvas, this);

            canvas.restore();

            for (Layer viewOverlay : (ArrayList<Layer>) viewOverlays)
                viewOverlay.draw(canvas, this);
        }
    }
    /**
     * Grows or shrinks the rect in place around its own center by the given factor. Scale 2 on a
     * 100-px width insets by -50 each side, giving 200 px. Scale 0.5 insets by +25 each side,
     * giving 50 px.
     */
    private void insetRect(Rect r, float scale2) {
        // Factor 1 leaves the rectangle unchanged.
        if(scale2 == 1f) return;

        if(scale2 > 1f) {
            // Half of the growth goes to each side; r.inset with negative values enlarges the
            // rectangle.
            scale2 = (scale2 - 1) * .5f;
            int dx = Math.round(-1 * scale2 * r.width());
            int dy = Math.round(-1 * scale2 * r.height());
            r.inset(dx, dy);
        } else if(scale2 < 1f) {
            scale2 = (1 - scale2) * .5f;
            int dx = Math.round(scale2 * r.width());
            int dy = Math.round(scale2 * r.height());
            r.inset(dx, dy);
        }
    }

    /**
     * Informs us if a tile is at least partially inside the Canvas,
     * supports pre-transformed Canvas.<br>
     *
     * The Canvas method quickReject does not work with a pre-transformed Canvas.
     *
     * @return True if tile is inside the Canvas clipping area, false otherwise.
     */
    private boolean isCanvasPointVisible(final Canvas c, final int nX, final int nY) {
        // The canvas matrix includes any scale and rotation already applied. A tile counts as
        // visible if any of its four corners maps strictly inside the view.
        final Matrix m = c.getMatrix();
        return isPointInside(m, viewWidth, viewHeight, nX, nY)
                || isPointInside(m, viewWidth, viewHeight, nX + tileSize, nY)
                || isPointInside(m, viewWidth, viewHeight, nX, nY + tileSize)
                || isPointInside(m, viewWidth, viewHeight, nX + tileSize, nY + tileSize);
    }

    /**
     * Draw a tile to the canvas.
     * @return True if the tile has actually been drawn 
     */
    private final boolean drawTile(final Canvas c,
                                         final TileCacheInfo tileCache,
                                         final int zoomLevel,
                                         final int tileX,
                                         final int tileY,
                                         final int screenX,
                                         final int screenY,
                                         final boolean doClipTest,
                                         final boolean measureMode,
                                         final boolean isBaseLayer) {
        // With doClipTest false, the tile is requested without any visibility check.
        if (!doClipTest || isCanvasPointVisible(c, screenX, screenY)) {
            try {
                // The request uses this.zoomLevel, not the zoomLevel parameter. A null result is
                // treated as "not available yet".
                final Bitmap bitmap = tileLoader.getTile(new TileIndex(tileCache, tileX, tileY, this.zoomLevel));
                // In measure mode, only the request above happens, and the method returns false.
                if (!measureMode) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        c.drawBitmap(bitmap, screenX, screenY, paint);
                        // Only a real bitmap returns true, so fallback or recycled tiles neither
                        // count in ring totals nor get an overlay tile on top.
                        return true;
                    } else if (bitmap == null && isBaseLayer && fallbackBitmap != null && !fallbackBitmap.isRecycled()) {
                        c.drawBitmap(fallbackBitmap, screenX, screenY, paint);
                    } else if (bitmap != null && bitmap.isRecycled()) {
                        // Marks a recycled bitmap with text at the tile center.
                        c.drawText("Bitmap recycled.", screenX + tileSize / 2, screenY + tileSize / 2, paint);
                    }
                }
            } catch (RejectedExecutionException ree) {
                // A rejected tile request is logged, and the tile counts as not drawn.
                DebugLog.error(ree);
            }
        }
        return false;
    }

    /**
     * Checks whether a point, mapped by the given Matrix, lies inside
     * a view of the given size.
     */
    private boolean isPointInside(final Matrix m, final int vw, final int vh, final float px, final float py) {
        // Maps the point in place through the canvas matrix.
        final float[] pts = {px, py};
        m.mapPoints(pts);

        // Strict bounds, so a corner exactly on x = 0 or y = 0 counts as outside.
        return pts[0] > 0 && pts[0] < vw && pts[1] > 0 && pts[1] < vh;
    }

    /**
     * @return The result of 2 to the power of zoomLevel.
     */
    private int pow2(final int zoomLevel) {
        // For example, zoom 12 gives 4096.
        return (int) Math.pow(2, zoomLevel);
    }

    private MapRenderer getProjection() {
        // Rebuilds the projection whenever the center or zoom differs from the last build;
        // otherwise the same instance is returned.
        if (projection == null || centerLatE6 != lastProjCenterX || centerLonE6 != lastProjCenterY || zoomLevel != lastProjZoom) {
        	projection = new TileProjection(this);
            lastProjCenterX = centerLatE6;
            lastProjCenterY = centerLonE6;
            lastProjZoom = zoomLevel;
        }
        return projection;
    }

	public int zoomLevelForSize(final float eastWestInM, final float northSouthInM) {

		// Tile size and maximum zoom come from the base tile cache.
		final int tileSize = getTileCache().getTileSize();
		int zoom = getTileCache().getMaxZoom();

		// Walks down from the maximum zoom and returns the highest zoom whose view covers both
		// distances. Zoom 0 is never tested, and -1 means no zoom above 0 fits.
		while(zoom > 0) {
			/* Earth's equatorial circumference in meters. */
			final double mpp = 4.007501668557849E07 / (tileSize * Math.pow(2,  zoom));
			// Both sides must strictly exceed the requested size.
			if (viewWidth * mpp > eastWestInM && mpp * viewHeight > northSouthInM) {
				return zoom;
			}
			zoom--;
		}

		return -1;
	}

	@Override
	public int zoomLevelForBox(final BBoxE6 bbox) {
		// The four corners of the box give the lengths of its edges.
		final AGeoPoint nw = new AGeoPoint(bbox.getLatNorthE6(), bbox.getLonWestE6());
		final AGeoPoint ne = new AGeoPoint(bbox.getLatNorthE6(), bbox.getLonEastE6());
		final AGeoPoint sw = new AGeoPoint(bbox.getLatSouthE6(), bbox.getLonWestE6());
		final AGeoPoint se = new AGeoPoint(bbox.getLatSouthE6(), bbox.getLonEastE6());

		// The width is the longer of the north and south edges; the height is the longer of the
		// west and east edges.
		final float regWInM = (float)Math.max(nw.greatCircleDistance(ne), sw.greatCircleDistance(se));
		final float regHInM = (float)Math.max(nw.greatCircleDistance(sw), ne.greatCircleDistance(se));

		return zoomLevelForSize(regWInM, regHInM);
	}

    /**
     * Converts tile coordinates to screen coordinates.<br>
     * Get the current center-tile screen position of the View.
     *
     * @param tilePoint A tile index (x/y).
     * @param tileSizePx The tile size in pixels.
     * @param reuse A Point to "recycle" or null if you would like to create a new one.
     * @return A Point containing the screen coordinates.
     */
    public Point tileToScreen(final int[] tilePoint, final int tileSizePx, final Point reuse) {
        // A non-null reuse Point is overwritten and returned.
        final Point out = (reuse != null) ? reuse : new Point();

        // Bounds of the given tile at the current zoom.
        final BBoxE6 tileBB = TileMath.tileBounds(tilePoint, zoomLevel, null);
        // Position of the map center within that tile, used as fractions of the tile: element 0
        // vertical, element 1 horizontal.
        final float[] tileTopLeft = tileBB.getRelativePosition(centerLatE6, centerLonE6, null);

        // The tile's top-left lies the center's in-tile offset back from the view center. With a
        // fraction of 0.25, 256-pixel tiles and centerX 240, x = 240 - 64 = 176. The + 0.5f rounds
        // the offset.
        out.x = centerX - (int) ((tileTopLeft[1] * tileSizePx) + 0.5f);
        out.y = centerY - (int) ((tileTopLeft[0] * tileSizePx) + 0.5f);

        return out;
    }

    @Override
    public PointF projectLatLon(double latDeg, double lonDeg, PointF reuse) {
        // All projection calls use the cached projection for the current center and zoom.
        return getProjection().projectLatLon(latDeg, lonDeg, reuse);
    }

    @Override
    public PointF projectLocation(Location loc, PointF reuse) {
        return getProjection().projectLocation(loc, reuse);
    }

    @Override
    public PointF projectGeoPoint(AGeoPoint geoPoint, PointF reuse) {
        return getProjection().projectGeoPoint(geoPoint, reuse);
    }

    @Override
    public AGeoPoint unprojectPoint(float px, float py, AGeoPoint reuse) {
    	return getProjection().unprojectPoint(px, py, reuse);
	}

    // ----------------------------------------------------------------------
    // Methods.
    // ----------------------------------------------------------------------

    @Override
    public void onTileCacheCleared() {
        // Drops queued tile requests when the cache is cleared.
        tileLoader.cancelPendingRequests();
    }

    public void setCenterLatLon(final double latDeg, final double lonDeg) {
        // No clamping and no redraw; callers must invalidate.
        centerLatE6 = AGeoPoint.degreesToMicro(latDeg);
        centerLonE6 = AGeoPoint.degreesToMicro(lonDeg);
    }

    @Override
    public void onTileMessage(int whatCode, TileIndex idx) {
        // Messages for tiles at any zoom other than the current one are ignored.
        switch (whatCode) {
            case 1:
                if(idx.zoom == zoomLevel) {
                    // Code 1 is forwarded to the animation handler with the tile column and row as
                    // arguments.
                    Message msg1 = animHandler.obtainMessage(whatCode, idx.x, idx.y);
                    animHandler.sendMessage(msg1);
                }
                break;
            case 3:
                if(idx.zoom == zoomLevel) {
                    // Code 3 runs drawTiles in measure mode with a null canvas, which re-requests
                    // the visible tiles without drawing.
                    drawTiles(null, zoomLevel, true);
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("WrongCall")
    @Override
    public void drawToBitmap(Bitmap bmp) {
        /* Simply let the View draw into the passed Bitmap. */
        Canvas c = new Canvas(bmp);
        // Calls onDraw directly, hence the WrongCall suppression; an uninitialized view leaves the
        // bitmap untouched.
        onDraw(c);
    }

    @Override
    public synchronized void drawScaledBitmap(Bitmap bmp, final int left, final int top, float scale, ArrayList elements) {
        // The buffer is sized to the view when first created and keeps that size until
        // recycleBuffers frees it.
        if(overlayBitmap == null || overlayBitmap.isRecycled()) {
            overlayBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            overlayPaint = new Paint();
            overlayPaint.setDither(true);
            overlayPaint.setFilterBitmap(true);
        }
        // The overlay canvas wraps the bmp passed on this call.
        overlayCanvas = new Canvas(bmp);

        // Renders the full current view into the buffer.
        drawToBitmap(overlayBitmap);

        // Light grey shows wherever the scaled copy does not reach.
        overlayCanvas.drawColor(Color.LTGRAY);

        /* Draw the view at particular zoom level into the Bitmap
         * with the scale applied.
         */
        final int width = bmp.getWidth();
        final int height = bmp.getHeight();

        // The source window starts at left/top and has the target's size.
        final Rect src = new Rect(left, top, left + width, top + height);
        // 1/scale shrinks the source for scale above 1, so drawing it into dst magnifies. For a
        // 200×100 target at 0,0 with scale 2, src becomes (50,25,150,75).
        insetRect(src, 1/ scale);
        final Rect dst = new Rect(0, 0, width, height);
        overlayCanvas.drawBitmap(overlayBitmap, src, dst, overlayPaint);

    }

    @Override
    public void addOverlay(final Layer ol) {
        addKeyedOverlay(ol, null);
    }

    @Override
    public void addKeyedOverlay(Layer ol, LayerKey key) {
        // Shared lock with removeOverlay's mapOverlays branch.
        synchronized (mapOverlays) {

            // MAX_VALUE means "append at the end".
            int indexToSet = Integer.MAX_VALUE;
            if(key != null) {
                if(layerKeyMap == null) {
                    layerKeyMap = new HashMap();
                }

                // A keyed layer is registered and appended. Reusing a key replaces the map entry,
                // but the earlier layer stays in the list.
                layerKeyMap.put(key, ol);
            } else if(layerKeyMap != null) {
                // An unkeyed layer goes before the earliest layer whose key type is 1. For [A,
                // B(type 1), C(type 1)], it is inserted at index 1, before B.
                Iterator iter = layerKeyMap.entrySet().iterator();
                while(iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    LayerKey key1 = (LayerKey) entry.getKey();
                    if(key1.type == 1) {
                        int index = mapOverlays.indexOf(entry.getValue());
                        if(index < indexToSet) {
                            indexToSet = index;
                        }
                    }
                }
            }
            // Appends when no position was found or the smallest index found is negative.
            if(indexToSet >= 0 && indexToSet != Integer.MAX_VALUE)
                mapOverlays.add(indexToSet, ol);
            else
                mapOverlays.add(ol);
        }
    }

    /**
     * Perform all steps needed to init the view and to get it running.
     */
    public void initialize(File cacheRoot, TileCacheInfo tileCache, TileMapViewCallback callback, Bitmap fallbackBitmap){
        // tileCache must not be null; it is dereferenced on the next line.
        this.tileCache = tileCache;
        this.tileSize = this.tileCache.getTileSize();
        this.callback = callback;
        this.fallbackBitmap = fallbackBitmap;
        this.cacheRoot = cacheRoot;

        // Grey used to fill the margins of scaled-down frames.
        paint.setColor(0xffaaaaaa);

        Context ctx = getContext();
        File iCacheDir = ctx.getCacheDir();
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display dispDefault = wm.getDefaultDisplay();
        // Uses the display size, not the view size, with integer division. A 480×800 display and
        // 256-pixel tiles give (1+2)·(3+2) = 15. The result is the TileLoader's first argument.
        int maxNrTiles = (int)((Math.floor(dispDefault.getWidth()/tileSize)+2) * (Math.floor(dispDefault.getHeight()/tileSize)+2));
        tileLoader = new TileLoader(maxNrTiles, this.cacheRoot, iCacheDir, this);
        initialized = true;
    }

    @Override
    public boolean setZoomLevel(final int zoomLevel) {
        // Clamps to [0, maxZoom] and returns true only if the request was already in range.
        // Requesting 20 with a maximum of 18 sets 18 and returns false. Nothing is redrawn here.
        this.zoomLevel = Math.max(0, Math.min(tileCache.getMaxZoom(), zoomLevel));

        return this.zoomLevel == zoomLevel;
    }

    public boolean zoomIn(PointF center) {
        // Returns false at the maximum zoom without changing anything.
        if (zoomLevel >= tileCache.getMaxZoom())
            return false;

        if(showZoomAnimation) {
            // While this is set, onTouchEvent ignores all input.
            animating = true;

            paint.setDither(true);
            paint.setFilterBitmap(true);

            centerPoint = null;
            if(center != null) {
                centerPoint = getProjection().unprojectPoint(center.x, center.y, null);
            }

            pivotX = center == null ? 0f : centerX - center.x;
            pivotY = center == null ? 0f : centerY - center.y;

            animOffset = 0f;
            // The zoom level is not changed here; message 11 is posted to the handler.
            handler.sendEmptyMessage(11);

        } else {
            // The focus point is unprojected before the zoom changes, because the projection
            // depends on the zoom. The map is then centered on that point.
            AGeoPoint geoPoint = null;
            if(center != null) {
                geoPoint = getProjection().unprojectPoint(center.x, center.y, null);
            }
            setZoomLevel(zoomLevel + 1);
            if(geoPoint != null) {
                setMapCenter(geoPoint);
            }
            invalidate();
        }

        return true;
    }

    @Override
    public void addViewOverlay(final Layer ol) {
        synchronized (viewOverlays) {
            viewOverlays.add(ol);
        }
    }

    @Override
    public void fillBoundingBox(final BBoxE6 bbox) {
        computeBoundingBox(viewWidth, viewHeight, bbox);
    }

    @Override
    public boolean isPanned() {
        return panX != 0 || panY != 0;
    }

    public boolean zoomOut(PointF center) {
        // Returns false at zoom 0 without changing anything.
        if (zoomLevel <= 0)
            return false;

        if(showZoomAnimation) {
        	animating = true;

            paint.setDither(true);
            paint.setFilterBitmap(true);

            centerPoint = null;
            if(center != null) {
                centerPoint = getProjection().unprojectPoint(center.x, center.y, null);
            }

            pivotX = center == null ? 0f : centerX - center.x;
            pivotY = center == null ? 0f : centerY - center.y;

            animOffset = 0f;
            // Like zoomIn, this only posts a message (code 12); the zoom is unchanged here.
            handler.sendEmptyMessage(12);
        } else {
            // Same order as in zoomIn: unproject at the old zoom, then zoom, then recenter.
            AGeoPoint geoPoint = null;
            if(center != null) {
                geoPoint = getProjection().unprojectPoint(center.x, center.y, null);
            }
            setZoomLevel(zoomLevel - 1);
            if(geoPoint != null) {
                setMapCenter(geoPoint);
            }
            invalidate();
        }
        return true;
    }

    @Override
    public synchronized void recycleBuffers() {
        // Synchronized with drawScaledBitmap, so the buffer is not recycled mid-draw; the next
        // call recreates it.
        if(overlayBitmap != null) {
            overlayBitmap.recycle();
            overlayBitmap = null;
        }
        if(overlayCanvas != null) {
            overlayCanvas = null;
            // Runs only when a canvas existed.
            System.gc();
        }
    }

    @Override
    public boolean removeOverlay(final Layer ol) {
        // Map overlays are checked first; otherwise removal is tried on the view overlays. Returns
        // whether anything was removed.
        if (mapOverlays.contains(ol)) {
            synchronized (mapOverlays) {
                return mapOverlays.remove(ol);
            }
        } else {
            synchronized (viewOverlays) {
                return viewOverlays.remove(ol);
            }
        }
    }

    @Override
    public void postRedraw() {
        // postInvalidate may be called from threads other than the UI thread.
        postInvalidate();
    }

    /**
     * Clears the tiles held by the tile loader.
     */
    public void clearTiles() {
        // Requires initialize to have created tileLoader.
        tileLoader.clearTiles();
    }

    public void destroyTiles() {
        // Safe to call before initialize; pending requests are cancelled before the loader shuts
        // down.
        if(tileLoader != null) {
            tileLoader.cancelPendingRequests();
            tileLoader.shutdown();
        }
    }

    @Override
    public float getBaseScale() {
        // Always 1.
        return 1f;
    }

    public long getDrawingSpeed() {
        return drawingSpeed;
    }

    @Override
    public File getFileRoot() {
        return cacheRoot;
    }

    public final float getHeading() {
        return heading;
    }

    public long getLastTouchTS() {
        return lastTouchTime;
    }

    /**
     * @return The latitude of the "center" of the View (in Degrees).
     */
    @Override
    public double getLatitude() {
        return AGeoPoint.microToDegrees(centerLatE6);
    }

    /**
     * @return The longitude of the "center" of the View (in Degrees).
     */
    @Override
    public double getLongitude() {
        return AGeoPoint.microToDegrees(centerLonE6);
    }

    @Override
    public List getMapOverlays() {
        // Read-only view; later adds and removes show through it.
        return Collections.unmodifiableList(mapOverlays);
    }

    @Override
    public double getMetersPerPixel() {
        // Latitude is read on every call, but the value is recomputed only when needed.
        final double lat = getLatitude();

        final int centerLatE6_1 = this.centerLatE6;
        // Reused until the zoom changes or the latitude moves more than 200000 microdegrees
        // (0.2°). A value cached at 50.0° serves 50.15°, but not 50.3°.
        if(metersPerPixel == -1 || lastMppZoom != zoomLevel || Math.abs(centerLatE6_1 - lastMppLatE6) > 200000) {
            metersPerPixel = GroundResolution.metersPerPixel(lat, zoomLevel, tileSize);
            lastMppZoom = zoomLevel;
            lastMppLatE6 = centerLatE6_1;
        }
        return metersPerPixel;
    }

    @Override
    public int getPendingRequests() {
        return tileLoader.getPendingRequestCount();
    }

    @Override
    public final TileCacheInfo getTileCache() {
        return tileCache;
    }

    @Override
    public final TileCacheInfo getTiledOverlayTileCache() {
        return tiledOverlayCache;
    }

    @Override
    public int getUniqueTileZoomLevel() {
        return uniqueTileZoomLevel;
    }

    @Override
    public List getViewOverlays() {
        return Collections.unmodifiableList(viewOverlays);
    }

    public Rect getViewRect() {
        return viewRect;
    }

    @Override
    public int getZoomLevel() {
        return zoomLevel;
    }

    @Override
    public void onDraw(final Canvas cv) {
        // Before initialize, nothing is drawn and only the background shows.
        if(initialized) {
            if(!rotated)
                drawTiles(cv, zoomLevel, false);
            else
                drawRotatedTiles(cv, false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever size the parent offers, ignoring the measure mode.
        final int w = View.MeasureSpec.getSize(widthMeasureSpec);
        final int h = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.viewWidth = w;
        this.viewHeight = h;

        // Integer halves; tiles and rotation pivot on this point.
        this.centerX = w / 2;
        this.centerY = h / 2;

        this.viewRect.right = w;
        this.viewRect.bottom = h;

        /* Find the lowest zoom level whose map is larger than the larger view dimension. */
        int tmpZoomLevel = 0;
        // Finds the lowest zoom at which the full map (2^z tiles) is wider than the larger view
        // side, testing zoom 0 up to 11. For 800 pixels and 256-pixel tiles, zoom 2 is the first
        // with 800/1024 < 1. If none qualifies, the old value stays.
        if (w > 0 && h > 0) {
            final int max = Math.max(w, h);
            while ((tmpZoomLevel < 12)) {
                if ((max / (pow2(tmpZoomLevel) * tileSize)) < 1) {
                    uniqueTileZoomLevel = tmpZoomLevel;
                    break;
                } else {
                    tmpZoomLevel++;
                    continue;
                }
            }
        }

        // Fires only once, even over later resizes.
        if(!callbackNotified && callback != null) {
            callback.onMapReady();
            callbackNotified = true;
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        boolean result = true;

        // During an animation, events are swallowed and true is returned. The callback may consume
        // an event first by returning true from onTouchIntercept.
        if (!animating && (callback == null || !callback.onTouchIntercept(ev))) {
            // If the gesture detector consumes the event, the callback's intercept is called again
            // and its result ignored.
            if (gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
                if (callback != null)
                    callback.onTouchIntercept(ev);
            } else {
                // getAction is not masked, so multi-touch pointer actions fall to the default
                // case.
                switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (dragEnabled) {
                        // Start of the drag; move events measure the pan from here.
                        touchStartX = (int) ev.getX();
                        touchStartY = (int) ev.getY();
                    } else {
                        result = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (dragEnabled) {
                        // Converts the center latitude to a world pixel row, subtracts the
                        // vertical pan, converts back and clamps. Dragging down (positive panY)
                        // moves the center north.
                        final double latDiff = clampLatitude(GroundResolution.pixelYToLatitude(GroundResolution.latitudeToPixelY(getLatitude(), zoomLevel, tileSize) - panY, zoomLevel, tileSize));
                        // Same for longitude, without wrapping here.
                        final double lonDiff = GroundResolution.pixelXToLongitude(GroundResolution.longitudeToPixelX(getLongitude(), zoomLevel, tileSize) - panX, zoomLevel, tileSize);

                        // The pan is reset before the new center is set, so the drag offset is not
                        // applied twice.
                        panX = panY = 0;

                        setCenterTiles(CoordinateUtils.toLatitudeE6(latDiff), CoordinateUtils.toLongitudeE6(lonDiff));

                        invalidate();
                    } else {
                        result = false;
                    }
                    lastTouchTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragEnabled) {
                        // The pan is the total offset from the touch start, not the change since
                        // the last event.
                        panX = (int) ev.getX() - touchStartX;
                        panY = (int) ev.getY() - touchStartY;

                        // In rotated mode, the screen drag is rotated by the heading into map
                        // axes. With heading 90, a drag of (10, 0) becomes (0, 10).
                        if(rotated) {
                            Point p = new Point(panX, panY);
                            rotateMatrix.reset();
                            rotateMatrix.setRotate(heading, 0, 0);
                            float[] pts = {p.x, p.y};
                            rotateMatrix.mapPoints(pts);
                            panX = (int)pts[0];
                            panY = (int)pts[1];
                        }

                        invalidate();
                    } else {
                        result = false;
                    }
                    break;
                default:
                    result = false;
                    break;
                }

                // Called after every manually handled event, whatever the result.
                if (callback != null)
                    callback.onTouchUnhandled(ev);
            }
        }

        return result;
    }

    public void setBaseScale(float scale) {
    }

    public void setDoubleClickZoomEnabled(boolean enabled) {
        this.doubleClickZoomEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public final void setHeading(float heading) {
        // Heading in degrees, as used by canvas.rotate; postInvalidate allows callers off the UI
        // thread.
        this.heading = heading;

        postInvalidate();
    }

    /**
     * Set the center-coordinates of the displayed coordinates.
     */
    public void setMapCenter(final Location loc) {
        // The cast truncates toward zero; there is no redraw.
        int latE6_1 = (int) (loc.getLatitude() * 1E6);
    	int lonE6_1 = (int) (loc.getLongitude() * 1E6);

        this.setCenterTiles(latE6_1, lonE6_1);
    }

    @Override
    public void setMapCenter(final AGeoPoint origin) {
        // Takes the point's microdegree values directly.
        this.setCenterTiles(origin.getLatitudeE6(), origin.getLongitudeE6());
    }

    public void setOffline(boolean aflag) {
        // Ignored before initialize.
        if(tileLoader != null)
            tileLoader.setOffline(aflag);
    }

    public void setRotated(boolean rotated) {
        // Dither and filtering stay on while rotated so rotated bitmaps are smoothed; no redraw is
        // triggered.
        this.rotated = rotated;
        paint.setDither(this.rotated);
        paint.setFilterBitmap(this.rotated);
    }

    /**
     * When true, zoomIn and zoomOut post animation messages instead of changing the zoom directly.
     */
    private boolean showZoomAnimation;
    /**
     * Cached projection rebuilt by getProjection.
     */
    private TileProjection projection;

    public void setShowZoomAnimation(boolean flag) {
        this.showZoomAnimation = flag;
    }

    public void setTapZoomEnabled(boolean enabled) {
    }

    /**
     * Sets the tile cache of the base layer.
     * @param aTileCache Must not be null.
     * @throws IllegalArgumentException if aTileCache is null.
     */
    public final synchronized void setTileCache(TileCacheInfo aTileCache) {
        // Null is rejected before any state changes.
        if(aTileCache == null)
            throw new IllegalArgumentException();

        // Replacing a cache cancels queued requests and empties the loader's cache; this relies on
        // tileLoader existing once a cache is set.
        if(this.tileCache != null) {
            tileLoader.cancelPendingRequests();
            tileLoader.cache.clear();
        }

        this.tileCache = aTileCache;
        // tileSize follows the new cache; no redraw is triggered.
        this.tileSize = this.tileCache.getTileSize();
    }

    public final synchronized void setTiledOverlayTileCache(TileCacheInfo tiledOverlayCache) {
        // Null turns the overlay layer off.
        if(tiledOverlayCache == null) {
            this.tiledOverlayCache = null;
        } else if(this.tileCache == null || tiledOverlayCache.getTileSize() != this.tileCache.getTileSize()){
            throw new IllegalArgumentException("The tiled overlay must have the same tile size as the base layer!");
        } else
            this.tiledOverlayCache = tiledOverlayCache;
    }
}
