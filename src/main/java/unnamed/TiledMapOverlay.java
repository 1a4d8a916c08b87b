/*
 * Implements the map view interface off screen, for a fixed width and height, so that overlays can
 * be drawn into a bitmap. Its state is the map center, zoom level, tile size and base scale.
 * projectPoint turns latitude and longitude into view pixels through the projection, placing the
 * map center at the view's center pixel, and computeMapPoint reverses that mapping. clipSegment
 * combines projectPoint and findIntersectingEdge to cut a segment to the view rectangle, and
 * computeBestZoom picks the highest zoom at which a bounding box fits. Rotation, scrolling and
 * zoom animation are reported as off, and the lifecycle hooks do nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Location;

import com.miberen.mapapp.TiledMapLayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TiledMapOverlay implements MapViewInterface {
    /**
     * Null until setTiledMapLayer is called; while it is null, computeBestZoom searches zooms 20
     * down to 0.
     */
    public TiledMapLayer tiledMapLayer;

    public final float floatWidth;

    public final float floatHeight;

    public final int width;

    public final int height;

    public final GeoPoint2 mapCenter;

    public final GeoPoint boundingBox;

    public final ArrayList mapOverlays;

    public final ArrayList viewOverlays;

    /**
     * Half sizes use integer division, so an odd width of 101 gives 50, and the projected center
     * lands at pixel 50 rather than 50.5.
     */
    public final int halfWidth;

    public final int halfHeight;

    /**
     * The view rectangle from (0, 0) to (width, height), used by projectPoint's wrap check and by
     * clipSegment's inside tests.
     */
    public final RectF bounds;

    public final DefaultSampler projection;

    public float baseScale;

    public int zoomLevel;

    /**
     * Scratch objects are reused by every projection and clipping call instead of allocating new
     * ones, so each call overwrites what the previous call left in them.
     */
    public final CornerPoint scratchPoint;

    public final FloatPoint clipStart;

    public final FloatPoint clipEnd;

    public final GeoPoint2 topLeft;

    public final GeoPoint2 topRight;

    public final GeoPoint2 bottomLeft;

    public final GeoPoint2 bottomRight;

    public final GeoCalc distanceHelper;

    public final int espg3857ZoomLevel;

    /**
     * Starts at 256 and is replaced by the layer's tile size in setTiledMapLayer; it scales every
     * projection.
     */
    public int tileSize;

    public final FloatPoint scratchStart;

    public final FloatPoint scratchEnd;

    public TiledMapOverlay(int width, int height) {
        this.width = width;
        this.height = height;
        this.floatWidth = width;
        this.floatHeight = height;
        this.halfWidth = width / 2;
        this.halfHeight = height / 2;
        this.bounds = new RectF(0.0f, 0.0f, this.floatWidth, this.floatHeight);
        this.projection = new DefaultSampler();
        this.tileSize = 256;
        this.mapOverlays = new ArrayList();
        this.viewOverlays = new ArrayList();
        this.mapCenter = new GeoPoint2();
        this.boundingBox = new GeoPoint();
        new PointMath();
        this.baseScale = 1.0f;
        this.espg3857ZoomLevel = this.zoomLevel;
        this.scratchPoint = new CornerPoint();
        this.clipStart = new FloatPoint();
        this.clipEnd = new FloatPoint();
        this.topLeft = new GeoPoint2();
        this.topRight = new GeoPoint2();
        this.bottomLeft = new GeoPoint2();
        this.bottomRight = new GeoPoint2();
        this.distanceHelper = new GeoCalc();
        this.scratchStart = new FloatPoint();
        this.scratchEnd = new FloatPoint();
    }

    @Override
    public final GeoPoint2 computeMapPoint(float screenX, float screenY, GeoPoint2 reuse) {
        // Reverses projectPoint. The view origin is the center's pixel minus half the view, the
        // screen offset is added to it, and fromPixel turns the pixel back into coordinates,
        // leaving longitude in x and latitude in y. For example, in a 200 by 100 view, screen
        // point (100, 50) is exactly the center pixel and maps back to the map center. Returns
        // null for a view with no area; otherwise the result goes into reuse when one is given.
        GeoPoint2 result = reuse == null ? new GeoPoint2() : reuse;
        if (!(this.floatWidth <= 0.0f) && !(this.floatHeight <= 0.0f)) {
            DefaultSampler projection = this.projection;
            double centerLongitude = this.mapCenter.longitude;
            double centerLatitude = this.mapCenter.latitude;
            int zoom = this.zoomLevel;
            int tileSize = this.tileSize;
            CornerPoint cornerPoint = this.scratchPoint;
            // toPixel writes the center's pixel into the shared scratch point, which this method
            // then reuses for the target pixel and the result.
            projection.toPixel(centerLongitude, centerLatitude, zoom, tileSize, cornerPoint);
            double originX = cornerPoint.x - this.halfWidth;
            double originY = cornerPoint.y - ((double) this.halfHeight);
            cornerPoint.x = originX + ((double) screenX);
            cornerPoint.y = originY + ((double) screenY);
            int logLevel = Defaults2.logLevel;
            cornerPoint.toString();
            projection.fromPixel(cornerPoint.x, cornerPoint.y, this.zoomLevel, this.tileSize, cornerPoint);
            double latitude = cornerPoint.y;
            double longitude = cornerPoint.x;
            result.latitude = latitude;
            result.longitude = longitude;
            return result;
        }
        return null;
    }

    @Override
    public final void drawToBitmap(Bitmap bitmap, int i, int j, List list) {
        // Draws every overlay at the bitmap origin; the position and list arguments play no part.
        drawOverlays(bitmap);
    }

    @Override
    public final void fillViewRect(Rect rect) {
        rect.getClass();
        rect.set(0, 0, this.width, this.height);
    }

    @Override
    public final GeoPoint fillBoundingBox(GeoPoint geoPoint) {
        geoPoint.getClass();
        geoPoint.set(this.boundingBox);
        return geoPoint;
    }

    @Override
    public final float getBaseScale() {
        return this.baseScale;
    }

    @Override
    public final float getHeading() {
        return 0.0f;
    }

    @Override
    public final TiledMapLayer getTiledMapLayer() {
        return this.tiledMapLayer;
    }

    @Override
    public final List getViewOverlays() {
        return this.viewOverlays;
    }

    @Override
    public final boolean isRotationEnabled() {
        return false;
    }

    @Override
    public final int getZoomLevel() {
        return this.zoomLevel;
    }

    @Override
    public final int getZoomLevelAdjustedToESPGS3857() {
        return getZoomLevel();
    }

    @Override
    public final boolean isZooming() {
        return false;
    }

    @Override
    public final boolean setZoomLevel(int zoomLevel) {
        // Accepts any level without range checks and always reports success.
        this.zoomLevel = zoomLevel;
        return true;
    }

    /**
     * Draws the map overlays first and the view overlays second, so view overlays end up on top.
     * Each list is iterated while holding that list's own lock.
     */
    public final void drawOverlays(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        synchronized (this.mapOverlays) {
            Iterator it = this.mapOverlays.iterator();
            it.getClass();
            while (it.hasNext()) {
                Object next = it.next();
                next.getClass();
                ((Overlay) next).draw(canvas, this, OverlayDrawMode.Spot, null);
            }
        }
        synchronized (this.viewOverlays) {
            Iterator viewIt = this.viewOverlays.iterator();
            viewIt.getClass();
            while (viewIt.hasNext()) {
                Object next = viewIt.next();
                next.getClass();
                ((Overlay) next).draw(canvas, this, OverlayDrawMode.Spot, null);
            }
        }
    }

    // Edge codes: 8 top, 4 bottom, 1 left, 2 right; the edge passed in is skipped
    public final int findIntersectingEdge(int skipEdge, FloatPoint start, FloatPoint end, FloatPoint out) {
        // Tests the edges in a fixed order (top, bottom, left, right), writes the first crossing
        // point into out, and returns that edge's code, or -1 if the segment crosses none. Passing
        // 0 skips no edge. Passing the code of an edge already found lets clipSegment locate a
        // second crossing.
        FloatPoint edgeEnd = this.scratchEnd;
        FloatPoint edgeStart = this.scratchStart;
        float f = this.floatWidth;
        if (skipEdge != 8) {
            edgeStart.x = 0.0f;
            edgeStart.y = 0.0f;
            edgeEnd.x = f;
            edgeEnd.y = 0.0f;
            if (PointMath.intersect(edgeStart, edgeEnd, start, end, out)) {
                return 8;
            }
        }
        float h = this.floatHeight;
        if (skipEdge != 4) {
            edgeStart.x = 0.0f;
            edgeStart.y = h;
            edgeEnd.x = (float) this.width;
            edgeEnd.y = h;
            if (PointMath.intersect(edgeStart, edgeEnd, start, end, out)) {
                return 4;
            }
        }
        if (skipEdge != 1) {
            edgeStart.x = 0.0f;
            edgeStart.y = 0.0f;
            edgeEnd.x = 0.0f;
            edgeEnd.y = h;
            if (PointMath.intersect(edgeStart, edgeEnd, start, end, out)) {
                return 1;
            }
        }
        if (skipEdge != 2) {
            edgeStart.x = f;
            edgeStart.y = 0.0f;
            edgeEnd.x = f;
            edgeEnd.y = h;
            if (PointMath.intersect(edgeStart, edgeEnd, start, end, out)) {
                return 2;
            }
        }
        return -1;
    }

    public final FloatPoint projectPoint(double latitude, double longitude, FloatPoint floatPoint) {
        // Returns null when the view has no area. The center and the target both go through
        // toPixel, and subtracting the center's pixel less half the view places the center at
        // (halfWidth, halfHeight).
        if (this.width > 0 && this.height > 0) {
            DefaultSampler sampler = this.projection;
            double centerLongitude = this.mapCenter.longitude;
            double centerLatitude = this.mapCenter.latitude;
            int zoom = this.zoomLevel;
            int tileSize = this.tileSize;
            CornerPoint cornerPoint = this.scratchPoint;
            sampler.toPixel(centerLongitude, centerLatitude, zoom, tileSize, cornerPoint);
            double originX = cornerPoint.x - this.halfWidth;
            double originY = cornerPoint.y - this.halfHeight;
            sampler.toPixel(longitude, latitude, this.zoomLevel, this.tileSize, cornerPoint);
            float x = (float) (cornerPoint.x - originX);
            floatPoint.x = x;
            floatPoint.y = (float) (cornerPoint.y - originY);
            RectF rectF = this.bounds;
            // Shift by one world width when that copy of the point lies closer to the view
            if (x < rectF.left) {
                // The world is 2^zoom tiles wide, so at zoom 3 with 256-pixel tiles it is 2048
                // pixels wide. A point at x = -1900 lies 1900 pixels left of the view; shifted by
                // 2048 it lands at 148, which is closer, so the shifted copy is kept. Points
                // inside the view are never shifted.
                double worldWidth = (int) Math.pow(2.0d, this.zoomLevel) * this.tileSize;
                double distance = Math.abs(floatPoint.x - rectF.left);
                double shifted = floatPoint.x + worldWidth;
                if (Math.abs(shifted - rectF.left) < distance) {
                    floatPoint.x = (float) shifted;
                    return floatPoint;
                }
            } else if (x > rectF.right) {
                double worldWidth = (int) Math.pow(2.0d, this.zoomLevel) * this.tileSize;
                double distance = Math.abs(floatPoint.x - rectF.right);
                double shifted = floatPoint.x - worldWidth;
                if (Math.abs(shifted - rectF.right) < distance) {
                    floatPoint.x = (float) shifted;
                }
            }
            return floatPoint;
        }
        return null;
    }

    @Override
    public final FloatPoint projectGeoPoint(PrimitiveReader primitiveReader, FloatPoint floatPoint) {
        primitiveReader.getClass();
        floatPoint.getClass();
        // readDoubleValue supplies the latitude and readDouble the longitude, in that order, for
        // projectPoint.
        return projectPoint(primitiveReader.readDoubleValue(), primitiveReader.readDouble(), floatPoint);
    }

    @Override
    public final FloatPoint projectLocation(Location location, FloatPoint floatPoint) {
        location.getClass();
        floatPoint.getClass();
        return projectPoint(location.getLatitude(), location.getLongitude(), floatPoint);
    }

    @Override
    public final FloatPoint projectToScreen(double latitude, double longitude, FloatPoint floatPoint, boolean z) {
        floatPoint.getClass();
        return projectPoint(latitude, longitude, floatPoint);
    }

    @Override
    public final void addViewOverlay(Overlay overlay) {
        this.viewOverlays.add(overlay);
    }

    @Override
    public final boolean isScrolling() {
        return false;
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void addOverlay(Overlay overlay, OverlayZOrder overlayZOrder) {
        overlay.getClass();
        // Appends to the map overlays whatever z-order is passed, so this behaves the same as
        // addMapOverlay.
        this.mapOverlays.add(overlay);
    }

    @Override
    public final void addMapOverlay(Overlay overlay) {
        overlay.getClass();
        this.mapOverlays.add(overlay);
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final List getMapOverlays() {
        return this.mapOverlays;
    }

    @Override
    public final double getMetersPerPixel() {
        return 0.0d;
    }

    @Override
    public final float getMapRotation() {
        return 0.0f;
    }

    @Override
    public final int getPendingRequestsCount() {
        throw null;
    }

    @Override
    public final TiledMapLayer getTiledOverlay() {
        return null;
    }

    @Override
    public final int getUniqueTileZoomLevel() {
        return -1;
    }

    @Override
    public final float getOverZoomFactor() {
        return 1.0f;
    }

    @Override
    public final void invalidate() {
    }

    @Override
    public final GeoPoint2 getMapCenter(GeoPoint2 geoPoint2) {
        geoPoint2.getClass();
        geoPoint2.copyFrom(this.mapCenter);
        return geoPoint2;
    }

    @Override
    public final int computeBestZoom(GeoPoint geoPoint) {
        geoPoint.getClass();
        geoPoint.getTopLeft(this.topLeft);
        geoPoint.getTopRight(this.topRight);
        geoPoint.getBottomLeft(this.bottomLeft);
        geoPoint.getBottomRight(this.bottomRight);
        float max = (float) Math.max(this.distanceHelper.distance(this.topLeft, this.topRight), this.distanceHelper.distance(this.bottomLeft, this.bottomRight));
        float max2 = (float) Math.max(this.distanceHelper.distance(this.topLeft, this.bottomLeft), this.distanceHelper.distance(this.topRight, this.bottomRight));
        TiledMapLayer tiledMapLayer = this.tiledMapLayer;
        // With no layer the search runs from zoom 20 down to 0; with a layer it runs from the
        // layer's maximum zoom down to its minimum, and returns -1 when the minimum is above the
        // maximum.
        int maxZoom = tiledMapLayer != null ? tiledMapLayer.getMaxZoom() : 20;
        TiledMapLayer overlayLayer = this.tiledMapLayer;
        int minZoom = overlayLayer != null ? overlayLayer.getMinZoom() : 0;
        if (minZoom <= maxZoom) {
            float scale = baseScale * 1.0f;
            // Walk down from the highest zoom until the box fits into the view
            while (true) {
                // Meters per pixel is taken at the center's latitude, and a zoom is accepted only
                // when the view's width and height in meters both strictly exceed the box's. For
                // example, at 10 meters per pixel a 200 by 100 view covers 2000 by 1000 meters, so
                // a 1500 by 800 box fits, but a 1500 by 1000 box does not, because the test is
                // strict. If no zoom down to the minimum fits, the method returns -1.
                double metersPerPixel = projection.metersPerPixel(this.mapCenter.latitude, maxZoom, scale, this.tileSize);
                if (width * metersPerPixel > max && metersPerPixel * height > max2) {
                    return maxZoom;
                }
                if (maxZoom == minZoom) {
                    return -1;
                }
                maxZoom--;
            }
        }
        return -1;
    }

    @Override
    public final boolean clipSegment(double startLatitude, double startLongitude, double endLatitude, double endLongitude, FloatPoint start, FloatPoint end, boolean keepDirection) {
        start.getClass();
        end.getClass();
        projectPoint(startLatitude, startLongitude, start);
        projectPoint(endLatitude, endLongitude, end);
        RectF rect = this.bounds;
        boolean startInside = PointMath.contains(rect, start);
        boolean endInside = PointMath.contains(rect, end);
        if (startInside && endInside) {
            return true;
        }
        FloatPoint firstCut = this.clipStart;
        // When exactly one end lies outside, the single crossing found with no edge skipped
        // replaces that end.
        if (!startInside && endInside) {
            findIntersectingEdge(0, start, end, firstCut);
            start.set(firstCut);
            return true;
        }
        FloatPoint secondCut = this.clipEnd;
        if (startInside && !endInside) {
            findIntersectingEdge(0, start, end, secondCut);
            end.set(secondCut);
            return true;
        }
        // When both ends lie outside, segmentCrossesRect decides whether the segment passes
        // through the view. If it does, the first search fills firstCut, and a second search that
        // skips the edge just found fills secondCut.
        if (!startInside && !endInside) {
            int logLevel = Defaults2.logLevel;
            if (PointMath.segmentCrossesRect(start, end, rect)) {
                findIntersectingEdge(findIntersectingEdge(0, start, end, firstCut), start, end, secondCut);
                // Without keepDirection the cuts are assigned in edge-test order. With it, the cut
                // nearer the projected start becomes the start. For example, for a segment running
                // from right of the view to left of it, the search finds the left edge first, but
                // the right-edge cut is nearer the start, so the two cuts are swapped and the
                // segment still runs right to left.
                if (!keepDirection) {
                    start.set(firstCut);
                    end.set(secondCut);
                    return true;
                }
                if (PointMath.distance(start, firstCut) > PointMath.distance(start, secondCut)) {
                    start.set(secondCut);
                    end.set(firstCut);
                    return true;
                }
                start.set(firstCut);
                end.set(secondCut);
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean removeOverlay(Overlay overlay) {
        overlay.getClass();
        ArrayList arrayList = this.mapOverlays;
        // Removes the overlay from the map overlays when it is there, and otherwise tries the view
        // overlays; returns whether anything was removed.
        if (arrayList.contains(overlay)) {
            return arrayList.remove(overlay);
        }
        return this.viewOverlays.remove(overlay);
    }

    @Override
    public final void setBaseScale(float scale) {
        this.baseScale = scale;
    }

    @Override
    public final void setCenterCoords(double latitude, double longitude) {
        GeoPoint2 center = this.mapCenter;
        center.latitude = latitude;
        center.longitude = longitude;
    }

    @Override
    public final void setDoDraw(boolean z) {
    }

    @Override
    public final void setMapCenter(PrimitiveReader primitiveReader) {
        this.mapCenter.setFrom(primitiveReader);
    }

    @Override
    public final void setTiledMapLayer(TiledMapLayer layer) {
        this.tiledMapLayer = layer;
        // Also adopts the layer's tile size, which changes every later projection. A null layer
        // throws when its tileSize field is read.
        this.tileSize = layer.tileSize;
    }

    @Override
    public final void setTiledOverlay(TiledMapLayer layer) {
        throw null;
    }
}
