/*
 * A map as overlays see it: its tile layers, overlay lists, centre, zoom, rotation and scale, plus
 * conversions between geographic and screen positions. Several conversions take an out parameter
 * that they fill, which lets a caller reuse one object for many points. The two static helpers
 * wrap such calls for callers that want a fresh object.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;

import com.miberen.mapapp.TiledMapLayer;

import java.util.List;

/**
 * A map that overlays draw on: its layers, centre, zoom, rotation and the conversions between
 * geographic and screen positions.
 */
public interface MapOverlayHost {
    GeoPoint2 screenToGeo(float x, float y, GeoPoint2 outPoint);

    void drawToBitmap(Bitmap bitmap, int xOffset, int yOffset, List excludeOverlays);

    boolean isOffline();

    boolean setZoomLevel(int zoom);

    void addMapOverlay(Overlay overlay, OverlayZOrder zOrder);

    void addViewOverlay(Overlay overlay);

    void addOverlay(Overlay overlay);

    boolean removeOverlay(Overlay overlay);

    void setCenter(double lat, double lon);

    void setMapCenter(GeoPoint position);

    GeoPoint2 getCenter(GeoPoint2 out);

    /**
     * MapOverlayBase treats a null result as a point that cannot be placed; in draw that ends the
     * drawing of the whole line.
     */
    FloatPoint geoToScreen(double lat, double lon, FloatPoint outScreenPoint, boolean applyMatrix);

    FloatPoint locationToScreen(Location location, FloatPoint outScreenPoint);

    FloatPoint projectToScreen(GeoPoint position, FloatPoint outScreenPoint);

    /**
     * The caller supplies outStart and outEnd, and the boolean result tells whether they were
     * filled.
     */
    boolean clipSegmentToViewport(double latStart, double lonStart, double latEnd, double lonEnd, FloatPoint outStart,
            FloatPoint outEnd, boolean keepOrder);

    float getBaseScale();

    void setBaseScale(float scale);

    float getHeading();

    float getMapRotation();

    double getMetersPerPixel();

    float getOverZoomFactor();

    int getPendingRequestsCount();

    List<Overlay> getMapOverlays();

    List<Overlay> getViewOverlays();

    TiledMapLayer getTiledMapLayer();

    void setTiledMapLayer(TiledMapLayer layer);

    TiledMapLayer getTiledOverlay();

    void setTiledOverlay(TiledMapLayer overlay);

    int getUniqueTileZoomLevel();

    int getZoomLevel();

    int getZoomLevelAdjustedToESPGS3857();

    int getZoomForBounds(BoundingBox bounds);

    BoundingBox getBoundsInto(BoundingBox outBounds);

    void getViewRect(Rect rect);

    void setDoDraw(boolean doDraw);

    void cancelPendingTiles();

    void requestRedraw();

    boolean isReady();

    boolean isAnimating();

    /** A tile request ended: loaded, failed to download, or failed to load. */
    void onTileStateChanged(LoadState state, LayerCacheChecker tile);

    /** The map's visible area in WGS84 degrees. */
    static com.miberen.mapapp.model.BBox84 getBounds(MapOverlayHost map) {
        // A new box is made on each call, so callers may keep it; getBoundsInto fills it in place.
        com.miberen.mapapp.model.BBox84 box = new com.miberen.mapapp.model.BBox84();
        map.getBoundsInto(box);
        return box;
    }

    /** The point at the map's centre. */
    static GeoPoint2 getMapCenter(MapOverlayHost map) {
        // Allocates a new GeoPoint2 for each call; in a frequently run path, call getCenter with a
        // reused object instead.
        return map.getCenter(new GeoPoint2());
    }
}
