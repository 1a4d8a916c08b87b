/*
 * A SurfaceView that shows a tiled map around a stored center latitude and longitude, zoom level
 * and projection. A geographic point is projected to pixels relative to the projected center,
 * which sits at the pivot (the screen middle). The result is then moved by tileMatrix (pan) and
 * scaled by scaleMatrix (base scale around the pivot); screenToMapPoint runs the same path
 * backwards. The surface callbacks drive the lifecycle: surfaceCreated builds a RenderThread,
 * surfaceChanged records the size and rebuilds the tile loader and renderer through
 * initTileManager before starting the thread, and surfaceDestroyed stops and joins it. Map
 * overlays are kept in an ordered list whose insert position depends on an optional z-order, and a
 * one-finger drag pans the map.
 */
package com.miberen.mapapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Location;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.BoundingBox;
import unnamed.CacheCheckParams;
import unnamed.CellRange;
import unnamed.CornerPoint;
import unnamed.DefaultSampler;
import unnamed.FloatPoint;
import unnamed.GeoCalc;
import unnamed.GeoPoint;
import unnamed.MapOverlayHost;
import unnamed.MapPositionRequest;
import unnamed.MapProjectionInfo;
import unnamed.MathUtils;
import kotlin.NoWhenBranchMatchedException;
import kotlin.NotImplementedError;
import unnamed.Overlay;
import unnamed.OverlayZOrder;
import unnamed.PointList;
import unnamed.PrimitiveReader;
import unnamed.Projection;
import unnamed.RenderThread;
import unnamed.Tile;
import unnamed.TileEvent;
import unnamed.TileRenderer;
import unnamed.TiledMapView;
import unnamed.TouchHelper;

/**
 * The constructor registers this view as its own SurfaceHolder callback, so the surfaceCreated,
 * surfaceChanged and surfaceDestroyed methods below are what start and stop drawing.
 */
public final class ScreenTileMapSurfaceView extends SurfaceView implements SurfaceHolder.Callback, MapOverlayHost,
        unnamed.TileMapView, TiledMapView {
    public final Context ctx;
    /**
     * Screen middle, set in surfaceChanged to (width/2, height/2); it is where the map center is
     * drawn and the fixed point of scaleMatrix.
     */
    public final PointF pivot = new PointF();
    /**
     * Changed through setZoomLevel within the layer's limits, or shifted directly by
     * setTiledMapLayer when the tile size changes.
     */
    public int zoomLevel;
    /**
     * Smallest zoom at which the whole world, in the layer's tile size, is wider than the larger
     * screen side; computed in initTileManager.
     */
    public int uniqueTileZoomLevel;
    public double centerLongitude;
    public double centerLatitude;
    /**
     * Degrees; getHeading turns it into a compass heading.
     */
    public float mapRotation;
    /**
     * Surface size in pixels from surfaceChanged; while either side is still 0, the coordinate
     * conversions return null and initTileManager does nothing.
     */
    public float width;
    public float height;
    public final BoundingBox corners = new BoundingBox();
    /**
     * Accumulated pan offset in unscaled pixels; pan divides by the base scale before translating
     * it.
     */
    public final Matrix tileMatrix = new Matrix();
    /**
     * Uniform scale by baseScale around the pivot, applied after tileMatrix in mapToScreen.
     */
    public final Matrix scaleMatrix = new Matrix();
    public final Matrix transformMatrix = new Matrix();
    /**
     * Second layer handed to tileManager.overlayLayer; it is dropped when a layer change swaps the
     * projection.
     */
    public TiledMapLayer tiledOverlay;
    /**
     * Scratch corners filled by getZoomForBounds, so that method keeps no per-call allocations.
     */
    public final GeoPoint cornerA = new GeoPoint();
    public final GeoPoint cornerB = new GeoPoint();
    public final GeoPoint cornerC = new GeoPoint();
    public final GeoPoint cornerD = new GeoPoint();
    public RenderThread renderThread;
    /**
     * Gate for initTileManager; until it is set through setInitCalled$tilemapview, no loader,
     * renderer or touch helper is created.
     */
    public boolean initCalled;
    /**
     * Raised while setTiledMapLayer swaps layers and cleared in its finally block and in setProj.
     */
    public boolean doNotDraw;
    public boolean doNotRequestNewTiles;
    public TiledMapLayer tiledMapLayer;
    /**
     * Time and request stored by setListener; a new call replaces the pending request.
     */
    public long lastListenerTime;
    public MapPositionRequest pendingListener;
    /**
     * Stroke paint, 1 px wide, with anti-aliasing, bitmap filtering and dithering on.
     */
    public final Paint paint;
    public TileMapViewCallback callback;
    public boolean offline;
    /**
     * Both must be non-null by the time initTileManager builds the tile loader, or requireNonNull
     * throws.
     */
    public File fileRoot, appCacheDir;
    /**
     * Path rebuilt in surfaceChanged from the radius and the current size.
     */
    public Path roundedCornersPath;
    public float roundedCornersRadius;
    /**
     * Starts as DefaultSampler; replaced by setProj, and by setTiledMapLayer when the SRID of the
     * layer changes.
     */
    public MapProjectionInfo projection = new DefaultSampler();
    public final GeoCalc distanceCalculator = new GeoCalc();
    /**
     * Only right and bottom are set, in surfaceChanged; geoToScreen compares x against left and
     * right to pick the date-line copy closest to the view.
     */
    public final RectF viewRect = new RectF();
    public final CornerPoint geoPoint = new CornerPoint();
    public final CellRange screenPoint = new CellRange();

    /**
     * Tile edge in pixels; setTiledMapLayer copies it from each new layer after adjusting the
     * zoom.
     */
    public int tileSize = 256;
    /**
     * Multiplies the base scale whenever meters per pixel are computed.
     */
    public float overzoomFactor = 1f;
    /**
     * Passed to the TileRenderer constructor in initTileManager.
     */
    public final boolean useMemoryCache = true;
    public final boolean useDiskCache = true;

    public ScreenTileMapSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ctx = context;

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0f);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        // Without this registration the surface callbacks never run, so no render thread would be
        // created or started.
        getHolder().addCallback(this);
    }

    @Override
    public final void onIdle() {
    }

    @Override
    public final boolean isInitialized() {
        return initCalled;
    }

    @Override
    public final boolean onFling(float startX, float startY, float endX, float endY, float velocityX) {
        return false;
    }

    @Override
    public final void onDoubleTap(float x, float y) {
    }

    @Override
    public final boolean onScale(float scaleFactor, float focusX, float focusY) {
        return false;
    }

    @Override
    public final void onLongPress(float x, float y) {
    }

    @Override
    public final boolean unsupportedProject(double startX, double startY, double endX, double endY,
                                      FloatPoint dstStart, FloatPoint dstEnd, boolean doOffsetAndRotation) {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    @Override
    public final boolean isRotatable() {
        return false;
    }

    public void setShowZoomAnimation(boolean showZoomAnimation) {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    public final Matrix inverseMatrix = new Matrix();
    /**
     * Writes into the shared inverseMatrix, so the returned matrix is overwritten by the next
     * inversion into that field.
     */
    private Matrix getTileMatrixInverse() {
        tileMatrix.invert(inverseMatrix);
        return inverseMatrix;
    }

    /**
     * Two-float scratch shared by mapToScreen and screenToMapPoint; each reads its result out
     * before returning.
     */
    public final float[] pointBuffer = new float[2];

    @Override
    public final FloatPoint locationToScreen(Location location, FloatPoint poi) {
        // optimize is true here, so the returned point already includes pan and base scale.
        return geoToScreenOptional(location.getLatitude(), location.getLongitude(), poi, true);
    }

    @Override
    public final FloatPoint coordToScreen(PrimitiveReader reader, FloatPoint poi) {
        // readDoubleValue is read as latitude and readDouble as longitude, the same order
        // setMapCenter(PrimitiveReader) uses.
        return geoToScreenOptional(reader.readDoubleValue(), reader.readDouble(), poi, true);
    }

    /**
     * Inverse of geoToScreen. The screen point is first taken back through the inverse scale and
     * tile matrices, then offset from the projected center by the pivot and unprojected. Returns null,
     * leaving dst untouched, while width or height is not positive.
     */
    @Override
    public final GeoPoint screenToMapPoint(float x, float y, GeoPoint dst) {
        final GeoPoint res = dst == null ? new GeoPoint() : dst;
        pointBuffer[0] = x;
        pointBuffer[1] = y;
        // The scale inverse is applied first because the forward path applies tileMatrix and then
        // scaleMatrix; it uses inverseMatrix before getTileMatrixInverse overwrites it.
        scaleMatrix.invert(inverseMatrix);
        inverseMatrix.mapPoints(pointBuffer);
        getTileMatrixInverse().mapPoints(pointBuffer);
        float posX = pointBuffer[0];
        float posY = pointBuffer[1];
        if (width <= 0 || height <= 0) {
            return null;
        }
        projection.project(centerLongitude, centerLatitude, getZoomLevel(), tileSize, mapPoint);
        // Projected coordinate of the screen origin. For example, a center projecting to (1000,
        // 800) with pivot (540, 960) gives (460, -160), so screen (540, 960) maps back to (1000,
        // 800), the center.
        double cx = mapPoint.x - pivot.x;
        double cy = mapPoint.y - pivot.y;
        mapPoint.x = cx + posX;
        mapPoint.y = cy + posY;
        // mapPoint is both input and output; x comes back as longitude and y as latitude.
        projection.unproject(mapPoint.x, mapPoint.y, getZoomLevel(), tileSize, mapPoint);
        res.latitude = mapPoint.y;
        res.longitude = mapPoint.x;
        return res;
    }

    @Override
    public final void getViewBounds(Rect areaRect) {
        // Uses the view's position within its parent, so the rect is not based at 0,0 unless the
        // view is.
        areaRect.set(getLeft(), getTop(), getRight(), getBottom());
    }

    @Override
    public final GeoPoint getMapCenter(GeoPoint dst) {
        dst.latitude = centerLatitude;
        dst.longitude = centerLongitude;
        return dst;
    }

    @Override
    public void setMapCenter(PrimitiveReader p) {
        // Only stores the values; the matrices and tiles are left as they are.
        centerLatitude = p.readDoubleValue();
        centerLongitude = p.readDouble();
    }

    public void setMapCenter(Location p) {
        centerLatitude = p.getLatitude();
        centerLongitude = p.getLongitude();
    }

    @Override
    public final void setCenter(double centerLatitude, double centerLongitude) {
        this.centerLatitude = centerLatitude;
        this.centerLongitude = centerLongitude;
    }

    @Override
    public int getZoomLevelAdjustedToESPGS3857() {
        return getZoomLevel();
    }

    @Override
    public int getZoomLevel() {
        return zoomLevel;
    }

    /**
     * Try to set the zoomLevel.
     */
    @Override
    public final boolean setZoomLevel(int zoomLevel) {
        // Returns false when no layer is set, when the zoom is outside the layer's range, or when
        // it is unchanged. With min 2, max 18 and current 10, calls with 19 or 10 return false,
        // while a call with 11 stores it and reports it to the callback.
        if (tiledMapLayer == null || zoomLevel < tiledMapLayer.getMinZoom()
                || zoomLevel > tiledMapLayer.getMaxZoom() || zoomLevel == getZoomLevel()) {
            return false;
        } else {
            this.zoomLevel = zoomLevel;

            if (callback != null) {
                callback.zoomLevelChanged(zoomLevel);
            }

            return true;
        }
    }

    public long getDrawingSpeed() {
        return 0;
    }

    @Override
    public void setDoDraw(boolean doDraw) {
    }

    public void setRotated(boolean isRotated) {
    }

    @Override
    public float getMapRotation() {
        return mapRotation;
    }

    public void setMapRotation(float degrees) {
        this.mapRotation = degrees;
    }

    @Override
    public float getHeading() {
        // Rotation 90 gives 270, and rotation 0 gives 360 % 360 = 0.
        return (360 - getMapRotation()) % 360;
    }

    /**
     * Shared output for projection.project and unproject in both geoToScreen and screenToMapPoint.
     */
    public final CornerPoint mapPoint = new CornerPoint();
    public final CellRange tempPoint = new CellRange();

    @Override
    public final void pan(float dx, float dy) {
        // Dividing by the base scale undoes the later scaleMatrix step: at scale 2 a 10 px drag
        // translates by 5, which is drawn as 10 px.
        final float px = dx / getBaseScale();
        final float py = dy / getBaseScale();
        // Locks on the matrix object itself around the change.
        synchronized (tileMatrix) {
            tileMatrix.postTranslate(px, py);
        }
    }

    public boolean getTapZoomEnabled() {
        return tapZoomEnabled;
    }

    public void setTapZoomEnabled(boolean enabled) {
        tapZoomEnabled = enabled;
    }

    @Override
    public final boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        // The field is stored too, so a loader created later in initTileManager starts with the
        // same flag.
        if (tileLoader != null)
            tileLoader.setOffline(offline);
        this.offline = offline;
    }

    @Override
    public final void refreshTiles() {
        // Clears the loader first, then has the renderer recycle its tiles.
        if (tileLoader != null) {
            tileLoader.clear();
        }
        if (tileManager != null) {
            synchronized (tileManager) {
                tileManager.recycleTiles();
            }
            tileManager.recycleTiles();
        }
    }

    @Override
    public final void onTileEvent(TileEvent event, Tile tile) {
        // re-request the tile if the event refers to the current zoom level
        if (event.ordinal() == 2 && tile.zoomLevel == getZoomLevel()) {
            if (tileLoader != null) {
                tileLoader.requestTile(getContext().getApplicationContext(), tile);
            }
        }
    }

    @Override
    public int getPendingRequestsCount() {
        // Reports 0 while no loader exists.
        return tileLoader == null ? 0 : tileLoader.getPendingRequestsCount();
    }

    @Override
    public final void drawBitmap(Bitmap bmp, int x, int y, List<android.graphics.PointF> polygon) {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    @Override
    public final int getZoomForBounds(final BoundingBox r) {

        r.setCornerA(cornerA);
        r.setCornerB(cornerB);
        r.setCornerC(cornerC);
        r.setCornerD(cornerD);

        // Width and height of the target area are taken as the longer of the two opposite edges,
        // so a skewed box still fits.
        final float rectWidth = (float) Math.max(distanceCalculator.distance(cornerA, cornerB), distanceCalculator.distance(cornerC, cornerD));
        final float rectHeight = (float) Math.max(distanceCalculator.distance(cornerA, cornerC), distanceCalculator.distance(cornerB, cornerD));

        // Walks from the layer's max zoom down to 1 and returns the first zoom whose view covers
        // both sides strictly. With a 1000x800 view and a 5000x3000 area, 4 m/px covers 4000x3200
        // and fails, while 8 m/px covers 8000x6400 and is returned. Zoom 0 is never tried, so -1
        // means no zoom fits. Needs a layer.
        for (int z = tiledMapLayer.getMaxZoom(); z > 0; z--) {
            double mpp = projection.metersPerPixel(centerLatitude, z, getBaseScale() * overzoomFactor, tileSize);
            if (width * mpp > rectWidth && height * mpp > rectHeight) {
                return z;
            }
        }
        return -1;
    }

    @Override
    public final BoundingBox getBoundingBox(final BoundingBox bbox) {
        // All four screen corners are converted, so the min/max box covers the whole view even
        // when the corners do not line up with lat/lon.
        screenToMapPoint(0, 0, cornerTemp);
        double firstLon = cornerTemp.longitude;
        double firstLat = cornerTemp.latitude;

        screenToMapPoint(width, 0, cornerTemp);
        double minLon = Math.min(firstLon, cornerTemp.longitude);
        double minLat = Math.min(firstLat, cornerTemp.latitude);
        double maxLon = Math.max(firstLon, cornerTemp.longitude);
        double maxLat = Math.max(firstLat, cornerTemp.latitude);

        screenToMapPoint(0, height, cornerTemp);
        minLon = Math.min(minLon, cornerTemp.longitude);
        minLat = Math.min(minLat, cornerTemp.latitude);
        maxLon = Math.max(maxLon, cornerTemp.longitude);
        maxLat = Math.max(maxLat, cornerTemp.latitude);

        screenToMapPoint(width, height, cornerTemp);
        minLon = Math.min(minLon, cornerTemp.longitude);
        minLat = Math.min(minLat, cornerTemp.latitude);
        maxLon = Math.max(maxLon, cornerTemp.longitude);
        maxLat = Math.max(maxLat, cornerTemp.latitude);

        // Argument order is max latitude, max longitude, min latitude, min longitude.
        bbox.setBounds(maxLat, maxLon, minLat, minLon);

        return bbox;
    }

    @Override
    public final void addOverlayTop(Overlay ovl) {
        // A null z-order inserts the overlay just below any TOPMOST overlay.
        addOverlay(ovl, null);
    }

    @Override
    public int getUniqueTileZoomLevel() {
        return uniqueTileZoomLevel;
    }

    public final MapProjectionInfo getProj() {
        return projection;
    }

    /**
     * Synchronized on the view, the same lock initTileManager takes; it also clears doNotDraw.
     */
    public final synchronized void setProj(MapProjectionInfo proj) {
        projection = proj;

        doNotDraw = false;
    }

    @Override
    public float getOverZoomFactor() {
        // Returns the constant overZoomFactor, which is a different field from the settable
        // overzoomFactor used in the meters-per-pixel calls.
        return overZoomFactor;
    }

    @Override
    public double getMetersPerPixel() {
        // Measured at the center latitude, for the current zoom, scale and tile size.
        return projection.metersPerPixel(centerLatitude, getZoomLevel(), getBaseScale() * overzoomFactor, tileSize);
    }

    /**
     * Scratch corner reused by getBoundingBox for each of the four screen corners.
     */
    public final GeoPoint cornerTemp = new GeoPoint();

    @Override
    public final boolean isTiled() {
        return false;
    }

    @Override
    public List<Overlay> getViewOverlays() {
        // Read-only view over the live list, so later adds show through it.
        return Collections.unmodifiableList(viewOverlayList);
    }

    @Override
    public List<Overlay> getMapOverlays() {
        return Collections.unmodifiableList(overlayList);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // The thread is only built here; surfaceChanged starts it once the size is known.
        renderThread = new RenderThread(this, ctx, this, holder);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        width = w;
        height = h;
        // The pivot must be set before initTileManager and before any later setBaseScale, which
        // scales around it.
        pivot.set(width / 2, height / 2);
        // Runs on every size change, replacing the loader with one sized for the new tile count.
        initTileManager();
        if (renderThread != null) {
            ScreenTileMapSurfaceView view = renderThread.mapView;
            view.viewRect.right = width;
            view.viewRect.bottom = height;
            Path path = new Path();
            // The rounded outline uses the radius at this moment; a later setRoundedCornersRadius
            // takes effect at the next size change.
            path.addRoundRect(new RectF(0.0f, 0.0f, width, height), view.getRoundedCornersRadius(),
                    view.getRoundedCornersRadius(), Path.Direction.CW);
            view.roundedCornersPath = path;
            // A Thread can be started only once, so later size changes just update the view
            // fields.
            if (renderThread.getState() == Thread.State.NEW) {
                renderThread.running = true;
                renderThread.start();
            }
        }

    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        boolean retry = true;
        if (renderThread != null) {
            // Asks the loop to stop, then joins it, retrying after each interrupt until the thread
            // has ended.
            renderThread.running = false;
        }
        // we need to "re"-join it...
        while (retry) {
            try {
                if (renderThread != null) {
                    renderThread.join();
                }
                retry = false;
            } catch (InterruptedException e) {
                // try again
            }
        }

        // Cleared so the next surfaceCreated builds a fresh thread instead of touching a finished
        // one.
        renderThread = null;
    }

    public final void initTileManager() {
        synchronized (this) {
            // Needs initCalled and a known size; tiledMapLayer must also be set, as it is read in
            // the loop.
            if (initCalled && width > 0 && height > 0) {
                float maxSize = Math.max(width, height);
                // With a larger side of 1080 and 256 px tiles, the ratio is about 4.2, 2.1, 1.05
                // and then 0.53 for i = 0 to 3, so i = 3 is stored. If no i below 20 gets under 1,
                // the old value stays.
                for (int i = 0; i < 20; i++) {
                    int tiles = (int) Math.pow(2, i);
                    if ((maxSize / (tiles * tiledMapLayer.tileSize)) < 1) {
                        uniqueTileZoomLevel = i;
                        break;
                    }
                }

                // Visible whole tiles plus one extra ring in each direction. For 1080x1920 with
                // 256 px tiles, this is (7 + 2) * (4 + 2) = 54.
                int countedTiles = (int) ((Math.floor(height / tileSize) + 2)
                        * (Math.floor(width / tileSize) + 2));
                if (tileLoader != null) {
                    // The old loader is cleared before it is replaced.
                    tileLoader.clear();
                }
                tileLoader = new CacheCheckParams(new PointList(Objects.requireNonNull(getContext()),
                        countedTiles,
                        Objects.requireNonNull(getFileRoot()),
                        Objects.requireNonNull(appCacheDir),
                        this));
                tileLoader.setOffline(offline);
                tileManager = new TileRenderer(tileLoader, useMemoryCache, useDiskCache, false, Integer.MAX_VALUE);
                tileManager.setLayer(tiledMapLayer);
                tileManager.overlayLayer = tiledOverlay;
                tileManager.recycleTiles();
                // The touch helper is only made here, so enabling gestures later has no effect on
                // touch until this runs again.
                if (gesturesEnabled) {
                    touchHelper = new TouchHelper(Objects.requireNonNull(getContext()), this);
                }
                // mapViewInited makes the callback fire only once per view, even though this
                // method runs on every size change.
                if (!mapViewInited) {
                    if (callback != null)
                        callback.mapViewInited(this);
                    mapViewInited = true;
                }
            }
        }
    }

    public final void mapToScreen(FloatPoint dst) {
        pointBuffer[0] = dst.x;
        pointBuffer[1] = dst.y;

        // Pan first, then scale, in place on dst; this is the forward order that screenToMapPoint
        // inverts.
        tileMatrix.mapPoints(pointBuffer);
        scaleMatrix.mapPoints(pointBuffer);
        dst.x = pointBuffer[0];
        dst.y = pointBuffer[1];
    }

    public final FloatPoint geoToScreen(double lat, double lon, final FloatPoint dst) {
        if (width <= 0 || height <= 0) {
            // Returns null before the size is known, leaving dst untouched.
            return null;
        }
        projection.project(centerLongitude, centerLatitude, getZoomLevel(), tileSize, mapPoint);
        final double cx = mapPoint.x - pivot.x;
        final double cy = mapPoint.y - pivot.y;

        // The result is in unpanned, unscaled pixels; only geoToScreenOptional with optimize
        // applies the matrices.
        projection.project(lon, lat, getZoomLevel(), tileSize, mapPoint);
        dst.x = (float) (mapPoint.x - cx);
        dst.y = (float) (mapPoint.y - cy);
        // wrap around the date line if the shifted point lies closer to the visible area
        if (dst.x < viewRect.left) {
            // At zoom 2 with 256 px tiles, the world is 1024 px wide. A point at x = -900 with
            // left 0 becomes 124, which is closer, so it is shifted by one world.
            double worldWidth = (int) Math.pow(2, getZoomLevel()) * tileSize;
            double newVal = dst.x + worldWidth;
            if (Math.abs(newVal - viewRect.left) < Math.abs(dst.x - viewRect.left)) {
                dst.x = (float) newVal;
            }
        } else if (dst.x > viewRect.right) {
            double worldWidth = (int) Math.pow(2, getZoomLevel()) * tileSize;
            double newVal = dst.x - worldWidth;
            if (Math.abs(newVal - viewRect.right) < Math.abs(dst.x - viewRect.right)) {
                dst.x = (float) newVal;
            }
        }
        return dst;
    }

    public final void setListener(final MapPositionRequest listener) {
        // The listener is bound before it is stored as the pending request, replacing any earlier
        // one.
        listener.bindTo(this);
        lastListenerTime = System.currentTimeMillis();
        pendingListener = listener;
    }

    @Override
    public final void addOverlay(Overlay e, OverlayZOrder z) {
        Objects.requireNonNull(e);
        synchronized (overlayList) {
            if (z != null) {
                // Only one overlay is kept per z-order; a second one replaces the map entry, while
                // the first stays in the list.
                overlayPriority.put(z, e);
                switch (z.ordinal()) {
                    // Ordinal 0 goes to the front of the list and ordinal 1 to the end; any other
                    // ordinal throws.
                    case 0: {
                        overlayList.add(0, e);
                        break;
                    }
                    case 1: {
                        overlayList.add(e);
                        break;
                    }
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            } else {
                int idx1 = Integer.MAX_VALUE;
                if (!overlayPriority.isEmpty()) {
                    // Looks up the TOPMOST overlay's index so that new unordered overlays land
                    // below it. For example, [a, t] with t TOPMOST becomes [a, b, t].
                    for (Map.Entry<OverlayZOrder, Overlay> oe : overlayPriority.entrySet()) {
                        if (oe.getKey() == OverlayZOrder.TOPMOST) {
                            int index = overlayList.indexOf(oe.getValue());
                            if (index < idx1) {
                                idx1 = index;
                            }
                        }
                    }
                }
                // removeOverlay does not touch overlayPriority, so indexOf can return -1 here; in
                // that case, and when there is no TOPMOST entry, the overlay is appended.
                if (idx1 >= 0 && idx1 != Integer.MAX_VALUE) {
                    overlayList.add(idx1, e);
                } else {
                    overlayList.add(e);
                }
            }
        }
    }

    @Override
    public final void addViewOverlay(Overlay ovl) {
        synchronized (viewOverlayList) {
            // View overlays are kept in plain insertion order, with no z-order.
            viewOverlayList.add(ovl);
        }
    }

    @Override
    public final boolean removeOverlay(final Overlay layer) {
        // The map list is checked first; false means the overlay was in neither list.
        if (overlayList.contains(layer)) {
            return overlayList.remove(layer);
        }
        return viewOverlayList.remove(layer);
    }

    @Override
    public final FloatPoint geoToScreenOptional(double lat, double lon, FloatPoint dst, boolean optimize) {
        Objects.requireNonNull(dst);
        if (optimize) {
            FloatPoint res = geoToScreen(lat, lon, dst);
            // With optimize, a size not yet known makes geoToScreen return null and this throws;
            // without optimize, null is returned instead.
            Objects.requireNonNull(res);
            mapToScreen(res);
            return res;
        }
        return geoToScreen(lat, lon, dst);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        Objects.requireNonNull(e);
        // With gestures off, the event gets the default SurfaceView handling.
        if (!gesturesEnabled)
            return super.onTouchEvent(e);
        TileMapViewCallback callback = this.callback;
        // The callback can consume an event before any panning happens.
        if (callback != null && callback.preOnTouchEvent(e)) {
            return true;
        }
        TouchHelper touchHelper = this.touchHelper;
        if (touchHelper != null) {
            int action = e.getActionMasked();
            // The helper was built with this view in initTileManager, so the cast gives back this
            // view.
            ScreenTileMapSurfaceView view = (ScreenTileMapSurfaceView) touchHelper.view;
            float x = e.getX();
            float y = e.getY();
            boolean handled = false;
            if (action == MotionEvent.ACTION_DOWN) {
                touchHelper.lastX = x;
                touchHelper.lastY = y;
                handled = true;
            } else if (action == MotionEvent.ACTION_UP) {
                handled = true;
            } else if (action == MotionEvent.ACTION_MOVE) {
                float dx = x - touchHelper.lastX;
                float dy = y - touchHelper.lastY;
                // The last position only moves when the finger did, so each move pans by the delta
                // since the previous event.
                if (dx != 0.0f || dy != 0.0f) {
                    view.pan(dx, dy);
                    touchHelper.lastX = x;
                    touchHelper.lastY = y;
                }
                handled = true;
            } else if (action == MotionEvent.ACTION_CANCEL) {
                handled = true;
            }
            // a finished or cancelled gesture is always consumed
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                // Actions other than down, move, up and cancel, such as a second pointer, return
                // false.
                return handled;
            }
            return true;
        }
        // Also reached when gestures are on but initTileManager has not yet made a touch helper.
        return false;
    }

    @Override
    public void setBaseScale(float scale) {
        if (scale == baseScale) {
            return;
        }
        baseScale = scale;
        synchronized (scaleMatrix) {
            // Scales around the current pivot; if the size changes later, the matrix keeps the old
            // pivot until the scale changes.
            scaleMatrix.setScale(scale, scale, pivot.x, pivot.y);
        }
    }

    @Override
    public float getBaseScale() {
        return this.baseScale;
    }

    public final float getRoundedCornersRadius() {
        return roundedCornersRadius;
    }

    /**
     * Radius of the rounded view corners; a value of 0 or less disables them.
     */
    public final void setRoundedCornersRadius(float radius) {
        // Only stores the radius and flag; the outline path is rebuilt in surfaceChanged.
        roundedCornersEnabled = radius > 0;
        roundedCornersRadius = radius;
    }

    /**
     * Texture manager for the layer.
     */
    public TileRenderer tileManager;
    /**
     * Handles the touch events.
     */
    public TouchHelper touchHelper;

    /**
     * Guards the one-time mapViewInited callback in initTileManager.
     */
    public boolean mapViewInited;

    @Override
    public TiledMapLayer getTiledMapLayer() {
        return tiledMapLayer;
    }

    @Override
    public void setTiledMapLayer(TiledMapLayer layer) {
        // Only a switch to a different layer cancels and clears pending loads; setting the same
        // layer again keeps them.
        if (tiledMapLayer != null && tiledMapLayer != layer) {
            if (tileLoader != null)
                tileLoader.cancel();
            if (tileLoader != null)
                tileLoader.clear();
        }
        try {
            doNotDraw = true;
            // Keeps the same ground resolution when the tile size changes by shifting the zoom by
            // log2 of the size ratio. Going from 256 to 512 px tiles gives log2 = 1, so the zoom
            // drops by one but not below the layer's minimum. Going from 512 to 256 raises it by
            // one but not above the layer's maximum.
            if (layer.tileSize != tileSize && tileSize > 0) {
                double log2 = MathUtils.log2((double) layer.tileSize / tileSize);
                if (log2 < 0) {
                    // The cast truncates: going from 256 to 384 px tiles gives log2 of about
                    // 0.585, so zoom 10 becomes 9.415 and is stored as 9.
                    int newZoomLevel = (int) Math.min(layer.getMaxZoom(), getZoomLevel() - log2);
                    this.zoomLevel = newZoomLevel;
                }
                if (log2 > 0) {
                    int newZoomLevel = (int) Math.max(layer.getMinZoom(), getZoomLevel() - log2);
                    this.zoomLevel = newZoomLevel;
                }
            }
            tileSize = layer.tileSize;
            // The projection is swapped only when a previous layer exists and its SRID differs;
            // the first layer keeps the current projection.
            if (tiledMapLayer != null && tiledMapLayer.getSrid() != layer.getSrid()) {
                Projection p = layer.projection;
                setProj(p == null ? new DefaultSampler() : p);
                // The tiled overlay is dropped whenever the projection changes.
                setTiledOverlay(null);
                if (callback != null)
                    callback.mapProjectionChanged(projection);
            }
            this.tiledMapLayer = layer;
            if (tileManager != null) {
                // With no renderer yet, initTileManager picks up the field when it builds one.
                tileManager.setLayer(this.tiledMapLayer);
            }
        } finally {
            // Runs even if the swap throws, so drawing is never left switched off.
            doNotDraw = false;
        }
    }

    @Override
    public void setTiledOverlay(final TiledMapLayer overlay) {
        this.tiledOverlay = overlay;
        if (tileManager != null) {
            tileManager.overlayLayer = overlay;
            // Existing tiles are recycled so that the new overlay is used for them.
            tileManager.recycleTiles();
        }
    }

    @Override
    public TiledMapLayer getTiledOverlay() {
        return tiledOverlay;
    }

    public final Context getCtx() {
        return ctx;
    }

    public final float getWidth$tilemapview() {
        return width;
    }

    public final void setWidth$tilemapview(float d) {
        width = d;
    }

    public final float getHeight$tilemapview() {
        return height;
    }

    public final void setHeight$tilemapview(float d) {
        height = d;
    }

    public final TileMapViewCallback getCallback$tilemapview() {
        return callback;
    }

    public final void setCallback$tilemapview(TileMapViewCallback mapViewCallback) {
        this.callback = mapViewCallback;
    }

    public final boolean getGesturesEnabled() {
        return gesturesEnabled;
    }

    public final void setGesturesEnabled(boolean gesturesEnabled) {
        this.gesturesEnabled = gesturesEnabled;
    }

    public File getFileRoot() {
        return fileRoot;
    }

    public final boolean getInitCalled$tilemapview() {
        return initCalled;
    }

    /**
     * Setting the flag does not build anything by itself; the next initTileManager call, made on
     * each surface size change, does.
     */
    public final void setInitCalled$tilemapview(boolean initCalled) {
        this.initCalled = initCalled;
    }

    public final Paint getPaint$tilemapview() {
        return paint;
    }

    public final boolean getDoNotDraw$tilemapview() {
        return doNotDraw;
    }

    public final void setDoNotDraw$tilemapview(boolean doNotDraw) {
        this.doNotDraw = doNotDraw;
    }

    public final boolean getDoNotRequestNewTiles$tilemapview() {
        return doNotRequestNewTiles;
    }

    public final void setDoNotRequestNewTiles$tilemapview(boolean doNotRequestNewTiles) {
        this.doNotRequestNewTiles = doNotRequestNewTiles;
    }

    public final ArrayList<Overlay> getMapOverlays$tilemapview() {
        // Returns the mutable list itself, unlike getMapOverlays.
        return overlayList;
    }

    public final ArrayList<Overlay> getViewOverlays$tilemapview() {
        return viewOverlayList;
    }

    public final int getTileSize$tilemapview() {
        return tileSize;
    }

    public final void setTileSize$tilemapview(int i) {
        // Sets the size directly, without the zoom shift that setTiledMapLayer applies.
        tileSize = i;
    }

    public final float getOverzoomFactor$tilemapview() {
        return overzoomFactor;
    }

    public final void setOverzoomFactor$tilemapview(float f) {
        overzoomFactor = f;
    }

    public final TileRenderer getStMan$tilemapview() {
        return tileManager;
    }

    public final void setStMan$tilemapview(TileRenderer tileManager) {
        this.tileManager = tileManager;
    }

    /**
     * Starts at 1 to match the identity scaleMatrix; setBaseScale skips the update when the value
     * is unchanged.
     */
    public float baseScale = 1f;
    public final float overZoomFactor = 1f;
    public boolean tapZoomEnabled = true;
    /**
     * Off by default, so touch is ignored and no TouchHelper is made unless this is set before
     * initTileManager runs.
     */
    public boolean gesturesEnabled;
    public boolean roundedCornersEnabled;

    /**
     * Order comes from addOverlay's z-order rules; addOverlay locks on this list while it inserts.
     */
    public final ArrayList<Overlay> overlayList = new ArrayList<Overlay>();
    public final ArrayList<Overlay> viewOverlayList = new ArrayList<Overlay>();
    public final HashMap<OverlayZOrder, Overlay> overlayPriority = new HashMap<OverlayZOrder, Overlay>();
    /**
     * Null until initTileManager runs, so every use checks it first.
     */
    public CacheCheckParams tileLoader;
}
