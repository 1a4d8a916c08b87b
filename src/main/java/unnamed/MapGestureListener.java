/*
 * Turns gesture callbacks into changes to a ScreenTileMapView2's tile matrix, rotation and zoom.
 * onDown starts a gesture by resetting the accumulated scale and marking a zoom as pending. Each
 * onScroll then multiplies scaleFactor and pans and scales tileMatrix. onShowPress ends the
 * gesture: it either commits a continuous zoom at once or animates the matrix to a whole zoom
 * level within the layer's limits. mapView is held as an Object and cast on every use, so it must
 * be set to a ScreenTileMapView2 before any callback arrives.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TileMapViewCallback;
import com.miberen.mapapp.TiledMapLayer;

public final class MapGestureListener implements GestureListenerCallback {
    public float scaleFactor;
    public boolean zoomPending;
    public int zoomDelta;
    public int targetZoom;
    public Object mapView;
    public boolean animating;

    @Override
    public boolean onDown() {
        this.scaleFactor = 1.0f;
        this.zoomPending = true;
        ScreenTileMapView2 mapView = (ScreenTileMapView2) this.mapView;
        // Tiles keep rendering during the gesture only when continuous zoom is off.
        mapView.tileRenderEnabled = !mapView.getContinuousZoom();

        return true;
    }

    @Override
    public boolean onScroll(float focusX, float focusY, float scale, float dx, float dy) {
        this.scaleFactor *= scale;

        ScreenTileMapView2 mapView = (ScreenTileMapView2) this.mapView;
        // The same tileMatrix lock guards every matrix change in this class. The translation is
        // applied before the scale about the focus point.
        synchronized (mapView.tileMatrix) {
            mapView.tileMatrix.postTranslate(dx, dy);
            mapView.tileMatrix.postScale(scale, scale, focusX, focusY);

        }

        if(((ScreenTileMapView2)this.mapView).getContinuousZoom()) {
            ((ScreenTileMapView2)this.mapView).zoomAtPoint(focusX, focusY);
        }

        ((ScreenTileMapView2)this.mapView).invalidate();
        return true;
    }

    @Override
    public void onShowPress(float pressScreenX, float pressScreenY) {
        // Does nothing while no layer is set or while a zoom animation is already running.
        if (((ScreenTileMapView2)this.mapView).tiledMapLayer == null ||
                ((ScreenTileMapView2)this.mapView).zoomAnimating) {
            return;
        }

        // Continuous zoom keeps the fractional scale and re-centres the map on the geographic
        // point under the screen centre, with no animation.
        if (this.zoomPending && ((ScreenTileMapView2)this.mapView).getContinuousZoom()) {
            ((ScreenTileMapView2)mapView).fractionalZoomScale = ScreenTileMapView2.access$getScaleRelativeToZoomLevel((ScreenTileMapView2)mapView);

            GeoPoint2 center = ((ScreenTileMapView2)mapView).tmpGeoPoint2;
            ((ScreenTileMapView2)mapView).screenToGeo(((ScreenTileMapView2)mapView).centerX, ((ScreenTileMapView2)mapView).centerY, center);
            ((ScreenTileMapView2)mapView).updateMatrix();
            ((ScreenTileMapView2)mapView).setMapCenter(center);
            this.zoomPending = false;
            ((ScreenTileMapView2)this.mapView).tileRenderEnabled = false;
            ((ScreenTileMapView2)this.mapView).invalidate();
            return;
        }

        if (this.zoomPending) {
            ((ScreenTileMapView2)mapView).tileMatrix.getValues(((ScreenTileMapView2)mapView).matrixValues);

            // Multiplying and dividing by 10^0 = 1 leaves only Math.rint. It rounds to the nearest
            // whole level and sends halves to the even level, so 1.3 gives 1 and 2.5 gives 2.
            float zoomLevels = (float) MathUtils.toZoomDelta(this.scaleFactor);
            double pow = Math.pow(10.0, 0.0);
            this.zoomDelta = (int) (Math.rint(zoomLevels * pow) / pow);
            targetZoom = ((ScreenTileMapView2)mapView).getZoomLevel() + zoomDelta;

            // Check that the target zoom level is not out of bounds
            TiledMapLayer layer = ((ScreenTileMapView2)mapView).tiledMapLayer;
            // Clamping example: at level 17 with a maximum of 18, a zoomDelta of 2 targets 19. The
            // target becomes 18 and zoomDelta becomes 1.
            if (targetZoom < layer.getMinZoom()) {
                targetZoom = ((ScreenTileMapView2)mapView).tiledMapLayer.getMinZoom();
                zoomDelta = targetZoom - ((ScreenTileMapView2)mapView).getZoomLevel();
            } else if (targetZoom > ((ScreenTileMapView2)mapView).tiledMapLayer.getMaxZoom()) {
                targetZoom = ((ScreenTileMapView2)mapView).tiledMapLayer.getMaxZoom();
                zoomDelta = targetZoom - ((ScreenTileMapView2)mapView).getZoomLevel();
            }

            final float f;
            // With no level change, f undoes the whole gesture scale: scaleFactor 1.25 gives 0.8.
            // Otherwise zoomLevels 1.3 and zoomDelta 1 give f = 1 / 1.3. A clamped target scales to
            // the clamped level, taking the same scale ratio for each zoom level.
            if (zoomDelta == 0) {
            f = (1f / scaleFactor);
            } else if (Math.abs(zoomLevels - zoomDelta) > 0.5f) {
            // After rounding, the two values differ by more than 0.5 only when the target was
            // clamped. Example: scaleFactor 4, zoomLevels 2 and zoomDelta 1 give f = 4^(0.5 - 1) =
            // 0.5, so the net scale is 2.
            f = (float) Math.pow(scaleFactor, zoomDelta / zoomLevels - 1f);
            } else {
            f = 1f / (zoomLevels - zoomDelta + 1f);
            }

            ScreenTileMapView2.access$getZoomAnimDstMatrix((ScreenTileMapView2)mapView).reset();
            // The destination is the current matrix post-scaled by f about the press point. It is
            // built under its own lock.
            Matrix dstMatrix = ScreenTileMapView2.access$getZoomAnimDstMatrix((ScreenTileMapView2)mapView);
            synchronized (dstMatrix) {
                ScreenTileMapView2.access$getZoomAnimDstMatrix((ScreenTileMapView2)mapView).set(((ScreenTileMapView2)mapView).tileMatrix);
                ScreenTileMapView2.access$getZoomAnimDstMatrix((ScreenTileMapView2)mapView).postScale(f, f, pressScreenX, pressScreenY);
            }

            // The animation runs from 0 to 1 over 350 ms. The update listener interpolates
            // tileMatrix from its current value towards the destination matrix.
            final MatrixInterpolator eval = new MatrixInterpolator();
            eval.setMatrices(((ScreenTileMapView2)mapView).tileMatrix, ScreenTileMapView2.access$getZoomAnimDstMatrix((ScreenTileMapView2)mapView));

            final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(350);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());

            animator.addListener(new MapAnimatorListener((byte) 1, (ScreenTileMapView2)mapView, this));

            animator.addUpdateListener(new MatrixAnimatorUpdateListener(eval, (ScreenTileMapView2)mapView, (byte) 1));
            animator.start();
        } else {
            // With no zoom pending, only the centre point is recomputed.
            GeoPoint2 center = ((ScreenTileMapView2)mapView).tmpGeoPoint2;
            ((ScreenTileMapView2)mapView).screenToGeo(((ScreenTileMapView2)mapView).centerX, ((ScreenTileMapView2)mapView).centerY, center);
            ((ScreenTileMapView2)mapView).updateMatrix();
            ((ScreenTileMapView2)mapView).setMapCenter(center);

            ((ScreenTileMapView2)this.mapView).invalidate();
        }
    }

    @Override
    public void onSingleTap(float f, float f2) {
        // The two arguments are applied directly as a translation of the tile matrix.
        synchronized (((ScreenTileMapView2)mapView).tileMatrix) {
            ((ScreenTileMapView2)mapView).tileMatrix.postTranslate(f, f2);
        }
        ((ScreenTileMapView2)mapView).invalidate();
    }

    @Override
    public void onLongPress(float f, float f2) {
        // The long press is forwarded only when a callback is registered.
        TileMapViewCallback callback = ((ScreenTileMapView2)mapView).callback;
        if (callback != null)
            callback.onLongPress(f, f2);
    }

    @Override
    public boolean onFling(float rotationCenterScreenCoordsX, float rotationCenterScreenCoordsY, float rotateDegrees) {
        // Returning false leaves the gesture unconsumed when auto-rotation is off.
        if (!((ScreenTileMapView2)mapView).autoRotateEnabled) {
            return false;
        } else {
            // The matrix rotation and mapRotation are updated under the same lock, so a reader
            // holding it sees them agree.
            synchronized (((ScreenTileMapView2)mapView).tileMatrix) {
                ((ScreenTileMapView2)mapView).tileMatrix.postRotate(rotateDegrees, rotationCenterScreenCoordsX, rotationCenterScreenCoordsY);
                ((ScreenTileMapView2)mapView).mapRotation = ((ScreenTileMapView2)mapView).getMapRotation() + rotateDegrees;
            }
            ((ScreenTileMapView2)mapView).invalidate();

            // The heading reported is the negated rotation, so a map rotated 30 degrees reports
            // -30.
            TileMapViewCallback callback = ((ScreenTileMapView2)mapView).callback;
            if (callback != null)
                callback.headingChanged(((ScreenTileMapView2)mapView).getMapRotation() * -1f);
            return true;
        }
    }

    /**
     * Returns the index just outside the range: one past the last item's index going up, one
     * before the first item's index going down. With items indexed 3 to 7, this gives 8 or 2.
     */
    public static int getAdjacentLevelIndex(LevelRange levels, boolean up) {
        if (up) {
            var upper = (Level) ListUtils2.last(levels.items);
            return upper.index + 1;
        }
        var lower = (Level) ListUtils2.first(levels.items);
        return lower.index - 1;
    }

}
