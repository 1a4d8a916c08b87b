/*
 * Displays a tiled map on an Android View, with panning, zooming, touch handling and layers drawn
 * on top. loadVisibleTiles turns the current latitude, longitude and zoom level into pixel offsets
 * and a range of tiles, asks TileLoader for each one, and drawTile paints any bitmap it returns
 * into frontBitmap. Tiles reported later arrive through onTileEvent. Gestures and zoom animation
 * only change tileMatrix, which onDraw uses to transform frontBitmap. Before a new tile is
 * painted, a non-identity matrix is baked into backBitmap, the two bitmaps are swapped and the
 * matrix is reset. The two-argument constructor does not call initialize, so initialize or
 * initializeFull must run before use, and setupTileLoader runs again on every size change.
 */
package de.miberen.tilemapview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;

import de.miberen.tilemapview.layers.Layer;
import de.miberen.tilemapview.model.AGeoPoint;
import de.miberen.tilemapview.model.BBoxE6;
import de.miberen.tilemapview.util.CoordinateUtils;
import de.miberen.tilemapview.util.MatrixAnimator;
import de.miberen.tilemapview.util.ScratchBuffer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Exposes itself to layers and callers as MapController, MapProvider and MapRenderer. Shared state
 * is locked either on this instance or on tileMatrix.
 */
public class TileMapView2 extends View implements MapController, MapProvider, MapRenderer {

    /**
     * The two timeouts are added to the down time to schedule message 123 on the handler.
     */
    private static final int tapTimeout = ViewConfiguration.getTapTimeout();
    private static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();

    /* Intialization */
    private boolean initialized = false;
    /**
     * Refreshed on every size change; it decides whether baseScale is applied and which scale
     * listener is installed.
     */
    private boolean hardwareAccelerated = false;

    /**
     * Only zoomIn and zoomOut read this flag; zoomTo never animates.
     */
    private boolean showZoomAnimation;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    /**
     * Position of a single-pointer down, used to measure how far a later move has drifted.
     */
    private float pressX, pressY;
    float lastX, lastY;
    /**
     * Compared against the squared drift distance, so no square root is needed.
     */
    private int touchSlopSquared;

    /**
     * Keeps onMapReady to at most one call, even though setupTileLoader runs again on each resize.
     */
    private boolean readyNotified;

    /* Properties */
    private int viewWidth;
    private int viewHeight;

    /**
     * Half the view size, set in onSizeChanged; used as the default pivot and as the map-center
     * pixel.
     */
    int centerX;
    int centerY;
    /**
     * True while applyScale holds a scale other than 1 in tileMatrix; onDraw then skips baseScale
     * and the map overlays.
     */
    boolean zooming;

    /**
     * Created on the first keyed add; maps each LayerKey to its layer so unkeyed layers can be
     * inserted below priority-1 keyed ones.
     */
    private HashMap layerKeys;

    /**
     * The paint, canvas, matrix and half sizes below are created together on the first
     * renderToBitmap call and kept until recycleBuffers clears them.
     */
    private Paint drawPaint;
    private Canvas offscreenCanvas;
    private Matrix offscreenMatrix;
    private int offscreenHalfWidth;
    private int offscreenHalfHeight;

    /**
     * When set, drawTile refuses to paint and onDraw skips the map overlays.
     */
    boolean overlaysSuppressed;

    GroundResolution projection;

    /**
     * Reused across animations; holds the target matrix that the zoom animation moves tileMatrix
     * toward.
     */
    private Matrix animStartMatrix;
    MatrixAnimator matrixAnimator;

    /**
     * Transform from frontBitmap to the screen; identity means frontBitmap already matches the
     * current offsets. Also used as a lock by drawing and gesture code.
     */
    Matrix tileMatrix;
    /**
     * Captured from the canvas in onDraw when hardware accelerated; geo/screen conversions apply
     * it, or its inverse, whenever baseScale is not 1.
     */
    private Matrix scaleMatrix;
    private Matrix invertedScaleMatrix;

    /**
     * frontBitmap is the one shown; backBitmap is the scratch target when the matrix is baked in,
     * after which the two swap roles.
     */
    private Bitmap frontBitmap;
    private Bitmap backBitmap;
    private Canvas bitmapCanvas;

    private File rootDir;
    private File cacheDir;

    private TileLoader tileLoader;

    TileCacheInfo tileCacheInfo;
    /**
     * Optional second tile source drawn over each base tile; it must share the base tile size.
     */
    private TileCacheInfo overlayTileCacheInfo;

    double longitude;
    double latitude;
    int zoomLevel;
    /**
     * Drawn only when not zooming and not suppressed, whereas viewOverlays are drawn on every
     * frame.
     */
    private ArrayList mapOverlays = new ArrayList();

    private ArrayList viewOverlays = new ArrayList();

    /**
     * Shared scratch for point mapping, used by the scale-matrix helpers and screenToGeo.
     */
    float[] scratchPoints = new float[2];


    /**
     * World-pixel coordinates, at the current zoom, of the view's top-left corner; recomputed in
     * loadVisibleTiles.
     */
    double offsetX, offsetY;
    int tileSize = 256;
    /**
     * Inclusive tile range covering the view; the index fields are the loop variables in
     * loadVisibleTiles.
     */
    private long tileMinX, tileMaxX, tileMinY, tileMaxY;
    private long tileIndexX, tileIndexY;

    private Rect viewRect = new Rect();
    TileMapViewCallback callback;

    private boolean active = true;

    private Handler handler = new TapHandler(this);
    /**
     * Sorts requested tiles by their relation to the center tile set just before sorting.
     */
    private TileOrderComparator tileComparator = new TileOrderComparator();


    /**
     * Lowest zoom at which the world is wider than the view's longest side; below it,
     * containsPoint and the tile-range math treat the world as smaller than the view.
     */
    int uniqueTileLevel;

    private Paint strokePaint;

    /**
     * Extra display scale on top of tileMatrix; setBaseScale changes it only when hardware
     * accelerated.
     */
    float baseScale = 1;

    boolean tapZoomEnabled = true;
    private boolean offline;

    /**
     * Reused by fillBoundingBox to avoid allocating a point per call.
     */
    private AGeoPoint topLeftGeo = new AGeoPoint();
    private AGeoPoint bottomRightGeo = new AGeoPoint();
    TouchHandler touchHandler = new TouchHandler(this);

    float[] matrixValues = new float[9];

    private ScratchBuffer scratchBuffer = new ScratchBuffer();

    private float[] tmpCoords = new float[2];
    private RectF tmpRect = new RectF();

    /**
     * Sets only the background here; initialize must still be called before the view can draw or
     * handle touches.
     */
    public TileMapView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(DrawableIds.tile_loading);
    }

    public TileMapView2(Context context, File rootDirectory,
                        TileCacheInfo tileCacheInfo, TileMapViewCallback callback, Drawable defaultTile) {
        super(context);
        initialize(context, rootDirectory, tileCacheInfo, callback, defaultTile);
    }

    /**
     * Keeps latitude within ±85 degrees, e.g. 89.5 becomes 85 and -90 becomes -85; other values
     * pass through unchanged.
     */
    private double clampLatitude(double latToChk) {
        if (latToChk < -85) {
            return -85;
        } else {
            if (latToChk > 85) {
                return 85;
            }
        }

        return latToChk;
    }

    /**
     * Multiplies the cosine of the latitude (converted from degrees to radians) by the constant,
     * then divides by the world width in pixels, tileSize shifted left by zoom, times scale.
     * Example: latitude 0, zoom 0, tileSize 256 and scale 1 give about 156543 meters per pixel.
     */
    private double calcMetersPerPixel(int zoom, float scale) {
        return Math.cos(latitude * 0.017453292519943295) * 4.0075016686E07 / (((long) tileSize << zoom) * scale);
    }

    /**
     * Builds the target matrix: the current tileMatrix scaled by toScale about the zoom point,
     * then moved so that point lands at the view center. Example: center (240,400) and point
     * (100,200) give a move of (140,200). MatrixAnimator is started from tileMatrix toward that
     * target.
     */
    private void animateZoom(float fromScale, float toScale, PointF zoomPoint, AGeoPoint geoPoint) {
        float moveX = centerX - zoomPoint.x;
        float moveY = centerY - zoomPoint.y;

        com.b.a.m va = com.b.a.m.a(new float[]{0.0F, 1.0F});
        if (animStartMatrix == null) {
            animStartMatrix = new Matrix();
        }

        // tileMatrix is copied under its lock because drawing and gesture code change it
        // concurrently.
        synchronized (tileMatrix) {
            animStartMatrix.set(tileMatrix);
        }
        animStartMatrix.postScale(toScale, toScale, zoomPoint.x, zoomPoint.y);
        animStartMatrix.postTranslate(moveX, moveY);

        if (matrixAnimator == null) {
            matrixAnimator = new MatrixAnimator();
        }

        matrixAnimator.start(tileMatrix, animStartMatrix);

        va.a(350);
        va.a(new AccelerateDecelerateInterpolator());

        va.a(new ZoomAnimStartListener(this, geoPoint));

        va.a(new ZoomAnimEndListener(this));

        va.a();
    }

    /**
     * setScale replaces tileMatrix outright, so any pending pan is discarded; zooming is set under
     * the same lock.
     */
    private void applyScale(float scale, PointF pivot) {
        if (pivot == null) {
            pivot = new PointF(centerX, centerY);
        }
        synchronized (tileMatrix) {
            tileMatrix.setScale(scale, scale, pivot.x, pivot.y);
            zooming = scale != 1.0f;
        }
    }

    /**
     * Works in place on scratchPoints, mapping them through the inverse of the captured canvas
     * matrix only when baseScale is not 1.
     */
    private void invertScalePoints(float[] pts) {
        if (baseScale != 1.0f) {
            getScaleMatrixInverse().mapPoints(scratchPoints);
        }
    }

    /**
     * Returns false without changes when the point lies outside the world, or when the level
     * clamped to 0..maxZoom equals the current one. Without animation it scales tileMatrix by 2 to
     * the power of the level difference around the point, pans that point to the center, adopts
     * the point's geo position as the new center and reloads tiles. With animation it bakes the
     * matrix, updates zoomLevel and leaves the rest to animateZoom.
     */
    private boolean zoomAround(int newZoomLevel, PointF zoomPoint, boolean animate) {

        if (zoomPoint != null) {
            if (!containsPoint(zoomPoint)) {
                return false;
            }
        }

        // dont 'scale' if the zoom level wont be changed
        newZoomLevel = Math.max(0, Math.min(tileCacheInfo.getMaxZoom(), newZoomLevel));
        // Example: with maxZoom 18 and a current level of 18, a request for 19 clamps to 18 and
        // returns false.
        boolean zoomLevelChanged = newZoomLevel != zoomLevel;
        if (!zoomLevelChanged) {
            return false;
        }

        AGeoPoint centerPoint = null;
        // With no point, zooming happens about the center, so latitude and longitude stay as they
        // are.
        if (zoomPoint == null) {
            zoomPoint = new PointF(centerX, centerY);
        } else {
            centerPoint = screenToGeo(zoomPoint.x, zoomPoint.y, null);
        }

        int zoomDiff = newZoomLevel - zoomLevel;

        // Example: a zoomDiff of 3 gives a factor of 8, and a zoomDiff of -2 gives 1/(1<<2) =
        // 0.25.
        float zoomFactor = 1f;
        if (zoomDiff >= 0) {
            zoomFactor = 1 << zoomDiff;
        } else {
            zoomFactor = (float) 1 / (1 << -zoomDiff);
        }

        if (!animate) {
            // The scale must come first so that the pan moves the already scaled zoom point onto
            // the center.
            scaleBy(zoomFactor, zoomFactor, zoomPoint.x, zoomPoint.y);
            panBy(centerX - zoomPoint.x, centerY - zoomPoint.y);

            if (centerPoint != null) {
                latitude = centerPoint.getLatitude();
                longitude = centerPoint.getLongitude();
            }
            zoomLevel = newZoomLevel;

            // Tiles are requested only after zoomLevel and the center are updated, so the new
            // range is computed for the new level.
            loadVisibleTiles();
            postInvalidate();

            if (callback != null) {
                callback.onZoomLevelChanged(newZoomLevel);
            }
        } else {
            // Baking the matrix first makes the animation start from the image that is actually
            // shown.
            if (!isMatrixIdentity()) {
                swapBuffers();
            }
            synchronized (this) {
                zoomLevel += zoomDiff;
            }
            AGeoPoint c = centerPoint != null ? centerPoint : screenToGeo(zoomPoint.x, zoomPoint.y, null);
            // Converts the pivot back into unscaled coordinates before it is used as the scale
            // center.
            invertScalePoint(zoomPoint);
            animateZoom(1f, zoomFactor, zoomPoint, c);
        }

        return true;
    }


    /**
     * Returns true only if the tile was painted into frontBitmap. It rejects null or recycled
     * bitmaps, an inactive view, suppressed overlays, tiles from another zoom level and tiles
     * outside the view window. Example: tile x=3 with tileSize 256 gives tileXpix 768; with
     * offsetX 700 the tile is drawn at left 68.
     */
    private synchronized boolean drawTile(TileIndex tileIndex, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || !active || overlaysSuppressed || tileIndex.zoom != zoomLevel) {
            return false;
        }

        int tileXpix = tileIndex.x * tileSize;
        int tileYpix = tileIndex.y * tileSize;

        if (offsetX - tileXpix > tileSize) {
            return false;
        }
        if (offsetX + viewWidth < tileXpix) {
            return false;
        }
        if (offsetY - tileYpix > tileSize) {
            return false;
        }
        if (offsetY + viewHeight < tileYpix) {
            return false;
        }

        // Existing pixels are first redrawn through the pending matrix into backBitmap and the
        // matrix is reset. New tiles use untransformed offset coordinates and would otherwise not
        // line up with the shown image.
        if (!isMatrixIdentity()) {
            backBitmap.eraseColor(0xffeeeeee);

            bitmapCanvas.setBitmap(backBitmap);
            synchronized (tileMatrix) {
                bitmapCanvas.drawBitmap(frontBitmap, tileMatrix, null);
                tileMatrix.reset();
            }
            Bitmap last = frontBitmap;
            frontBitmap = backBitmap;
            backBitmap = last;
        }

        float left = (float) (tileXpix - offsetX);
        float top = (float) (tileYpix - offsetY);

        bitmapCanvas.drawBitmap(bitmap, left, top, null);

        /*
         * if configured draw an overlay tile on the base tile
         */
        if (overlayTileCacheInfo != null && !tileIndex.skipOverlay && overlayTileCacheInfo.isZoomValid(tileIndex.x, tileIndex.y, tileIndex.zoom)) {
            // The overlay tile uses the base tile's x, y and zoom, and is drawn only if getTile
            // returns a bitmap right away.
            TileIndex ovrlTileIdx = new TileIndex(overlayTileCacheInfo, tileIndex.x, tileIndex.y, tileIndex.zoom);
            Bitmap ovrlBmp = tileLoader.getTile(ovrlTileIdx);

            if (ovrlBmp != null) {
                bitmapCanvas.drawBitmap(ovrlBmp, left, top, null);
            }
        }

        return true;
    }

    /**
     * Rounds through double; exact for the small zoom exponents used here.
     */
    private int pow2(int exp) {
        return (int) Math.pow(2, exp);
    }

    /**
     * Moves only the image; latitude and longitude stay unchanged, so callers update them
     * separately.
     */
    final void panBy(float offsetX, float offsetY) {
        synchronized (tileMatrix) {
            tileMatrix.postTranslate(offsetX, offsetY);
        }
    }

    /**
     * Converts the center to world pixels, subtracts the drag distance and converts back, wrapping
     * longitude and clamping latitude. A positive offsetX moves the center west. tileMatrix is not
     * touched.
     */
    final synchronized void scrollBy(float offsetX, float offsetY) {
        double newX = GroundResolution.lonToPixelX(longitude, zoomLevel, tileSize) - offsetX;

        newX = GroundResolution.pixelXToLon(newX, zoomLevel, tileSize);
        longitude = CoordinateUtils.wrapLongitude(newX);

        double newY = GroundResolution.latToPixelY(latitude, zoomLevel, tileSize) - offsetY;

        newY = GroundResolution.pixelYToLat(newY, zoomLevel, tileSize);
        latitude = clampLatitude(newY);
    }

    /**
     * Only below uniqueTileLevel, where the world is smaller than the view, does it check that the
     * point lies on the world square. Example: zoom 0, tileSize 256, offsetX -112 gives an x range
     * of 112 to 368. At higher levels every point counts as inside.
     */
    private boolean containsPoint(PointF p) {
        if (zoomLevel < uniqueTileLevel) {
            int size = pow2(zoomLevel) * tileSize;
            float startX = (float) Math.floor(-offsetX);
            float startY = (float) Math.floor(-offsetY);

            synchronized (tmpRect) {
                tmpRect.set(startX, startY, startX + size, startY + size);
                if (!tmpRect.contains(p.x, p.y)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Changes p in place and returns it; when baseScale is 1 the point is returned untouched.
     */
    private PointF applyScaleMatrix(PointF p) {
        if (baseScale != 1f) {
            scratchPoints[0] = p.x;
            scratchPoints[1] = p.y;
            scaleMatrix.mapPoints(scratchPoints);
            p.x = scratchPoints[0];
            p.y = scratchPoints[1];
        }
        return p;
    }

    private void invertScalePoint(PointF p) {
        if (baseScale != 1f) {
            scratchPoints[0] = p.x;
            scratchPoints[1] = p.y;
            invertScalePoints(scratchPoints);
            p.x = scratchPoints[0];
            p.y = scratchPoints[1];
        }
    }

    /**
     * The inverse is recomputed on every call because onDraw may have replaced scaleMatrix.
     */
    final Matrix getScaleMatrixInverse() {
        scaleMatrix.invert(invertedScaleMatrix);
        return invertedScaleMatrix;
    }

    @SuppressLint("NewApi")
    private void updateHardwareAccelerated() {
        // isHardwareAccelerated exists only from API 11, so on older devices the flag stays false.
        if (Build.VERSION.SDK_INT >= 11) {
            hardwareAccelerated = isHardwareAccelerated();
        }
    }

    /**
     * Needs both initialize and a non-zero size, and runs from initializeFull and onSizeChanged;
     * whichever happens last does the real setup.
     */
    private void setupTileLoader() {
        if (!initialized || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }

        /*
         * By comparing the view size and the tile size get the zoom level unique
         * tiles will be around the size of the view (not twice)
         */
        int maxDim = Math.max(viewWidth, viewHeight);
        // Integer division finds the first level whose world width reaches the longest side.
        // Example: maxDim 800, tileSize 256: i=0 gives 3, i=1 gives 1, i=2 gives 0, so the level
        // is 2. If no level below maxZoom qualifies, the previous value is kept.
        for (int i = 0; i < tileCacheInfo.getMaxZoom(); i++) {
            if (((long) maxDim) / (pow2(i) * tileSize) < 1) {
                uniqueTileLevel = i;
                DebugLog.log("uniqeTileLevel: " + uniqueTileLevel);
                break;
            }
        }

        // Loader capacity is (whole tiles per row + 2) × (whole tiles per column + 2); for 480x800
        // with 256-pixel tiles that is (1+2)×(3+2) = 15.
        int pendingRequestTiles = ((int) (Math.floor(viewWidth / tileSize) + 2)) * ((int) (Math.floor(viewHeight / tileSize) + 2));
        // The old loader is drained and shut down before it is replaced, so its requests do not
        // outlive it.
        if (tileLoader != null) {
            tileLoader.clearQueue();
            tileLoader.cancel();
            tileLoader.shutdown();
        }
        tileLoader = new TileLoader(pendingRequestTiles, rootDir, cacheDir, this);
        tileLoader.setOffline(offline);
        // Both buffers are view-sized RGB_565 bitmaps with no alpha; they are filled with light
        // grey until tiles arrive.
        frontBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
        backBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
        frontBitmap.eraseColor(0xffeeeeee);

        bitmapCanvas = new Canvas(frontBitmap);

        loadVisibleTiles();

        if (!readyNotified && callback != null) {
            callback.onMapReady();
            readyNotified = true;
        }
    }

    /**
     * Does nothing until the loader exists and the view has a size. It recomputes the offsets,
     * builds the visible tile range, sorts it around the center tile and draws every tile getTile
     * returns at once; onTileEvent draws tiles reported later.
     */
    final void loadVisibleTiles() {
        if (!active || viewWidth == 0 || tileSize == 0 || tileLoader == null) {
            return;
        }

        synchronized (this) {
            // Example: a center at world pixel X 1000 with centerX 240 gives offsetX 760.
            offsetX = GroundResolution.lonToPixelX(longitude,
                    zoomLevel, tileSize) - centerX;
            offsetY = GroundResolution.latToPixelY(latitude,
                    zoomLevel, tileSize) - centerY;

            if (zoomLevel >= uniqueTileLevel) {
                // -(ceil(-a)) equals floor(a), so an offsetX of -100 with 256-pixel tiles gives
                // tileMinX -1.
                tileMinX = (long) -(Math.ceil(-offsetX / (double) tileSize));
                tileMinY = (long) -(Math.ceil(-offsetY / (double) tileSize));

                tileMaxX = (long) ((offsetX + viewWidth) / tileSize);
                tileMaxY = (long) ((offsetY + viewHeight) / tileSize);
            } else {
                // Below uniqueTileLevel the range comes from GroundResolution's pixel-to-tile
                // conversions instead of plain division.
                tileMinX = GroundResolution.pixelToTileX(offsetX, zoomLevel, tileSize);

                tileMinY = GroundResolution.pixelToTileY(offsetY, zoomLevel, tileSize);

                tileMaxX = GroundResolution.pixelToTileX(offsetX + viewWidth, zoomLevel, tileSize);

                tileMaxY = GroundResolution.pixelToTileY(offsetY + viewHeight, zoomLevel, tileSize);
            }

            ArrayList<TileIndex> tiles2load = new ArrayList<TileIndex>();

            for (tileIndexY = tileMaxY; tileIndexY >= tileMinY; --tileIndexY) {
                for (tileIndexX = tileMaxX; tileIndexX >= tileMinX; --tileIndexX) {
                    tiles2load.add(new TileIndex(tileCacheInfo, (int) tileIndexX, (int) tileIndexY, zoomLevel));
                }
            }

            // The center tile is set on the shared comparator before sorting.
            tileComparator.centerTileX = (int) GroundResolution.pixelToTileX(offsetX + centerX, zoomLevel, tileSize);
            tileComparator.centerTileY = (int) GroundResolution.pixelToTileY(offsetY + centerY, zoomLevel, tileSize);
            Collections.sort(tiles2load, tileComparator);

            for (TileIndex tileIndex : tiles2load) {
                Bitmap bmp = tileLoader.getTile(tileIndex);
                if (bmp != null) {
                    drawTile(tileIndex, bmp);
                }
            }
        }
    }

    /**
     * Return true if the internal matrix is the identity matrix.
     */
    private boolean isMatrixIdentity() {
        synchronized (tileMatrix) {
            return tileMatrix.isIdentity();
        }
    }

    /**
     * Redraws frontBitmap through tileMatrix into backBitmap, resets the matrix and swaps the two
     * bitmaps, exactly as drawTile does.
     */
    private synchronized void swapBuffers() {
        backBitmap.eraseColor(0xffeeeeee);

        bitmapCanvas.setBitmap(backBitmap);
        bitmapCanvas.drawBitmap(frontBitmap, tileMatrix, null);
        tileMatrix.reset();
        Bitmap last = frontBitmap;
        frontBitmap = backBitmap;
        backBitmap = last;
    }

    private void onRelease() {
    }

    /**
     * Searches from the maximum zoom down for the first level whose view, in meters at the current
     * latitude and baseScale, exceeds both sizes. Returns -1 if none above 0 qualifies; level 0 is
     * never returned.
     */
    public int zoomLevelForSize(float width, float height) {
        int screenW = viewWidth;
        int screenH = viewHeight;
        int maxZoom = getTileCache().getMaxZoom();

        for (int i = maxZoom; i > 0; --i) {
            double zf = calcMetersPerPixel(i, baseScale);

            if (screenW * zf > width && screenH * zf > height) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Width is the longer of the north and south edges and height the longer of the east and west
     * edges, measured as great-circle distances, then passed to zoomLevelForSize.
     */
    @Override
    public int zoomLevelForBBox(BBoxE6 bbox) {
        AGeoPoint en = new AGeoPoint(bbox.getNorthLatitude(), bbox.getEastLongitude());
        AGeoPoint enw = new AGeoPoint(bbox.getNorthLatitude(), bbox.getWestLongitude());
        AGeoPoint ens = new AGeoPoint(bbox.getSouthLatitude(), bbox.getEastLongitude());
        AGeoPoint ensw = new AGeoPoint(bbox.getSouthLatitude(), bbox.getWestLongitude());
        float meterW = (float) Math.max(en.greatCircleDistance(enw), ens.greatCircleDistance(ensw));
        float meterH = (float) Math.max(en.greatCircleDistance(ens), enw.greatCircleDistance(ensw));
        return zoomLevelForSize(meterW, meterH);
    }

    @Override
    public PointF geoToScreen(double lat, double lon, PointF screen) {
        return applyScaleMatrix(projection.geoToScreen(lat, lon, screen));
    }

    @Override
    public PointF locationToScreen(Location loc, PointF screen) {
        return applyScaleMatrix(projection.locationToScreen(loc, screen));
    }

    @Override
    public PointF geoPointToScreen(AGeoPoint geoPoint, PointF screen) {
        return applyScaleMatrix(projection.geoPointToScreen(geoPoint, screen));
    }

    @Override
    public AGeoPoint screenToGeo(float x, float y, AGeoPoint geoPoint) {
        scratchPoints[0] = x;
        scratchPoints[1] = y;
        invertScalePoints(scratchPoints);
        return projection.screenToGeo(scratchPoints[0], scratchPoints[1], geoPoint);
    }

    @Override
    public void cancelTileRequests() {
        if (tileLoader != null) {
            tileLoader.cancel();
        }
    }

    /**
     * Pans the shown image by the pixel difference between the old and new center so existing
     * content stays in place, then stores the new center and loads tiles. Example: old X 1000 and
     * new X 1100 give dX -100, shifting the image 100 pixels left.
     */
    public void moveCenterTo(double latitude, double longitude) {
        synchronized (this) {
            double oldX = GroundResolution.lonToPixelX(this.longitude, zoomLevel, tileSize);
            double newX = GroundResolution.lonToPixelX(longitude, zoomLevel, tileSize);

            double dX = oldX - newX;

            double oldY = GroundResolution.latToPixelY(this.latitude, zoomLevel, tileSize);
            double newY = GroundResolution.latToPixelY(latitude, zoomLevel, tileSize);

            double dY = oldY - newY;

            panBy((float) dX, (float) dY);
            this.latitude = latitude;
            this.longitude = longitude;
        }

        loadVisibleTiles();
    }

    void scaleBy(float sx, float sy, float px, float py) {
        synchronized (tileMatrix) {
            tileMatrix.postScale(sx, sy, px, py);
        }
    }

    @Override
    public void onTileEvent(int what, TileIndex tileIdx) {
        if (!active) {
            return;
        }

        switch (what) {
            case 1:
                if (tileIdx.zoom == zoomLevel) {
                    boolean needsRedraw = drawTile(tileIdx, tileLoader.getTile(tileIdx));
                    if (needsRedraw) {
                        postInvalidate();
                    }
                }
                break;
            case 3:
                if (tileIdx.zoom == zoomLevel) {
                    tileLoader.getTile(tileIdx);
                }
                break;
            default:
        }
    }

    /**
     * Starts at latitude 0, longitude 0 and zoom 0.
     */
    public void initialize(Context context, File rootDirectory,
                           TileCacheInfo tileCacheInfo, TileMapViewCallback callback, Drawable defaultTile) {
        initializeFull(context, rootDirectory, tileCacheInfo, callback, defaultTile, 0, 0, 0);
    }

    public void initializeFull(Context context, File rootDirectory,
                               TileCacheInfo tileCacheInfo, TileMapViewCallback callback, Drawable defaultTile, double latitude, double longitude,
                               int zoomLevel) {

        this.rootDir = rootDirectory;

        // At first setup the loader does not exist yet, so setTileCache only records the cache and
        // tile size; its loadVisibleTiles returns early.
        setTileCache(tileCacheInfo);

        this.callback = callback;

        /* make sure a .nomedia file exists in the root directory of the tile cache */
        File f;
        try {
            f = new File(rootDir, ".nomedia");
            if (!f.exists()) {
                f.createNewFile();
            }
        } catch (IOException e) {
            // A failure to create the marker file is only logged and setup continues.
            DebugLog.log(e);
        }

        cacheDir = context.getCacheDir();

        projection = new GroundResolution(this);
        tileMatrix = new Matrix();

        if (defaultTile != null) {
            setBackgroundDrawable(defaultTile);
        } else {
            setBackgroundResource(DrawableIds.tile_loading);
        }

        scaleMatrix = new Matrix();
        invertedScaleMatrix = new Matrix();


        // Without this the View would skip onDraw, since it has only a background.
        setWillNotDraw(false);

        // Used only when baseScale is above 1, to filter the enlarged bitmap.
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1);
        strokePaint.setAntiAlias(true);
        strokePaint.setFilterBitmap(true);
        strokePaint.setDither(true);

        this.latitude = latitude;
        this.longitude = longitude;
        this.zoomLevel = zoomLevel;

        // Must be set before setupTileLoader, which returns early otherwise.
        this.initialized = true;

        setupTileLoader();

        gestureDetector = new GestureDetector(getContext(), new GestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);

        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Squared once here so onTouchEvent can compare it against squared distances.
        touchSlopSquared = touchSlop * touchSlop;
    }

    @Override
    public void drawToBitmap(Bitmap bmp) {
        // Centers the output on the view center, with no extra scale and no skipped layers.
        renderToBitmap(bmp, centerX, centerY, 1f, null);
    }

    @Override
    public synchronized void renderToBitmap(Bitmap bmp, int mapCenterX, int mapCenterY, float additionalScale, ArrayList renderLayerSkipList) {
        if (offscreenCanvas == null) {
            drawPaint = new Paint();
            drawPaint.setDither(true);
            drawPaint.setFilterBitmap(true);
            drawPaint.setAntiAlias(true);
            offscreenCanvas = new Canvas(bmp);
            offscreenMatrix = new Matrix();
            offscreenHalfWidth = (bmp.getWidth() >> 1);
            offscreenHalfHeight = (bmp.getHeight() >> 1);
        }
        offscreenCanvas.drawColor(0xffcccccc);

        int dX = (-mapCenterX + offscreenHalfWidth);
        int dY = (-mapCenterY + offscreenHalfHeight);

        offscreenMatrix.set(tileMatrix);
        offscreenMatrix.postScale(baseScale, baseScale, centerX, centerY);
        offscreenMatrix.postTranslate(dX, dY);

        offscreenCanvas.drawBitmap(frontBitmap, offscreenMatrix, drawPaint);

        int s = mapOverlays.size();
        if (s > 0) {
            offscreenCanvas.save(Canvas.MATRIX_SAVE_FLAG);
            offscreenCanvas.translate(dX, dY);
            for (int i = 0; i < s; i++) {
                Layer layer = (Layer) mapOverlays.get(i);
                if (renderLayerSkipList == null || !renderLayerSkipList.contains(layer.getClass())) {
                    layer.draw(offscreenCanvas, this);
                }
            }
            offscreenCanvas.restore();
        }
    }

    @Override
    public void addLayer(Layer layer) {
        addLayerWithKey(layer, null);
    }

    @Override
    public void addLayerWithKey(Layer layer, LayerKey key) {
        synchronized (mapOverlays) {
            int idx = Integer.MAX_VALUE;
            if (key != null) {
                if (layerKeys == null) {
                    layerKeys = new HashMap();
                }
                layerKeys.put(key, layer);
            } else {
                if (layerKeys != null) {
                    Set<Map.Entry> layerKeysSet = layerKeys.entrySet();
                    for (Map.Entry entry : layerKeysSet) {
                        LayerKey lk = (LayerKey) entry.getKey();
                        Object val = entry.getValue();
                        int prio = lk.priority;
                        if (prio == 1) {
                            int indexOf = mapOverlays.indexOf(val);
                            if (indexOf < idx) {
                                idx = indexOf;
                            }
                        }
                    }
                }
            }
            if (idx < 0 || idx == Integer.MAX_VALUE) {
                mapOverlays.add(layer);
            } else {
                mapOverlays.add(idx, layer);
            }
        }
    }

    @Override
    public boolean zoomTo(int newZoomLevel) {
        return zoomAround(newZoomLevel, null, false);
    }

    public boolean zoomIn(PointF fixPoint) {
        return zoomAround(zoomLevel + 1, fixPoint, showZoomAnimation);
    }

    @Override
    public void addViewLayer(Layer layer) {
        synchronized (viewOverlays) {
            viewOverlays.add(layer);
        }
    }

    @Override
    public void fillBoundingBox(BBoxE6 destBBox) {
        screenToGeo(0, 0, topLeftGeo);
        screenToGeo(viewWidth, viewHeight, bottomRightGeo);
        destBBox.set(topLeftGeo.getLatitudeE6(), bottomRightGeo.getLongitudeE6(), bottomRightGeo.getLatitudeE6(), topLeftGeo.getLongitudeE6());
    }

    @Override
    public boolean isAnimating() {
        return false;
    }

    public boolean zoomOut(PointF fixPoint) {
        return zoomAround(zoomLevel - 1, fixPoint, showZoomAnimation);
    }

    @Override
    public synchronized void recycleBuffers() {
        if (offscreenCanvas != null) {
            offscreenCanvas = null;
        }
        if (drawPaint != null) {
            drawPaint = null;
        }
        if (offscreenMatrix != null) {
            offscreenMatrix = null;
        }
        System.gc();
    }

    @Override
    public boolean removeLayer(Layer layer) {
        // Looks in mapOverlays first and falls back to viewOverlays.
        return mapOverlays.contains(layer) ? mapOverlays.remove(layer) : viewOverlays.remove(layer);
    }

    @Override
    public void requestRedraw() {
        postInvalidate();
    }

    public void clearTileQueue() {
        if (tileLoader != null) {
            tileLoader.clearQueue();
        }
    }

    /**
     * After this the view is inactive, loads stop and the bitmaps are recycled; onDraw returns
     * early because frontBitmap is null.
     */
    public synchronized void destroy() {
        this.active = false;
        onRelease();
        if (tileLoader != null) {
            tileLoader.cancel();
            tileLoader.shutdown();
        }
        if (frontBitmap != null) {
            frontBitmap.recycle();
            frontBitmap = null;
        }
        if (backBitmap != null) {
            backBitmap.recycle();
            backBitmap = null;
        }
    }

    /**
     * Returns true if the application runs on API level 11 or above and the Activity has hardware acceleration enabled.
     */
    public boolean usesHardwareLayer() {
        return hardwareAccelerated;
    }

    @Override
    public float getBaseScale() {
        return baseScale;
    }

    public long getDrawingSpeed() {
        return 0;
    }

    @Override
    public File getFileRoot() {
        return rootDir;
    }

    public float getHeading() {
        return 0;
    }

    public long getLastTouchTS() {
        return 0;
    }

    /**
     * @return the latitude
     */
    @Override
    public double getLatitude() {
        return latitude;
    }

    /**
     * @return the longitude
     */
    @Override
    public double getLongitude() {
        return longitude;
    }


    @Override
    public List getMapOverlays() {
        return Collections.unmodifiableList(mapOverlays);
    }

    @Override
    public double getMetersPerPixel() {
        // Uses the current zoom level and baseScale together with the current latitude.
        return calcMetersPerPixel(zoomLevel, baseScale);
    }

    @Override
    public int getPendingRequests() {
        return tileLoader.getPendingCount();
    }

    @Override
    public TileCacheInfo getTileCache() {
        return tileCacheInfo;
    }

    @Override
    public TileCacheInfo getTiledOverlayTileCache() {
        return overlayTileCacheInfo;
    }

    @Override
    public int getUniqueTileZoomLevel() {
        return uniqueTileLevel;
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

    public boolean isOffline() {
        return offline;
    }

    @Override
    protected void onDetachedFromWindow() {
        DebugLog.log(this.getClass().getName() + ": onDetachedFromWindow()");
        this.active = false;

        super.onDetachedFromWindow();
    }

    @SuppressLint("NewApi")
    @Override
    protected final void onDraw(Canvas canvas) {
        if (!initialized || frontBitmap == null) {
            return;
        }

        if (hardwareAccelerated) {
            canvas.save(Canvas.MATRIX_SAVE_FLAG);

            if (!zooming) {
                canvas.scale(baseScale, baseScale, centerX, centerY);
            }
        }

        synchronized (tileMatrix) {
            canvas.drawBitmap(frontBitmap, tileMatrix, baseScale > 1f ? strokePaint : null);
        }

        if (hardwareAccelerated) {
            canvas.getMatrix(scaleMatrix);
            canvas.restore();
        }

        if (!zooming && !overlaysSuppressed) {
            synchronized (mapOverlays) {
                int s = mapOverlays.size();
                for (int i = 0; i < s; i++) {
                    ((Layer) mapOverlays.get(i)).draw(canvas, this);
                }
            }
        }
        synchronized (viewOverlays) {
            int s = viewOverlays.size();
            for (int i = 0; i < s; i++) {
                ((Layer) viewOverlays.get(i)).draw(canvas, this);
            }
        }
    }

    @Override
    protected synchronized void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        boolean recycleBitmaps = false;
        viewWidth = newWidth;
        viewHeight = newHeight;
        centerX = newWidth / 2;
        centerY = newHeight / 2;
        viewRect.right = newWidth;
        viewRect.bottom = newHeight;

        if (frontBitmap != null) {
            frontBitmap.recycle();
            frontBitmap = null;
            recycleBitmaps = true;
        }
        if (backBitmap != null) {
            backBitmap.recycle();
            backBitmap = null;
            recycleBitmaps = true;
        }

        if (recycleBitmaps) {
            System.gc();
        }

        updateHardwareAccelerated();

        if (hardwareAccelerated) {
            scaleDetector = new ScaleGestureDetector(getContext(), new HardwareScaleListener(this));
        } else {
            scaleDetector = new ScaleGestureDetector(getContext(), new SoftwareScaleListener(this));
        }

        setupTileLoader();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (callback != null) {
            if (callback.onTouchIntercept(event)) {
                return true;
            }
        }

        scaleDetector.onTouchEvent(event);
        if (scaleDetector.isInProgress()) {
            // Message 123 is cancelled whenever a scale is in progress, the finger is lifted or it
            // drifts beyond the slop.
            handler.removeMessages(123);
        } else {
            if (!gestureDetector.onTouchEvent(event)) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        handler.removeMessages(123);
                        if (event.getPointerCount() == 1) {
                            lastX = event.getX();
                            pressX = lastX;
                            lastY = event.getY();
                            pressY = lastY;
                            // Scheduled only for a single-pointer down, to fire if the finger is
                            // still held after the tap and long-press timeouts combined.
                            handler.sendEmptyMessageAtTime(123, event.getDownTime() + tapTimeout + longPressTimeout);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        handler.removeMessages(123);
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        int xDiff = (int) (event.getX() - pressX);
                        int yDiff = (int) (event.getY() - pressY);
                        // Example: a slop of 8 gives 64; a drift of (6,6) gives 72, which cancels
                        // the message.
                        if (xDiff * xDiff + yDiff * yDiff > touchSlopSquared) {
                            handler.removeMessages(123);
                        }
                    }
                    default:
                }

                boolean handled = touchHandler.handleTouch(event);
                if (!handled && callback != null) {
                    callback.onTouchUnhandled(event);
                }
                // Unhandled events are also forwarded to callback.onTouchUnhandled before
                // returning.
                return handled;
            }
        }
        // Reached when a scale is in progress or the gesture detector consumed the event.
        return true;
    }

    public void setBaseScale(float baseScale) {
        // hardwareAccelerated is known only after the first onSizeChanged, so earlier calls are
        // ignored.
        if (hardwareAccelerated) {
            this.baseScale = baseScale;
        }
    }

    public void setHeading(float heading) {
    }


    public void setMapCenter(Location center) {
        moveCenterTo(center.getLatitude(), center.getLongitude());
    }

    @Override
    public void setMapCenter(AGeoPoint c) {
        moveCenterTo(c.getLatitude(), c.getLongitude());
    }

    public void setOffline(boolean offline) {
        if (tileLoader != null) {
            tileLoader.setOffline(offline);
        }
        // Stored as well, so a loader rebuilt by setupTileLoader starts in the same mode.
        this.offline = offline;
    }

    public void setRotated(boolean rotated) {
    }

    public void setShowZoomAnimation(boolean showZoomAnimation) {
        this.showZoomAnimation = showZoomAnimation;
    }

    public void setTapZoomEnabled(boolean tapZoomEnabled) {
        this.tapZoomEnabled = tapZoomEnabled;
    }

    public synchronized void setTileCache(TileCacheInfo tileCache) {
        if (tileCache == null) {
            throw new IllegalArgumentException();
        }

        // Switching caches briefly deactivates the loader, drops its queued requests and then
        // reactivates it. This assumes the loader exists whenever a cache was already set.
        if (tileCacheInfo != null) {
            tileLoader.setActive(false);
            tileLoader.requestQueue.clear();
            tileLoader.setActive(true);
        }

        this.tileCacheInfo = tileCache;

        // The new tile size drives all later pixel and tile math, so the visible tiles are
        // reloaded right after.
        this.tileSize = tileCacheInfo.getTileSize();

        loadVisibleTiles();
    }

    public synchronized void setTiledOverlayTileCache(TileCacheInfo tileCache) {
        // Null removes the overlay source. A source equal to the current one is a no-op. A missing
        // base cache or a different tile size throws IllegalArgumentException.
        if (tileCache == null) {
            this.overlayTileCacheInfo = null;
            loadVisibleTiles();
        } else {
            if (tileCache != null && overlayTileCacheInfo != null && overlayTileCacheInfo.equals(tileCache)) {
                return;
            } else if (tileCacheInfo == null || tileCache.getTileSize() != tileCacheInfo.getTileSize()) {
                throw new IllegalArgumentException("The tiled overlay must have the same tile size as the base layer!");
            }

            this.overlayTileCacheInfo = tileCache;
            loadVisibleTiles();
        }
    }
}
