/*
 * An Android View that draws a rotatable, zoomable map from square tiles and hosts map overlays
 * and view overlays on top of them. Each frame, onDraw converts the geographic center to world
 * pixels at the current zoom, takes the bounding box of the four screen corners to get a tile
 * range, and hands each visible tile to TileLayer with a matrix made of a translation followed by
 * the shared tileMatrix. tileMatrix holds base scale times over-zoom factor and then a rotation
 * about the view center. screenToGeo applies its inverse and toScreenPoint applies it directly, so
 * every change to scale or rotation rebuilds it. init must run first, and the loader and layer
 * only exist once init has run and the view has a nonzero size. Zoom changes run through zoomTo,
 * zoomIn, zoomOut and zoomToLevel, and zoomToLevel may animate.
 */
package com.miberen.mapapp;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.miberen.mapapp.model.BoundingBox;
import com.miberen.mapapp.model.GeoPoint;
import com.miberen.mapapp.overlays.MapOverlay;
import com.miberen.mapapp.util.AngleNormalizer;
import com.miberen.mapapp.util.DistanceCalc;
import com.miberen.mapapp.util.ErrorLogger;
import com.miberen.mapapp.util.GeoUtils;
import com.miberen.mapapp.util.Geometry;
import unnamed.MathUtils;
import com.miberen.mapapp.util.MatrixInterpolation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScreenTileMapView extends View implements TileMapView, MapControl {

    /**
     * Clip rectangle for the view in screen pixels. left and top stay 0; onSizeChanged sets right
     * and bottom to the view size. Tile visibility, segment clipping and wrap shifting all test
     * against it.
     */
    private final RectF viewBounds = new RectF();
    /**
     * View center as a point. zoomToLevel uses it as the zoom anchor when the caller passes no
     * point.
     */
    private final PointF centerPoint = new PointF();
    /**
     * Passed to every drawTile and finishDrawing call, for both on-screen drawing and drawing into
     * a bitmap.
     */
    private final Paint strokePaint;
    private final TextPaint textPaint;

    /**
     * Root folder given to init, where a .nomedia file is created. initTileLayers throws a
     * NullPointerException if this or cacheDir is still null once the view is laid out.
     */
    private File fileRoot;
    private File cacheDir;

    /**
     * Extra magnification steps past the cache's max zoom, kept between 0 and 3 by zoomIn and
     * zoomOut. overZoomFactor is 1.71 raised to this step, so the largest factor is about 5.0.
     */
    private int overZoomStep;
    private float overZoomFactor;

    private boolean offline;
    private boolean lowQuality;
    /**
     * Set by fillBBox when a corner longitude falls outside -180..180, meaning the view spans the
     * antimeridian.
     */
    private boolean overWrappingLon;

    /**
     * World pixels per tile. It starts at 256 and is replaced by the cache's tile size in
     * setTileCache, which also shifts the zoom when the size changes.
     */
    private int tileSize;
    private int viewWidth;
    private int viewHeight;
    /**
     * World pixel position of the geographic center at the current zoom. Each draw recomputes it,
     * and tileScreenX and tileScreenY read it, so those two are only valid during or after a draw.
     */
    private double centerPixelX;
    private double centerPixelY;
    private int centerTileX;
    private int centerTileY;
    /**
     * Half the view width and height, set in onSizeChanged. All scaling and rotation of tileMatrix
     * pivots on this point.
     */
    private float centerX;
    private float centerY;

    /**
     * Geographic center. setCenter clamps latitude to ±85 and normalizes longitude, but the static
     * setters and zoomToLevel write it directly.
     */
    private double centerLatitude;
    private double centerLongitude;
    private int zoomLevel;
    /**
     * First zoom level at which the whole world is wider than the larger view dimension, found in
     * initTileLayers.
     */
    private int uniqueTileZoomLevel;
    private GestureDetector gestureDetector;

    /**
     * Overlays drawn in world space with the tile matrix. List order is drawing order, so index 0
     * is drawn first, at the bottom. Readers and writers lock on the list itself.
     */
    private final ArrayList<MapOverlay> mapOverlays;
    private final ArrayList<MapOverlay> viewOverlays;
    /**
     * Stored as 360 minus the angle the caller passes, see invertRotation. getHeading inverts it
     * back.
     */
    private float mapRotation;

    private final Projection projection;
    private boolean tapZoomEnabled;

    /**
     * Refilled by fillBBox on every draw and reused, so it only describes the last frame.
     */
    private final BoundingBox visibleBBox;
    /**
     * Screen transform: base scale times over-zoom factor about the view center, then mapRotation
     * about the same point. Writers rebuild it inside synchronized(tileMatrix).
     */
    private final Matrix tileMatrix;
    /**
     * Scratch matrix for one tile, rebuilt for each tile in the draw loops.
     */
    private final Matrix tileTempMatrix;

    /**
     * Scratch corner points reused by drawTiles and zoomForBBox. Their contents only hold during
     * one call.
     */
    private final GeoPoint cornerA;
    private final GeoPoint cornerB;
    private final GeoPoint cornerC;
    private final GeoPoint cornerD;
    /**
     * Four scratch corners for isTileVisible. They are overwritten for every tile tested.
     */
    private final PointF[] screenCorners;
    private final GeoPoint centerGeo;
    /**
     * Scale applied before the over-zoom factor. Setting it through setBaseScale rebuilds
     * tileMatrix.
     */
    private float baseScale;
    private final boolean overZoomAllowed;
    private boolean overZoomEnabled;
    private boolean overlaysVisible;

    /**
     * Active tile source. It is null until init or setTileCache, and many methods throw a
     * NullPointerException when it is missing.
     */
    private TileCacheInfo tileCache;
    private final boolean tileCacheEnabled;
    private TileCacheInfo tiledOverlayTileCache;
    private TileLayer tileLayer;

    /**
     * Nine floats, the size Matrix.getValues needs. Exposed through getMatrixValuesOf.
     */
    private final float[] matrixValues;
    private final Context appContext;
    private final Geometry geometry;
    /**
     * Pivot used to sort a tile's screen corners in isTileVisible. It is set to the view center
     * before each sort.
     */
    private final PointF tmpPoint;
    private boolean showZoomAnimation;
    /**
     * clipResult1 and clipResult2 receive the edge crossings found in clipSegment. edgeStart and
     * edgeEnd hold the view edge being tested in findExitEdge.
     */
    private final PointF clipResult1;
    private final PointF clipResult2;
    private final PointF edgeStart;
    private final PointF edgeEnd;
    /**
     * Receives the geographic point under the zoom anchor in zoomToLevel. That point becomes the
     * new center after the zoom.
     */
    private final GeoPoint tmpCenter;

    private final int dp24Px;
    private final int dp42Px;

    /**
     * Created on first use. It maps each position hint to the overlay most recently added with it.
     * Later adds with the same hint replace the map entry but leave the earlier overlay in
     * mapOverlays.
     */
    private final Lazy<HashMap<TileMapView.OverlayPosition, MapOverlay>> poshint2overlayDelegate;

    /**
     * Last zoom animation started. zoomToLevel checks whether it is running and cancels it before
     * a direct jump.
     */
    private ValueAnimator zoomAnimator;
    /**
     * Time of the previous zoom change request in zoomToLevel. A request less than 350 ms after
     * the previous one skips the animation.
     */
    private long lastZoomTime;
    /**
     * Makes onTileMapViewReady fire at most once, even though initTileLayers runs again on every
     * size change.
     */
    private boolean readyNotified;
    private TouchHandler touchHandler;
    private TileLoader tileLoader;
    private final OverlayHost overlayHost;
    /**
     * While true, onDraw draws nothing. setTileCache sets it during a swap and setDoDraw sets it
     * from outside.
     */
    private boolean skipDraw;
    private TileMapViewCallback callback;
    /**
     * Bitmask persisted in saved state. Bit 1 is the touch handler, 8 zoom controls, 16 over-zoom
     * and 32 overlays always visible.
     */
    private int stateFlags;
    private long drawingSpeed;
    /**
     * Center of the target bitmap, set in drawToBitmapWithOffset before building the offset
     * matrix.
     */
    private int bitmapCenterX;
    private int bitmapCenterY;
    /**
     * Set true when a zoom animation starts. Animation listeners reset it through
     * setZoomAnimatingOf.
     */
    private boolean zoomAnimating;
    private boolean zoomControlsEnabled;
    private boolean initialized;
    private final DistanceCalc distanceCalc;
    private final Lazy<MatrixInterpolation> matrixInterpolationDelegate;
    /**
     * Built with 360. setRotationAnimated asks it for the animation's start and end values from
     * the current and target angles.
     */
    private final AngleNormalizer rotationAnimator;
    /**
     * Start and end values filled by getAnimationRange for the rotation animator.
     */
    private final float[] rotationAnimValues;
    /**
     * Two-float scratch used for Matrix.mapPoints by transformPoint and screenToGeo.
     */
    private final float[] tmpFloats;
    private final GeoPoint tmpGeoPoint;
    private final Lazy<Paint> tmpBmpPaintDelegate;
    private final Lazy<Matrix> tmpMatrixDelegate;
    private final Lazy<Matrix> zoomAnimMatrixDelegate;
    /**
     * Filled anew on every getTileMatrixInverse call, so it always follows the current tileMatrix.
     */
    private final Matrix tileMatrixInverse;

    /**
     * Saved-state parcel carrying stateFlags, overZoomStep and overZoomFactor. The read order in
     * the parcel constructor must match the write order in writeToParcel: int flags, int step,
     * float factor.
     */
    public static final class ZoomSavedState extends View.BaseSavedState {

        public static final SavedStateCompanion Companion = new SavedStateCompanion(null);

        private ZoomSavedState(Parcel parcel) {
            super(parcel);
            this.flags = parcel.readInt();
            this.overZoomStep = parcel.readInt();
            // A restored factor below 1 is raised to 1, so restoring state can never shrink the
            // map below its base scale.
            this.overZoomFactor = Math.max(1.0f, parcel.readFloat());
        }

        /**
         * The marker argument is ignored; this simply forwards to the parcel constructor.
         */
        public ZoomSavedState(Parcel parcel, DefaultConstructorMarker marker) {
            this(parcel);
        }

        public ZoomSavedState(Parcelable parcelable) {
            super(parcelable);
        }

        public static final class SavedStateCompanion {
            private SavedStateCompanion() {
            }

            public SavedStateCompanion(DefaultConstructorMarker marker) {
                this();
            }
        }

        private int flags;
        private float overZoomFactor;
        private int overZoomStep;

        public final int getFlags() {
            return this.flags;
        }

        public final void setOverZoomFactor(float f) {
            this.overZoomFactor = f;
        }

        public final void setFlags(int i) {
            this.flags = i;
        }

        public final float getOverZoomFactor() {
            return this.overZoomFactor;
        }

        public final void setOverZoomStep(int i) {
            this.overZoomStep = i;
        }

        public final int getOverZoomStep() {
            return this.overZoomStep;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            super.writeToParcel(parcel, i);
            parcel.writeInt(this.flags);
            parcel.writeInt(this.overZoomStep);
            parcel.writeFloat(this.overZoomFactor);
        }

        /**
         * Creator that Android uses to rebuild this state from a parcel.
         */
        public static final Parcelable.Creator<ZoomSavedState> CREATOR = new SavedStateCreator();
    }

    /**
     * Gesture callbacks wired into the GestureDetector built in init. That detector has long press
     * turned off, so onLongPress is never reached through it.
     */
    private final class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent motionEvent) {
            if (!ScreenTileMapView.this.getTapZoomEnabled()) {
                return super.onDoubleTap(motionEvent);
            }
            if (ScreenTileMapView.this.tileCache != null) {
                int zoomLevel = ScreenTileMapView.this.getZoomLevel();
                TileCacheInfo cache = ScreenTileMapView.this.tileCache;
                if (cache == null) {
                    throw new NullPointerException();
                }
                if (zoomLevel < cache.getMaxZoom()) {
                    ScreenTileMapView.this.zoomIn(new PointF(motionEvent.getX(), motionEvent.getY()));
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            TileMapViewCallback tileMapViewCallback = ScreenTileMapView.this.callback;
            return tileMapViewCallback != null ? tileMapViewCallback.onSingleTapConfirmed(motionEvent) : super.onSingleTapConfirmed(motionEvent);
        }
    }

    /**
     * Turns a stored rotation back into a heading: (360 − f) % 360. For example 270 gives 90 and 0
     * gives 0.
     */
    private float invertHeading(float f) {
        float f2 = (float) 360;
        return (f2 - f) % f2;
    }

    /**
     * Converts a point in unrotated, unscaled view coordinates to lat/lon. The top-left of the
     * view sits at the center's world pixel minus (centerX, centerY), and f, f2 are added to that.
     * It returns null, leaving geoPoint untouched, before the view has a size.
     */
    private GeoPoint screen2Geo(float f, float f2, GeoPoint geoPoint) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        double pixelX = this.projection.lonToPixelX(this.centerLongitude, getZoomLevel(), this.tileSize);
        double d = pixelX - ((double) this.centerX);
        double pixelY = this.projection.latToPixelY(this.centerLatitude, getZoomLevel(), this.tileSize);
        geoPoint.set(this.projection.pixelYToLat(pixelY - ((double) this.centerY) + ((double) f2), getZoomLevel(), this.tileSize), this.projection.pixelXToLon(d + ((double) f), getZoomLevel(), this.tileSize));
        return geoPoint;
    }

    /**
     * Maps screen coordinates in place through the inverse of tileMatrix, undoing scale and
     * rotation so screen2Geo can treat them as plain offsets.
     */
    private void transformToTileSpace(float[] fArr) {
        getTileMatrixInverse().mapPoints(fArr);
    }

    /**
     * Inverse of screen2Geo: gives the unrotated view position of a lat/lon as its world pixel
     * minus the world pixel of the view's top-left. It returns null before layout. Callers that
     * want real screen pixels still apply tileMatrix, see projectLatLon.
     */
    private PointF projectToScreen(double d, double d2, PointF pointF) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        double pixelX = this.projection.lonToPixelX(this.centerLongitude, getZoomLevel(), this.tileSize);
        double cx = pixelX - ((double) this.centerX);
        double pixelY = this.projection.latToPixelY(this.centerLatitude, getZoomLevel(), this.tileSize);
        pointF.x = (float) (this.projection.lonToPixelX(d2, getZoomLevel(), this.tileSize) - cx);
        pointF.y = (float) (this.projection.latToPixelY(d, getZoomLevel(), this.tileSize) - (pixelY - ((double) this.centerY)));
        // shift by one world width when that brings the point closer to the view
        if (pointF.x < this.viewBounds.left) {
            // Example: at zoom 2 with 256-pixel tiles the world is 1024 pixels wide. A point at x
            // = −900 is 900 from the left edge. Shifted by +1024 it lands at 124, which is closer,
            // so 124 is kept.
            double worldWidth = (double) (pow2(getZoomLevel()) * this.tileSize);
            double cw = Math.abs(pointF.x - this.viewBounds.left);
            double cw2 = ((double) pointF.x) + worldWidth;
            if (Math.abs(cw2 - ((double) this.viewBounds.left)) < cw) {
                pointF.x = (float) cw2;
            }
        } else if (pointF.x > this.viewBounds.right) {
            double worldWidth = (double) (pow2(getZoomLevel()) * this.tileSize);
            double cw3 = Math.abs(pointF.x - this.viewBounds.right);
            double cw4 = ((double) pointF.x) - worldWidth;
            if (Math.abs(cw4 - ((double) this.viewBounds.right)) < cw3) {
                pointF.x = (float) cw4;
            }
        }
        return pointF;
    }

    /**
     * Unrotated x of a tile's left edge: index times tile size plus the cache's zoom offset, minus
     * the world x of the view's left edge. Example: tile 3, size 256, offset 0, centerPixelX 1000
     * and centerX 540 give 768 − 460 = 308.
     */
    private float tileScreenX(int i) {
        TileCacheInfo tileCacheInfo = this.tileCache;
        int zoomOffset = tileCacheInfo != null ? tileCacheInfo.getZoomOffset(getZoomLevel()) : 0;
        double d = (double) ((i * this.tileSize) + zoomOffset);
        double d2 = this.centerPixelX;
        double d3 = (double) this.centerX;
        return (float) (d - (d2 - d3));
    }

    /**
     * Same as tileScreenX for rows, using the cache's getRetryCount for the current zoom as the
     * vertical offset.
     */
    private float tileScreenY(int i) {
        TileCacheInfo tileCacheInfo = this.tileCache;
        int zoomOffset = tileCacheInfo != null ? tileCacheInfo.getRetryCount(getZoomLevel()) : 0;
        double d = (double) ((i * this.tileSize) + zoomOffset);
        double d2 = this.centerPixelY;
        double d3 = (double) this.centerY;
        return (float) (d - (d2 - d3));
    }

    /**
     * Draws tiles and map overlays with a caller-supplied matrix, used for rendering into a
     * bitmap. It follows the same tile range logic as onDraw but skips view overlays and the
     * low-quality rule. It throws a NullPointerException when tileCache or tileLayer is missing.
     */
    private void drawTiles(Canvas canvas, Matrix matrix) {
        this.centerPixelX = this.projection.lonToPixelX(this.centerLongitude, getZoomLevel(), this.tileSize);
        this.centerPixelY = this.projection.latToPixelY(this.centerLatitude, getZoomLevel(), this.tileSize);
        this.centerTileX = (int) this.projection.pixelXToTileX(this.centerPixelX, getZoomLevel(), this.tileSize);
        this.centerTileY = (int) this.projection.pixelXToTileX(this.centerPixelY, getZoomLevel(), this.tileSize);
        // The tile range comes from the geographic box of the four screen corners. Under rotation
        // that box covers more than the view, and isTileVisible filters out the extra tiles.
        fillBBox(this.visibleBBox);
        this.visibleBBox.getNorthWest(this.cornerA);
        this.visibleBBox.getSouthEast(this.cornerB);
        int floor = (int) Math.floor(this.projection.lonToTileX(this.cornerA.getLongitude(), getZoomLevel(), this.tileSize, false));
        int max = (int) Math.ceil(this.projection.lonToTileX(this.cornerB.getLongitude(), getZoomLevel(), this.tileSize, false));
        int floor2 = (int) Math.floor(this.projection.latToTileY(this.cornerA.getLatitude(), getZoomLevel(), this.tileSize, false));
        int ceil = (int) Math.ceil(this.projection.latToTileY(this.cornerB.getLatitude(), getZoomLevel(), this.tileSize, false));
        TileCacheInfo tileCacheInfo = this.tileCache;
        if (tileCacheInfo == null) {
            throw new NullPointerException();
        }
        int zoomOffset = tileCacheInfo.getZoomOffset(getZoomLevel());
        TileCacheInfo tileCacheInfo2 = this.tileCache;
        if (tileCacheInfo2 == null) {
            throw new NullPointerException();
        }
        int retryCount = tileCacheInfo2.getRetryCount(getZoomLevel());
        // A positive offset shifts tiles right or down, so one more column or row is taken on the
        // left or top to keep that edge covered. Index 0 is never lowered below 0.
        if (zoomOffset > 0 && floor > 0) {
            floor--;
        }
        int i3 = (retryCount <= 0 || floor2 <= 0) ? floor2 : floor2 - 1;
        int zoomLevel = getZoomLevel();
        TileLayer tileLayer2 = this.tileLayer;
        if (tileLayer2 != null) {
            tileLayer2.setCenterTile(this.centerTileX, this.centerTileY, zoomLevel, true);
            if (i3 <= ceil) {
                int i4 = i3;
                while (true) {
                    if (floor <= max) {
                        int i5 = floor;
                        while (true) {
                            if (isTileVisible(i5, i4)) {
                                float d = tileScreenX(i5);
                                float e = tileScreenY(i4);
                                this.tileTempMatrix.reset();
                                this.tileTempMatrix.setTranslate(d, e);
                                // The translation is applied first, placing the tile in unrotated
                                // view space, and the caller's matrix then scales, rotates and
                                // offsets it.
                                this.tileTempMatrix.postConcat(matrix);
                                TileLayer tileLayer3 = this.tileLayer;
                                if (tileLayer3 != null) {
                                    tileLayer3.drawTile(canvas, this.tileTempMatrix, i5, i4, zoomLevel, this.strokePaint);
                                } else {
                                    throw new NullPointerException();
                                }
                            }
                            // The loops end on equality with the upper bound, so both max and ceil
                            // are drawn inclusively.
                            if (i5 == max) {
                                break;
                            } else {
                                i5 += 1;
                            }
                        }
                    }
                    if (i4 == ceil) {
                        break;
                    }
                    i4 += 1;
                }
            }
            TileLayer tileLayer4 = this.tileLayer;
            if (tileLayer4 != null) {
                // Called once after every tile of the frame has been handed over.
                tileLayer4.finishDrawing(canvas, this.strokePaint, zoomLevel);
                // Overlays use the caller's matrix so they line up with the tiles in the bitmap.
                synchronized (this.mapOverlays) {
                    int size = this.mapOverlays.size();
                    for (int i6 = 0; i6 < size; i6++) {
                        ArrayList<MapOverlay> arrayList = this.mapOverlays;
                        MapOverlay mapOverlay = arrayList.get(i6);
                        mapOverlay.draw(canvas, this, matrix);
                    }
                }
                return;
            }
            throw new NullPointerException();
        }
        throw new NullPointerException();
    }

    // A tile counts as visible when one of its top corners lies in the view or its top edge crosses the view.
    private boolean isTileVisible(int i, int i2) {
        // The tile under the center is always drawn without the geometric test.
        if (i == this.centerTileX && i2 == this.centerTileY) {
            return true;
        }
        float d = tileScreenX(i);
        float e = tileScreenY(i2);
        float dimension = d + ((float) this.tileSize);
        float dimension2 = e + ((float) this.tileSize);
        // Corners in order top-left, top-right, bottom-right, bottom-left, in unrotated view
        // space, before mapping through tileMatrix.
        this.screenCorners[0].set(d, e);
        this.screenCorners[1].set(dimension, e);
        this.screenCorners[2].set(dimension, dimension2);
        this.screenCorners[3].set(d, dimension2);
        this.tmpPoint.set(this.centerX, this.centerY);
        for (int i3 = 0; i3 <= 3; i3++) {
            // Visibility is judged with tileMatrix even when drawTiles draws with another matrix.
            transformPoint(this.screenCorners[i3]);
        }
        this.geometry.sortAround(this.screenCorners, this.tmpPoint);
        // Only the first two corners after sortAround are tested, so the result depends on the
        // order sortAround leaves them in.
        if (this.viewBounds.contains(this.screenCorners[0].x, this.screenCorners[0].y) || this.viewBounds.contains(this.screenCorners[1].x, this.screenCorners[1].y)) {
            return true;
        }
        return this.geometry.intersects(this.screenCorners[0], this.screenCorners[1], this.viewBounds);
    }

    private HashMap<TileMapView.OverlayPosition, MapOverlay> getPoshint2overlay() {
        return this.poshint2overlayDelegate.getValue();
    }

    /**
     * 2 to the power i through Math.pow, exact for i from 0 to 30.
     */
    private int pow2(int i) {
        return (int) Math.pow(2.0d, (double) i);
    }

    /**
     * Animates a zoom by a factor f to level i. The target matrix is the current tileMatrix,
     * translated so the anchor moves to the view center and then scaled by f about that center.
     * Example: from zoom 10 to 11, f is 2. An anchor at (800, 500) in a view centered at (540,
     * 960) is shifted by (−260, 460) and then doubled. Both listeners get the same offsets,
     * factor, geo point and level.
     */
    private void animateZoom(float f, int i, PointF pointF, GeoPoint geoPoint) {
        this.zoomAnimating = true;
        float f2 = this.centerX - pointF.x;
        float f3 = this.centerY - pointF.y;
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        getZoomAnimDstMatrix().reset();
        // The copy is taken under the same lock other writers of tileMatrix hold, so it is not
        // read while half rebuilt.
        synchronized (this.tileMatrix) {
            getZoomAnimDstMatrix().set(this.tileMatrix);
        }
        getZoomAnimDstMatrix().postTranslate(f2, f3);
        getZoomAnimDstMatrix().postScale(f, f, this.centerX, this.centerY);
        // Start and end matrices for per-frame interpolation during the animation.
        getMatrixInterpolation().setMatrices(this.tileMatrix, getZoomAnimDstMatrix());
        ofFloat.setDuration(350);
        ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
        ofFloat.addListener(new ZoomAnimListener(this, f2, f3, f, geoPoint, i));
        float f4 = f2;
        float f5 = f3;
        float f6 = f;
        GeoPoint geoPoint2 = geoPoint;
        ValueAnimator valueAnimator = ofFloat;
        int i2 = i;
        valueAnimator.addUpdateListener(new ZoomAnimUpdateListener(this, f4, f5, f6, geoPoint2, i2));
        valueAnimator.start();
        // Kept so a later zoom request can see that this animation is still running and cancel it.
        this.zoomAnimator = valueAnimator;
    }

    /**
     * Zooms to level i, returning whether the level changed. It returns false with no cache or
     * with i outside the cache's min..max. With an anchor point, the lat/lon under it becomes the
     * new center. It animates only when z is true, no zoom animation is running and at least 350
     * ms have passed since the previous request. Otherwise it jumps at once.
     */
    private boolean zoomToLevel(int i, PointF pointF, boolean z) {
        if (this.tileCache == null) {
            return false;
        }
        TileCacheInfo tileCacheInfo = this.tileCache;
        if (tileCacheInfo == null) {
            throw new NullPointerException();
        } else if (i >= tileCacheInfo.getMinZoom()) {
            TileCacheInfo tileCacheInfo2 = this.tileCache;
            if (tileCacheInfo2 == null) {
                throw new NullPointerException();
            } else if (i > tileCacheInfo2.getMaxZoom()) {
                return false;
            } else {
                TileCacheInfo tileCacheInfo3 = this.tileCache;
                if (tileCacheInfo3 == null) {
                    throw new NullPointerException();
                }
                int max = Math.max(0, Math.min(tileCacheInfo3.getMaxZoom(), i));
                boolean z2 = max != getZoomLevel();
                if (z2) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // The timestamp is updated on every change request, so rapid repeated zooms
                    // (for example two zoomIn calls 200 ms apart) make the second one jump instead
                    // of animating.
                    long j = currentTimeMillis - this.lastZoomTime;
                    this.lastZoomTime = currentTimeMillis;
                    GeoPoint geoPoint;
                    if (pointF == null) {
                        pointF = this.centerPoint;
                        geoPoint = null;
                    } else {
                        geoPoint = screenToGeo(pointF.x, pointF.y, this.tmpCenter);
                    }
                    ValueAnimator valueAnimator = this.zoomAnimator;
                    boolean z3 = valueAnimator != null && valueAnimator.isRunning();
                    // Direct path. A running animation is cancelled and tileMatrix is reset to
                    // base scale and rotation, dropping any partial animated scale, before the
                    // level is set.
                    if (!z || z3 || j < ((long) 350)) {
                        if (z3) {
                            ValueAnimator valueAnimator2 = this.zoomAnimator;
                            if (valueAnimator2 != null) {
                                valueAnimator2.cancel();
                                synchronized (this.tileMatrix) {
                                    this.tileMatrix.setScale(getBaseScale(), getBaseScale(), this.centerX, this.centerY);
                                    this.tileMatrix.postRotate(getMapRotation(), this.centerX, this.centerY);
                                }
                            } else {
                                throw new NullPointerException();
                            }
                        }
                        // Without an anchor, geoPoint is null and the center stays put.
                        if (geoPoint != null) {
                            this.centerLatitude = geoPoint.getLatitude();
                            this.centerLongitude = geoPoint.getLongitude();
                        }
                        this.zoomLevel = max;
                        invalidate();
                        TileMapViewCallback tileMapViewCallback = this.callback;
                        if (tileMapViewCallback != null) {
                            tileMapViewCallback.onZoomLevelChanged(i);
                        }
                    } else {
                        // The factor is 2 to the level difference, for example 12 → 13 gives 2 and
                        // 12 → 10 gives 0.25. The level and center are not set here; the listeners
                        // receive the target level and geo point.
                        animateZoom((float) Math.pow((double) 2, (double) (max - getZoomLevel())), max, pointF, geoPoint);
                    }
                }
                return z2;
            }
        } else {
            return false;
        }
    }

    private Paint getTmpBmpPaint() {
        return this.tmpBmpPaintDelegate.getValue();
    }

    /**
     * Sets the map rotation from a heading-style angle f, stored inverted, so f = 90 is stored as
     * 270. With z false it rebuilds tileMatrix at once and notifies the callback only when z2 is
     * true. With z true it animates for 350 ms between values from rotationAnimator, and the
     * listener gets the original f.
     */
    private void setRotationAnimated(float f, boolean z, boolean z2) {
        if (!z) {
            this.mapRotation = invertRotation(f);
            synchronized (this.tileMatrix) {
                float baseScale_f = getBaseScale() * getOverZoomFactor();
                this.tileMatrix.setScale(baseScale_f, baseScale_f, this.centerX, this.centerY);
                this.tileMatrix.postRotate(getMapRotation(), this.centerX, this.centerY);
            }
            if (z2) {
                TileMapViewCallback tileMapViewCallback = this.callback;
                if (tileMapViewCallback != null) {
                    tileMapViewCallback.onMapRotationChanged(f);
                    return;
                }
                return;
            }
            return;
        }
        float invertRotation_f = invertRotation(f);
        float[] fArr = this.rotationAnimValues;
        this.rotationAnimator.getAnimationRange(getMapRotation(), invertRotation_f, fArr);
        ValueAnimator ofFloat = ValueAnimator.ofFloat(fArr[0], fArr[1]);
        ofFloat.setDuration(350);
        ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
        ofFloat.addListener(new RotationAnimListener(this, f));
        ofFloat.addUpdateListener(new RotationAnimUpdateListener(this));
        ofFloat.start();
    }

    private Matrix getTmpMatrix() {
        return this.tmpMatrixDelegate.getValue();
    }

    /**
     * Same formula as invertHeading. Applying it twice returns the input for angles in 0..360; for
     * example 90 → 270 → 90.
     */
    private float invertRotation(float f) {
        return (360.0f - f) % ((float) 360);
    }

    /**
     * Recomputes the inverse each call. If tileMatrix cannot be inverted, Matrix.invert returns
     * false and leaves the previous inverse in place.
     */
    private final Matrix getTileMatrixInverse() {
        this.tileMatrix.invert(this.tileMatrixInverse);
        return this.tileMatrixInverse;
    }

    private Matrix getZoomAnimDstMatrix() {
        return this.zoomAnimMatrixDelegate.getValue();
    }

    private MatrixInterpolation getMatrixInterpolation() {
        return this.matrixInterpolationDelegate.getValue();
    }

    /**
     * Clears the bits of i2 in i. Example: 25 (bits 16, 8, 1) with mask 8 gives 17.
     */
    private final int clearFlags(int i, int i2) {
        return i & (i2 ^ -1);
    }

    // Returns the view edge (8 top, 4 bottom, 1 left, 2 right) crossed by the segment, skipping the given edge, or -1.
    private final int findExitEdge(int i, PointF pointF, PointF pointF2, PointF pointF3) {
        // Edges are tried in the order top, bottom, left, right, and the first crossing wins,
        // written into pointF3. Passing 0 skips no edge. clipSegment passes the first result back
        // in to find a second crossing on another edge.
        if (i != 8) {
            this.edgeStart.set(0.0f, 0.0f);
            this.edgeEnd.set((float) getWidth(), 0.0f);
            if (this.geometry.intersection(this.edgeStart, this.edgeEnd, pointF, pointF2, false, pointF3)) {
                return 8;
            }
        }
        if (i != 4) {
            this.edgeStart.set(0.0f, (float) getHeight());
            this.edgeEnd.set((float) getWidth(), (float) getHeight());
            if (this.geometry.intersection(this.edgeStart, this.edgeEnd, pointF, pointF2, false, pointF3)) {
                return 4;
            }
        }
        if (i != 1) {
            this.edgeStart.set(0.0f, 0.0f);
            this.edgeEnd.set(0.0f, (float) getHeight());
            if (this.geometry.intersection(this.edgeStart, this.edgeEnd, pointF, pointF2, false, pointF3)) {
                return 1;
            }
        }
        if (i != 2) {
            this.edgeStart.set((float) getWidth(), 0.0f);
            this.edgeEnd.set((float) getWidth(), (float) getHeight());
            if (this.geometry.intersection(this.edgeStart, this.edgeEnd, pointF, pointF2, false, pointF3)) {
                return 2;
            }
        }
        return -1;
    }

    /**
     * Static accessors that give the zoom and rotation animation listener classes read and write
     * access to private state. They bypass the clamping and range checks of the public setters.
     */
    public static final TileMapViewCallback getCallbackOf(ScreenTileMapView screenTileMapView) {
        return screenTileMapView.callback;
    }

    /**
     * Writes latitude with no clamping, unlike setCenter.
     */
    public static final void setCenterLatitudeOf(ScreenTileMapView screenTileMapView, double d) {
        screenTileMapView.centerLatitude = d;
    }

    public static final void setCenterLongitudeOf(ScreenTileMapView screenTileMapView, double d) {
        screenTileMapView.centerLongitude = d;
    }

    /**
     * Writes the level with no min/max check and no callback.
     */
    public static final void setZoomLevelOf(ScreenTileMapView screenTileMapView, int i) {
        screenTileMapView.zoomLevel = i;
    }

    /**
     * Stores the angle as given, with no inversion, so callers pass a value already in stored
     * form, such as those produced by the rotation animator.
     */
    public static final void setRotationOf(ScreenTileMapView screenTileMapView, float f) {
        screenTileMapView.mapRotation = f;
    }

    public static final void setLowQualityOf(ScreenTileMapView screenTileMapView, boolean z) {
        screenTileMapView.lowQuality = z;
    }

    public static final void setZoomAnimatingOf(ScreenTileMapView screenTileMapView, boolean z) {
        screenTileMapView.zoomAnimating = z;
    }

    /**
     * Returns the live matrix, not a copy. Writers elsewhere lock on this same object.
     */
    public static final Matrix getTileMatrixOf(ScreenTileMapView screenTileMapView) {
        return screenTileMapView.tileMatrix;
    }

    public static final float[] getMatrixValuesOf(ScreenTileMapView screenTileMapView) {
        return screenTileMapView.matrixValues;
    }

    public static final Matrix getZoomAnimMatrixOf(ScreenTileMapView screenTileMapView) {
        return screenTileMapView.getZoomAnimDstMatrix();
    }

    public static final MatrixInterpolation getMatrixInterpolationOf(ScreenTileMapView screenTileMapView) {
        return screenTileMapView.getMatrixInterpolation();
    }

    public static final AngleNormalizer getRotationAnimatorOf(ScreenTileMapView screenTileMapView) {
        return screenTileMapView.rotationAnimator;
    }

    public static final float invertRotationOf(ScreenTileMapView screenTileMapView, float f) {
        return screenTileMapView.invertRotation(f);
    }

    public static final float getCenterXOf(ScreenTileMapView screenTileMapView) {
        return screenTileMapView.centerX;
    }

    public static final float getCenterYOf(ScreenTileMapView screenTileMapView) {
        return screenTileMapView.centerY;
    }

    public static final boolean isLowQualityOf(ScreenTileMapView screenTileMapView) {
        return screenTileMapView.lowQuality;
    }

    public static final boolean isZoomControlsOf(ScreenTileMapView screenTileMapView) {
        return screenTileMapView.zoomControlsEnabled;
    }

    public static final GeoPoint getCenterGeoOf(ScreenTileMapView screenTileMapView) {
        return screenTileMapView.centerGeo;
    }

    public static final boolean isZoomAnimatingOf(ScreenTileMapView screenTileMapView) {
        return screenTileMapView.zoomAnimating;
    }

    public static final TileCacheInfo getTileCacheOf(ScreenTileMapView screenTileMapView) {
        return screenTileMapView.tileCache;
    }

    /**
     * Builds the tile loader, touch handler and tile layer. It runs only after init and once the
     * view has a size, and locks on this, which setTileCache also holds. It is called from both
     * init and onSizeChanged, so everything is rebuilt on each size change.
     */
    private void initTileLayers() {
        synchronized (this) {
            if (this.initialized && getWidth() > 0 && getHeight() > 0) {
                int max = Math.max(getWidth(), getHeight());
                // Finds the first level from 0 to 19 where the larger view side, integer-divided
                // by the world width, is 0. Example: 1920 with 256-pixel tiles gives 7, 3, 1, then
                // 0 at level 3. If no level in range qualifies, the previous value stays.
                for (int i = 0; i <= 19; i++) {
                    int pow2 = pow2(i);
                    TileCacheInfo tileCacheInfo = this.tileCache;
                    if (tileCacheInfo == null) {
                        throw new NullPointerException();
                    }
                    if (max / (pow2 * tileCacheInfo.getTileSize()) < 1) {
                        this.uniqueTileZoomLevel = i;
                        ErrorLogger.log("uniqueTileLevel: " + getUniqueTileZoomLevel(), null, 2, null);
                        break;
                    }
                }
                // tiles covering the view plus one extra row and column on each side
                int floor = (int) ((Math.floor((double) (getWidth() / this.tileSize)) + ((double) 2)) * (Math.floor((double) (getHeight() / this.tileSize)) + ((double) 2)));
                TileLoader tileLoader2 = this.tileLoader;
                if (tileLoader2 != null) {
                    // Pending requests of the previous loader are cancelled before a new loader
                    // replaces it.
                    tileLoader2.cancelRequests();
                }
                Context context = getContext();
                File file2 = getFileRoot();
                if (file2 == null) {
                    throw new NullPointerException();
                }
                File file3 = this.cacheDir;
                if (file3 == null) {
                    throw new NullPointerException();
                }
                TileLoader tileLoader3 = new TileLoader(context, floor, file2, file3, this);
                // The loader starts with the remembered offline mode, so setOffline before layout
                // still takes effect.
                tileLoader3.setOffline(isOffline());
                this.tileLoader = tileLoader3;
                Context context2 = getContext();
                this.touchHandler = new TouchHandler(context2, this.overlayHost, getWidth(), getHeight());
                TileLoader tileLoader4 = this.tileLoader;
                if (tileLoader4 == null) {
                    throw new NullPointerException();
                }
                TileLayer tileLayer2 = new TileLayer(tileLoader4, this.tileCacheEnabled);
                TileCacheInfo tileCacheInfo2 = this.tileCache;
                if (tileCacheInfo2 == null) {
                    throw new NullPointerException();
                }
                tileLayer2.setTileCache(tileCacheInfo2);
                tileLayer2.setTiledOverlayTileCache(this.tiledOverlayTileCache);
                this.tileLayer = tileLayer2;
                // The ready callback fires the first time layers are built with a callback
                // present, and never again.
                if (!this.readyNotified && this.callback != null) {
                    TileMapViewCallback tileMapViewCallback = this.callback;
                    if (tileMapViewCallback == null) {
                        throw new NullPointerException();
                    }
                    tileMapViewCallback.onTileMapViewReady();
                    this.readyNotified = true;
                }
            }
        }
    }

    /**
     * True when any bit of i2 is set in i. It is used here with single-bit masks 1, 8, 16 and 32.
     */
    private boolean hasFlag(int i, int i2) {
        return (i & i2) > 0;
    }

    private int setFlag(int i, int i2) {
        return i | i2;
    }

    /**
     * Maps the point in place through tileMatrix, from unrotated view space to screen pixels, and
     * returns the same object.
     */
    private final PointF transformPoint(PointF pointF) {
        float[] fArr = this.tmpFloats;
        fArr[0] = pointF.x;
        fArr[1] = pointF.y;
        this.tileMatrix.mapPoints(fArr);
        pointF.x = this.tmpFloats[0];
        pointF.y = this.tmpFloats[1];
        return pointF;
    }

    /**
     * Finds the highest zoom at which the view covers f meters wide and f2 meters tall at the
     * current scale. It scans downward from the cache's max and returns the first level where both
     * hold. Example: in a 1080×1920 view with 2000×3000 m requested, a level with 2 m per pixel
     * covers 2160×3840, so it qualifies. It returns −1 if no level down to 1 fits; level 0 is
     * never tried.
     */
    public int zoomForSize(float f, float f2) {
        TileCacheInfo tileCacheInfo = this.tileCache;
        if (tileCacheInfo == null) {
            throw new NullPointerException();
        }
        for (int i = tileCacheInfo.getMaxZoom(); i >= 1; i--) {
            double metersPerPixel = this.projection.metersPerPixel(this.centerLatitude, i, this.tileSize, getOverZoomFactor() * getBaseScale());
            if (((double) getWidth()) * metersPerPixel > ((double) f) && metersPerPixel * ((double) getHeight()) > ((double) f2)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int zoomForBBox(BoundingBox boundingBox) {
        boundingBox.getNorthWest(this.cornerA);
        boundingBox.getNorthEast(this.cornerB);
        boundingBox.getSouthWest(this.cornerC);
        boundingBox.getSouthEast(this.cornerD);
        return zoomForSize((float) Math.max(this.distanceCalc.distance(this.cornerA, this.cornerB), this.distanceCalc.distance(this.cornerC, this.cornerD)), (float) Math.max(this.distanceCalc.distance(this.cornerA, this.cornerC), this.distanceCalc.distance(this.cornerB, this.cornerD)));
    }

    @Override
    public PointF projectLatLon(double d, double d2, PointF pointF, boolean z) {
        if (!z) {
            return projectToScreen(d, d2, pointF);
        }
        PointF projectToScreen_pf = projectToScreen(d, d2, pointF);
        if (projectToScreen_pf != null) {
            transformPoint(projectToScreen_pf);
            return projectToScreen_pf;
        }
        return null;
    }

    @Override
    public PointF toScreenPoint(Location location, PointF pointF) {
        return projectLatLon(location.getLatitude(), location.getLongitude(), pointF, true);
    }

    @Override
    public PointF toScreenPoint(GeoPoint geoPoint, PointF pointF) {
        return projectLatLon(geoPoint.getLatitude(), geoPoint.getLongitude(), pointF, true);
    }

    @Override
    public GeoPoint screenToGeo(float f, float f2, GeoPoint geoPoint) {
        if (geoPoint == null) {
            geoPoint = new GeoPoint(0.0d, 0.0d, 3, (DefaultConstructorMarker) null);
        }
        this.tmpFloats[0] = f;
        this.tmpFloats[1] = f2;
        transformToTileSpace(this.tmpFloats);
        return screen2Geo(this.tmpFloats[0], this.tmpFloats[1], geoPoint);
    }

    @Override
    public GeoPoint getCenter(GeoPoint geoPoint) {
        if (geoPoint == null) {
            geoPoint = new GeoPoint(0.0d, 0.0d, 3, (DefaultConstructorMarker) null);
        }
        geoPoint.set(this.centerLatitude, this.centerLongitude);
        return geoPoint;
    }

    @Override
    public void freeMemory() {
        TileLayer tileLayer2 = this.tileLayer;
        if (tileLayer2 != null) {
            tileLayer2.clearCache();
        }
        System.gc();
    }

    @Override
    public void setCenter(double d, double d2) {
        // Latitude is clamped to ±85 and longitude normalized. Nothing is invalidated, so the new
        // center shows on the next redraw the caller triggers.
        this.centerLatitude = GeoUtils.INSTANCE.clamp(d, -85.0d, 85.0d);
        this.centerLongitude = GeoUtils.INSTANCE.normalizeLon(d2);
    }

    public void setRotation(float f, boolean z) {
        setRotationAnimated(f, z, true);
    }

    @Override
    public void onTileEvent(int i, Tile tile) {
        if (i == 1) {
            if (tile.getZoomLevel() == getZoomLevel()) {
                postInvalidate();
            }
        } else if (i == 3 && tile.getZoomLevel() == getZoomLevel()) {
            TileLoader tileLoader2 = this.tileLoader;
            if (tileLoader2 != null) {
                tileLoader2.reloadTile(tile);
            } else {
                throw new NullPointerException();
            }
        }
    }

    /**
     * Reports the live state behind a flag, checking bits 1, then 16, then 8, and answering for
     * the first one set. Bit 32, and any mask without those three bits, returns false.
     */
    public final boolean isFlagSet(int i) {
        if (hasFlag(i, 1)) {
            TouchHandler touchHandler2 = this.touchHandler;
            return touchHandler2 != null && touchHandler2.isEnabled();
        } else if (hasFlag(i, 16)) {
            return this.overZoomEnabled;
        } else {
            if (hasFlag(i, 8)) {
                return this.zoomControlsEnabled;
            }
            return false;
        }
    }

    /**
     * Sets or clears the bits in stateFlags and applies the matching state. Turning off over-zoom
     * (16) resets step and factor. Turning off zoom controls (8) snaps rotation to 0 without a
     * callback. Bit 32 makes overlays draw even in low-quality frames.
     */
    public final void setStateFlag(int i, boolean z) {
        this.stateFlags = z ? setFlag(this.stateFlags, i) : clearFlags(this.stateFlags, i);
        if (hasFlag(i, 1)) {
            TouchHandler touchHandler2 = this.touchHandler;
            if (touchHandler2 != null) {
                touchHandler2.setEnabled(z);
            }
        }
        if (hasFlag(i, 16)) {
            this.overZoomEnabled = z;
            if (!this.overZoomEnabled) {
                this.overZoomStep = 0;
                this.overZoomFactor = 1.0f;
            }
        }
        if (hasFlag(i, 8) && this.zoomControlsEnabled != z) {
            this.zoomControlsEnabled = z;
            if (!this.zoomControlsEnabled) {
                setRotationAnimated(0.0f, false, false);
            }
        }
        if (hasFlag(i, 32)) {
            this.overlaysVisible = z;
        }
    }

    /**
     * One-time setup: stores root, cache and callback, creates the .nomedia file, sets the center
     * and a zoom clamped to the cache's range, then builds the tap detector. If the view is
     * already laid out, initTileLayers dereferences the cache, so a null cache only works before
     * layout.
     */
    public final void init(Context context, File file, TileCacheInfo tileCacheInfo, TileMapViewCallback tileMapViewCallback, double d, double d2, int i) {
        this.fileRoot = file;
        this.tileCache = tileCacheInfo;
        this.callback = tileMapViewCallback;
        try {
            File file2 = new File(getFileRoot(), ".nomedia");
            if (!file2.exists()) {
                file2.createNewFile();
            }
        } catch (IOException e) {
            // A failure to create the marker file is logged and setup continues.
            ErrorLogger.logException(e, null, 2, null);
        }
        this.cacheDir = context.getCacheDir();
        setBackgroundResource(R.drawable.tile_loading);
        // Views with a background may skip onDraw unless this is cleared, so the tile drawing
        // would never run.
        setWillNotDraw(false);
        this.centerLatitude = d;
        this.centerLongitude = d2;
        this.zoomLevel = tileCacheInfo != null ? Math.max(tileCacheInfo.getMinZoom(), Math.min(tileCacheInfo.getMaxZoom(), i)) : i;
        GestureDetector gestureDetector2 = new GestureDetector(getContext(), new TapListener());
        gestureDetector2.setIsLongpressEnabled(false);
        this.gestureDetector = gestureDetector2;
        this.initialized = true;
        initTileLayers();
    }

    @Override
    public void drawToBitmap(Bitmap bitmap) {
        // Renders the current view into the bitmap with the view center placed at the bitmap
        // center.
        drawToBitmapWithOffset(bitmap, (int) this.centerX, (int) this.centerY, 1.0f, null);
    }

    /**
     * Renders tiles and map overlays into a bitmap so that view point (i, i2) lands at the bitmap
     * center. Example: a 400×300 bitmap with i = 540 and i2 = 960 adds a translation of (−340,
     * −810) after scale and rotation.
     */
    @Override
    public void drawToBitmapWithOffset(Bitmap bitmap, int i, int i2, float f, ArrayList<Class<? extends MapOverlay>> arrayList) {
        Canvas canvas = new Canvas(bitmap);
        this.bitmapCenterX = bitmap.getWidth() >> 1;
        this.bitmapCenterY = bitmap.getHeight() >> 1;
        canvas.drawColor(-3355444);
        float baseScale_f = getBaseScale() * getOverZoomFactor();
        Matrix tmpMatrix = getTmpMatrix();
        tmpMatrix.reset();
        tmpMatrix.setScale(baseScale_f, baseScale_f, this.centerX, this.centerY);
        tmpMatrix.postRotate(getMapRotation(), this.centerX, this.centerY);
        tmpMatrix.postTranslate((float) (-i + this.bitmapCenterX), (float) (-i2 + this.bitmapCenterY));
        drawTiles(canvas, getTmpMatrix());
    }

    @Override
    public void getViewRect(Rect rect) {
        rect.set(getLeft(), getTop(), getRight(), getBottom());
    }

    @Override
    public void addViewOverlay(MapOverlay mapOverlay) {
        synchronized (this.viewOverlays) {
            this.viewOverlays.add(mapOverlay);
        }
    }

    @Override
    public void addOverlay(MapOverlay mapOverlay, TileMapView.OverlayPosition overlayPosition) {
        int i;
        synchronized (this.mapOverlays) {
            if (overlayPosition != null) {
                getPoshint2overlay().put(overlayPosition, mapOverlay);
                switch (overlayPosition) {
                    case TOPMOST:
                        this.mapOverlays.add(mapOverlay);
                        break;
                    case GROUND:
                        this.mapOverlays.add(0, mapOverlay);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            } else {
                if (getPoshint2overlay().isEmpty()) {
                    i = Integer.MAX_VALUE;
                } else {
                    Set<Map.Entry<TileMapView.OverlayPosition, MapOverlay>> entrySet = getPoshint2overlay().entrySet();
                    i = Integer.MAX_VALUE;
                    for (Map.Entry<TileMapView.OverlayPosition, MapOverlay> entry : entrySet) {
                        TileMapView.OverlayPosition overlayPosition2 = entry.getKey();
                        MapOverlay mapOverlay2 = entry.getValue();
                        if (overlayPosition2 == TileMapView.OverlayPosition.TOPMOST) {
                            // indexOf returns −1 for a recorded TOPMOST overlay no longer in the
                            // list. That makes i negative, and the overlay is then appended.
                            int indexOf = this.mapOverlays.indexOf(mapOverlay2);
                            if (indexOf < i) {
                                i = indexOf;
                            }
                        }
                    }
                }
                // insert below the lowest topmost overlay, if there is one
                if (i < 0 || i == Integer.MAX_VALUE) {
                    this.mapOverlays.add(mapOverlay);
                } else {
                    this.mapOverlays.add(i, mapOverlay);
                }
            }
        }
    }

    @Override
    public boolean clipSegment(double d, double d2, double d3, double d4, PointF pointF, PointF pointF2, boolean z) {
        projectLatLon(d, d2, pointF, true);
        projectLatLon(d3, d4, pointF2, true);
        boolean a = this.geometry.contains(this.viewBounds, pointF);
        boolean a2 = this.geometry.contains(this.viewBounds, pointF2);
        if (a && a2) {
            return true;
        }
        if (!a && a2) {
            findExitEdge(0, pointF, pointF2, this.clipResult1);
            pointF.set(this.clipResult1);
            return true;
        } else if (a && !a2) {
            findExitEdge(0, pointF, pointF2, this.clipResult2);
            pointF2.set(this.clipResult2);
            return true;
        } else if (a || a2 || !this.geometry.intersects(pointF, pointF2, this.viewBounds)) {
            return false;
        } else {
            // The inner call finds the first crossing and returns its edge; the outer call skips
            // that edge to find the second one.
            findExitEdge(findExitEdge(0, pointF, pointF2, this.clipResult1), pointF, pointF2, this.clipResult2);
            // When z is true the crossings are ordered so the new start is the one nearer the
            // original start, keeping the segment's direction.
            if (z) {
                if (this.geometry.distance(pointF, this.clipResult1) > this.geometry.distance(pointF, this.clipResult2)) {
                    pointF.set(this.clipResult2);
                    pointF2.set(this.clipResult1);
                } else {
                    pointF.set(this.clipResult1);
                    pointF2.set(this.clipResult2);
                }
            } else {
                pointF.set(this.clipResult1);
                pointF2.set(this.clipResult2);
            }
            return true;
        }
    }

    @Override
    public boolean zoomTo(int i) {
        if (this.tileCache == null) {
            return false;
        }
        TileCacheInfo tileCacheInfo = this.tileCache;
        if (tileCacheInfo == null) {
            throw new NullPointerException();
        } else if (i < tileCacheInfo.getMinZoom()) {
            return false;
        } else {
            TileCacheInfo tileCacheInfo2 = this.tileCache;
            if (tileCacheInfo2 == null) {
                throw new NullPointerException();
            } else if (i > tileCacheInfo2.getMaxZoom()) {
                return false;
            } else {
                if (i == getZoomLevel()) {
                    return false;
                }
                this.zoomLevel = i;
                if (this.overZoomStep > 0) {
                    this.overZoomStep = 0;
                    this.overZoomFactor = 1.0f;
                    synchronized (this.tileMatrix) {
                        float baseScale_f = getBaseScale() * getOverZoomFactor();
                        this.tileMatrix.setScale(baseScale_f, baseScale_f, this.centerX, this.centerY);
                        this.tileMatrix.postRotate(getMapRotation(), this.centerX, this.centerY);
                    }
                }
                postInvalidate();
                TileMapViewCallback tileMapViewCallback = this.callback;
                if (tileMapViewCallback != null) {
                    tileMapViewCallback.onZoomLevelChanged(i);
                    return true;
                }
                return true;
            }
        }
    }

    /**
     * At the cache's max zoom with over-zoom on, this adds a magnification step instead of a
     * level, up to 3 steps: factors 1.71, 2.9241 and about 5.0. Otherwise it goes one level deeper
     * through zoomToLevel, which returns false past the max.
     */
    public boolean zoomIn(PointF pointF) {
        if (this.tileCache == null) {
            return false;
        }
        if (this.overZoomEnabled) {
            int zoomLevel2 = getZoomLevel();
            TileCacheInfo tileCacheInfo = this.tileCache;
            if (tileCacheInfo == null) {
                throw new NullPointerException();
            } else if (zoomLevel2 >= tileCacheInfo.getMaxZoom() && this.overZoomStep < 3) {
                this.overZoomStep++;
                this.overZoomFactor = (float) Math.pow(1.71d, (double) this.overZoomStep);
                synchronized (this.tileMatrix) {
                    float baseScale_f = getBaseScale() * getOverZoomFactor();
                    this.tileMatrix.setScale(baseScale_f, baseScale_f, this.centerX, this.centerY);
                    this.tileMatrix.postRotate(getMapRotation(), this.centerX, this.centerY);
                }
                invalidate();
                TileMapViewCallback tileMapViewCallback = this.callback;
                if (tileMapViewCallback != null) {
                    tileMapViewCallback.onOverZoomFactorChanged(getOverZoomFactor());
                    return true;
                }
                return true;
            }
        }
        return zoomToLevel(getZoomLevel() + 1, pointF, this.showZoomAnimation);
    }

    @Override
    public void postRedraw() {
        postInvalidate();
    }

    @Override
    public void fillBBox(BoundingBox boundingBox) {
        screenToGeo(0.0f, 0.0f, this.tmpGeoPoint);
        double b = this.tmpGeoPoint.getLongitude();
        double b2 = this.tmpGeoPoint.getLongitude();
        double f = this.tmpGeoPoint.getLatitude();
        double f2 = this.tmpGeoPoint.getLatitude();
        screenToGeo((float) getWidth(), 0.0f, this.tmpGeoPoint);
        double min = Math.min(b, this.tmpGeoPoint.getLongitude());
        double min2 = Math.min(f, this.tmpGeoPoint.getLatitude());
        double max = Math.max(b2, this.tmpGeoPoint.getLongitude());
        double max2 = Math.max(f2, this.tmpGeoPoint.getLatitude());
        screenToGeo(0.0f, (float) getHeight(), this.tmpGeoPoint);
        double min3 = Math.min(min, this.tmpGeoPoint.getLongitude());
        double min4 = Math.min(min2, this.tmpGeoPoint.getLatitude());
        double max3 = Math.max(max, this.tmpGeoPoint.getLongitude());
        double max4 = Math.max(max2, this.tmpGeoPoint.getLatitude());
        screenToGeo((float) getWidth(), (float) getHeight(), this.tmpGeoPoint);
        double min5 = Math.min(min3, this.tmpGeoPoint.getLongitude());
        double min6 = Math.min(min4, this.tmpGeoPoint.getLatitude());
        double max5 = Math.max(max3, this.tmpGeoPoint.getLongitude());
        boundingBox.set(Math.max(max4, this.tmpGeoPoint.getLatitude()), max5, min6, min5);
        this.overWrappingLon = min5 < -180.0d || max5 > 180.0d;
    }

    public boolean canZoomIn() {
        // Mirrors zoomIn: true below the max level, or at the max level while over-zoom is on and
        // fewer than 3 steps are used.
        if (this.tileCache == null) {
            return false;
        }
        int zoomLevel2 = getZoomLevel();
        TileCacheInfo tileCacheInfo = this.tileCache;
        if (tileCacheInfo != null) {
            return zoomLevel2 < tileCacheInfo.getMaxZoom() || (this.overZoomEnabled && getZoomLevel() == getTileCache().getMaxZoom() && this.overZoomStep < 3);
        }
        throw new NullPointerException();
    }

    /**
     * Cancels pending tile requests and clears the layer's cache. Both objects are kept for reuse.
     */
    public void stopLoading() {
        TileLoader tileLoader2 = this.tileLoader;
        if (tileLoader2 != null) {
            tileLoader2.cancelRequests();
        }
        TileLayer tileLayer2 = this.tileLayer;
        if (tileLayer2 != null) {
            tileLayer2.cancel();
            tileLayer2.clearCache();
        }
    }

    /**
     * Unwinds over-zoom steps first, for example step 2 → 1 with the factor going from 2.9241 to
     * 1.71. Only at step 0 does it move one level out through zoomToLevel.
     */
    public boolean zoomOut(PointF pointF) {
        if (this.overZoomEnabled && this.overZoomStep > 0) {
            this.overZoomStep--;
            this.overZoomFactor = (float) Math.pow(1.71d, (double) this.overZoomStep);
            synchronized (this.tileMatrix) {
                float baseScale_f = getBaseScale() * getOverZoomFactor();
                this.tileMatrix.setScale(baseScale_f, baseScale_f, this.centerX, this.centerY);
                this.tileMatrix.postRotate(getMapRotation(), this.centerX, this.centerY);
            }
            invalidate();
            TileMapViewCallback tileMapViewCallback = this.callback;
            if (tileMapViewCallback != null) {
                tileMapViewCallback.onOverZoomFactorChanged(getOverZoomFactor());
                return true;
            }
            return true;
        }
        return zoomToLevel(getZoomLevel() - 1, pointF, this.showZoomAnimation);
    }

    public boolean isOverZoomAllowed() {
        return this.overZoomAllowed;
    }

    @Override
    public boolean removeOverlay(MapOverlay mapOverlay) {
        // Removes from the map overlays if the overlay is there, otherwise from the view overlays.
        // The position-hint map keeps its entry.
        return (this.mapOverlays.contains(mapOverlay) ? this.mapOverlays : this.viewOverlays).remove(mapOverlay);
    }

    @Override
    public void addMapOverlay(MapOverlay mapOverlay) {
        addOverlay(mapOverlay, null);
    }

    @Override
    public boolean isOffline() {
        return this.offline;
    }

    public void redraw() {
        postRedraw();
    }

    @Override
    public float getBaseScale() {
        return this.baseScale;
    }

    public long getDrawingSpeed() {
        return this.drawingSpeed;
    }

    public File getFileRoot() {
        return this.fileRoot;
    }

    @Override
    public float getHeading() {
        return invertHeading(getMapRotation());
    }

    @Override
    public List<MapOverlay> getMapOverlays() {
        // A read-only view backed by the live list, so later additions and removals show through
        // it.
        List<MapOverlay> unmodifiableList = Collections.unmodifiableList(this.mapOverlays);
        return unmodifiableList;
    }

    @Override
    public float getMapRotation() {
        return this.mapRotation;
    }

    @Override
    public double getMetersPerPixel() {
        // Includes base scale and over-zoom, so it matches what is drawn, not just the tile level.
        return this.projection.metersPerPixel(this.centerLatitude, getZoomLevel(), this.tileSize, getBaseScale() * getOverZoomFactor());
    }

    public final boolean getOverWrappingLon$tilemapview_release() {
        return this.overWrappingLon;
    }

    @Override
    public float getOverZoomFactor() {
        return this.overZoomFactor;
    }

    public final int getOverZoomStep() {
        return this.overZoomStep;
    }

    @Override
    public int getPendingRequests() {
        TileLoader tileLoader2 = this.tileLoader;
        if (tileLoader2 != null) {
            return tileLoader2.getPendingRequests();
        }
        return 0;
    }

    public boolean getTapZoomEnabled() {
        return this.tapZoomEnabled;
    }

    @Override
    public TileCacheInfo getTileCache() {
        return this.tileCache;
    }

    @Override
    public TileCacheInfo getTiledOverlayTileCache() {
        return this.tiledOverlayTileCache;
    }

    @Override
    public int getUniqueTileZoomLevel() {
        return this.uniqueTileZoomLevel;
    }

    @Override
    public List<MapOverlay> getViewOverlays() {
        List<MapOverlay> unmodifiableList = Collections.unmodifiableList(this.viewOverlays);
        return unmodifiableList;
    }

    @Override
    public int getZoomLevel() {
        return this.zoomLevel;
    }

    /**
     * Clears over-zoom, rebuilds the matrix, redraws and notifies the callback, even when no
     * over-zoom was active.
     */
    public final void resetOverZoom() {
        this.overZoomFactor = 1.0f;
        this.overZoomStep = 0;
        synchronized (this.tileMatrix) {
            float baseScale_f = getBaseScale() * getOverZoomFactor();
            this.tileMatrix.setScale(baseScale_f, baseScale_f, this.centerX, this.centerY);
            this.tileMatrix.postRotate(getMapRotation(), this.centerX, this.centerY);
        }
        invalidate();
        TileMapViewCallback tileMapViewCallback = this.callback;
        if (tileMapViewCallback != null) {
            tileMapViewCallback.onOverZoomFactorChanged(getOverZoomFactor());
        }
    }

    /**
     * Stops and shuts down the loader, releases the layer and resets the cache. The fields still
     * point at these objects afterwards.
     */
    public void release() {
        TileLoader tileLoader2 = this.tileLoader;
        if (tileLoader2 != null) {
            tileLoader2.stop();
            tileLoader2.shutdown();
        }
        TileLayer tileLayer2 = this.tileLayer;
        if (tileLayer2 != null) {
            tileLayer2.release();
        }
        TileCacheInfo tileCacheInfo = this.tileCache;
        if (tileCacheInfo != null) {
            tileCacheInfo.reset();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.initialized && !this.skipDraw) {
            if (this.tileCache != null) {
                TileCacheInfo tileCacheInfo = this.tileCache;
                if (tileCacheInfo == null) {
                    throw new NullPointerException();
                } else if (tileCacheInfo.isEnabled()) {
                    this.centerPixelX = this.projection.lonToPixelX(this.centerLongitude, getZoomLevel(), this.tileSize);
                    this.centerPixelY = this.projection.latToPixelY(this.centerLatitude, getZoomLevel(), this.tileSize);
                    this.centerTileX = (int) this.projection.pixelXToTileX(this.centerPixelX, getZoomLevel(), this.tileSize);
                    // Center tile and visible range are recomputed every frame from the current
                    // center and zoom, so tileScreenX and tileScreenY use fresh values.
                    this.centerTileY = (int) this.projection.pixelYToTileY(this.centerPixelY, getZoomLevel(), this.tileSize);
                    fillBBox(this.visibleBBox);
                    int floor = (int) Math.floor(this.projection.lonToTileX(this.visibleBBox.getLonWest(), getZoomLevel(), this.tileSize, false));
                    int max = (int) Math.ceil(this.projection.lonToTileX(this.visibleBBox.getLonEast(), getZoomLevel(), this.tileSize, false));
                    int floor2 = (int) Math.floor(this.projection.latToTileY(this.visibleBBox.getLatNorth(), getZoomLevel(), this.tileSize, false));
                    int ceil = (int) Math.ceil(this.projection.latToTileY(this.visibleBBox.getLatSouth(), getZoomLevel(), this.tileSize, false));
                    TileCacheInfo tileCacheInfo2 = this.tileCache;
                    if (tileCacheInfo2 != null) {
                        int zoomOffset = tileCacheInfo2.getZoomOffset(getZoomLevel());
                        TileCacheInfo tileCacheInfo3 = this.tileCache;
                        if (tileCacheInfo3 != null) {
                            int retryCount = tileCacheInfo3.getRetryCount(getZoomLevel());
                            if (zoomOffset > 0 && floor > 0) {
                                floor--;
                            }
                            if (retryCount > 0 && floor2 > 0) {
                                floor2--;
                            }
                            int zoomLevel2 = getZoomLevel();
                            TileLayer tileLayer2 = this.tileLayer;
                            if (tileLayer2 != null) {
                                // The low-quality flag is passed to the layer with the center
                                // tile; low-quality frames also leave overlays out, see below.
                                tileLayer2.setCenterTile(this.centerTileX, this.centerTileY, zoomLevel2, this.lowQuality);
                                if (floor2 <= ceil) {
                                    int i = floor2;
                                    while (true) {
                                        if (floor <= max) {
                                            int i2 = floor;
                                            while (true) {
                                                if (isTileVisible(i2, i)) {
                                                    float d = tileScreenX(i2);
                                                    float e = tileScreenY(i);
                                                    // setTranslate replaces the whole matrix, so no
                                                    // reset is needed before it.
                                                    this.tileTempMatrix.setTranslate(d, e);
                                                    this.tileTempMatrix.postConcat(this.tileMatrix);
                                                    tileLayer2.drawTile(canvas, this.tileTempMatrix, i2, i, zoomLevel2, this.strokePaint);
                                                }
                                                if (i2 == max) {
                                                    break;
                                                } else {
                                                    i2++;
                                                }
                                            }
                                        }
                                        if (i == ceil) {
                                            break;
                                        } else {
                                            i++;
                                        }
                                    }
                                }
                                tileLayer2.finishDrawing(canvas, this.strokePaint, zoomLevel2);
                            }
                            // overlays are left out of low quality frames unless they are always shown
                            boolean z = true;
                            boolean z2 = this.overlaysVisible || !this.lowQuality;
                            if (z2) {
                                synchronized (this.mapOverlays) {
                                    int size = this.mapOverlays.size();
                                    for (int i3 = 0; i3 < size; i3++) {
                                        ArrayList<MapOverlay> arrayList = this.mapOverlays;
                                        MapOverlay mapOverlay = arrayList.get(i3);
                                        mapOverlay.draw(canvas, this, this.tileMatrix);
                                    }
                                }
                            }
                            // z ends up equal to z2, so view overlays follow the same low-quality
                            // rule as map overlays.
                            if (!z2) {
                                z = false;
                            }
                            if (z) {
                                synchronized (this.viewOverlays) {
                                    int size2 = this.viewOverlays.size();
                                    for (int i4 = 0; i4 < size2; i4++) {
                                        ArrayList<MapOverlay> arrayList2 = this.viewOverlays;
                                        MapOverlay mapOverlay2 = arrayList2.get(i4);
                                        mapOverlay2.draw(canvas, this, this.tileMatrix);
                                    }
                                }
                            }
                            return;
                        } else {
                            throw new NullPointerException();
                        }
                    } else {
                        throw new NullPointerException();
                    }
                }
            }
            canvas.drawARGB(204, 255, 255, 255);
            String string = this.appContext.getString(R.string.waiting_for_layer_ready);
            float f = this.centerX;
            float f2 = this.centerY;
            TextPaint textPaint2 = this.textPaint;
            // The text paint is center-aligned, so the message is horizontally centered on the
            // view center.
            canvas.drawText(string, f, f2, textPaint2);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        ErrorLogger.log("ScreenTileMapView: onSaveInstanceState()", null, 2, null);
        Parcelable super_state = super.onSaveInstanceState();
        ZoomSavedState savedState = new ZoomSavedState(super_state);
        savedState.setFlags(this.stateFlags);
        savedState.setOverZoomStep(this.overZoomStep);
        savedState.setOverZoomFactor(getOverZoomFactor());
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        ErrorLogger.log("ScreenTileMapView: onRestoreInstanceState()", null, 2, null);
        if (!(parcelable instanceof ZoomSavedState)) {
            super.onRestoreInstanceState(parcelable);
            return;
        }
        ZoomSavedState zoomSavedState = (ZoomSavedState) parcelable;
        super.onRestoreInstanceState(zoomSavedState.getSuperState());
        this.stateFlags = zoomSavedState.getFlags();
        this.overZoomStep = zoomSavedState.getOverZoomStep();
        this.overZoomFactor = zoomSavedState.getOverZoomFactor();
        if (hasFlag(this.stateFlags, 1)) {
            TouchHandler touchHandler2 = this.touchHandler;
            if (touchHandler2 != null) {
                touchHandler2.setEnabled(true);
            }
        }
        if (hasFlag(this.stateFlags, 16)) {
            this.overZoomEnabled = true;
        }
        if (hasFlag(this.stateFlags, 8)) {
            this.zoomControlsEnabled = true;
        }
    }

    @Override
    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        ErrorLogger.log("ScreenTileMapView: onSizeChanged()", null, 2, null);
        this.viewWidth = i;
        this.viewHeight = i2;
        this.centerX = ((float) i) / 2.0f;
        this.centerY = ((float) i2) / 2.0f;
        this.centerPoint.set(this.centerX, this.centerY);
        this.viewBounds.right = (float) i;
        this.viewBounds.bottom = (float) i2;
        initTileLayers();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        TileMapViewCallback tileMapViewCallback = this.callback;
        if (tileMapViewCallback != null && tileMapViewCallback.handleTouchEvent(motionEvent)) {
            return true;
        }
        GestureDetector gestureDetector2 = this.gestureDetector;
        if (gestureDetector2 != null && gestureDetector2.onTouchEvent(motionEvent)) {
            return true;
        }
        TouchHandler touchHandler2 = this.touchHandler;
        boolean onTouchEvent = touchHandler2 != null ? touchHandler2.onTouchEvent(motionEvent) : false;
        if (!onTouchEvent) {
            TileMapViewCallback tileMapViewCallback2 = this.callback;
            if (tileMapViewCallback2 != null) {
                tileMapViewCallback2.onUnhandledTouchEvent(motionEvent);
            }
        }
        return onTouchEvent;
    }

    /**
     * Rebuilds tileMatrix with the new scale times over-zoom and the current rotation. It does not
     * redraw.
     */
    public void setBaseScale(float f) {
        this.baseScale = f;
        synchronized (this.tileMatrix) {
            float baseScale_f = getBaseScale() * getOverZoomFactor();
            this.tileMatrix.setScale(baseScale_f, baseScale_f, this.centerX, this.centerY);
            this.tileMatrix.postRotate(getMapRotation(), this.centerX, this.centerY);
        }
    }

    @Override
    public void setDoDraw(boolean z) {
        this.skipDraw = !z;
    }

    public void setMapCenter(Location location) {
        setCenter(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void setMapCenter(GeoPoint geoPoint) {
        setCenter(geoPoint.getLatitude(), geoPoint.getLongitude());
    }

    /**
     * Applies to the current loader and is remembered, so initTileLayers passes it to any loader
     * built later.
     */
    public void setOffline(boolean z) {
        TileLoader tileLoader2 = this.tileLoader;
        if (tileLoader2 != null) {
            tileLoader2.setOffline(z);
        }
        this.offline = z;
    }

    public final void setOverWrappingLon$tilemapview_release(boolean z) {
        this.overWrappingLon = z;
    }

    public void setRotated(boolean z) {
    }

    public void setShowZoomAnimation(boolean z) {
        this.showZoomAnimation = z;
    }

    public void setTapZoomEnabled(boolean z) {
        this.tapZoomEnabled = z;
    }

    @Override
    public void setTileCache(TileCacheInfo tileCacheInfo) {
        synchronized (this) {
            if (this.tileCache != null && this.tileCache != tileCacheInfo) {
                TileLoader tileLoader2 = this.tileLoader;
                if (tileLoader2 != null) {
                    tileLoader2.setActive(false);
                    tileLoader2.cancelRequests();
                }
                TileCacheInfo tileCacheInfo2 = this.tileCache;
                if (tileCacheInfo2 != null) {
                    tileCacheInfo2.reset();
                } else {
                    throw new NullPointerException();
                }
            }
            try {
                this.skipDraw = true;
                this.tileCache = tileCacheInfo;
                int tile_size = tileCacheInfo.getTileSize();
                // The zoom is only adjusted when a previous tile size exists, that is,
                // this.tileSize is greater than 0.
                if (tile_size != this.tileSize && this.tileSize > 0) {
                    double d = (double) tile_size;
                    double d2 = (double) this.tileSize;
                    // keep the map scale when the tile size changes
                    double log2 = MathUtils.log2(d / d2);
                    // The zoom is shifted by minus the MathUtils.log2 result, bounded by the new
                    // max when rising and the new min when falling. The int cast truncates toward
                    // zero, so a shift of +1.5 from zoom 10 gives 11.
                    if (log2 < 0.0d) {
                        this.zoomLevel = (int) Math.min((double) tileCacheInfo.getMaxZoom(), ((double) getZoomLevel()) - log2);
                    } else if (log2 > 0.0d) {
                        this.zoomLevel = (int) Math.max((double) tileCacheInfo.getMinZoom(), ((double) getZoomLevel()) - log2);
                    }
                }
                this.tileSize = tile_size;
                TileLayer tileLayer2 = this.tileLayer;
                if (tileLayer2 != null) {
                    tileLayer2.setTileCache(tileCacheInfo);
                }
                // Over-zoom is cleared on a cache swap so the new source starts at its plain
                // scale.
                if (this.overZoomStep > 0) {
                    resetOverZoom();
                }
            } finally {
                this.skipDraw = false;
            }
        }
    }

    /**
     * Kept for layers built later and passed to the current layer if there is one.
     */
    public void setTiledOverlayTileCache(TileCacheInfo tileCacheInfo) {
        this.tiledOverlayTileCache = tileCacheInfo;
        TileLayer tileLayer2 = this.tileLayer;
        if (tileLayer2 != null) {
            tileLayer2.setTiledOverlayTileCache(tileCacheInfo);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);

    /**
     * Sets defaults before any cache is known: 256-pixel tiles, base scale 1, over-zoom, tap zoom,
     * zoom animation and zoom controls all on. Matrices and paints are created once and reused
     * every frame. The lazy delegates create their object on first access.
     */
    public ScreenTileMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0f);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        this.strokePaint = paint;
        TextPaint textPaint2 = new TextPaint();
        textPaint2.setTextSize(getResources().getDimension(R.dimen.sp14));
        textPaint2.setAntiAlias(true);
        textPaint2.setTextAlign(Paint.Align.CENTER);
        textPaint2.setColor(-13421773);
        this.textPaint = textPaint2;
        this.tileSize = 256;
        this.projection = new Projection();
        this.mapOverlays = new ArrayList<>();
        this.viewOverlays = new ArrayList<>();
        this.tapZoomEnabled = true;
        this.visibleBBox = new BoundingBox();
        this.tileMatrix = new Matrix();
        this.tileTempMatrix = new Matrix();
        this.cornerA = new GeoPoint(0.0d, 0.0d, 3, (DefaultConstructorMarker) null);
        this.cornerB = new GeoPoint(0.0d, 0.0d, 3, (DefaultConstructorMarker) null);
        this.cornerC = new GeoPoint(0.0d, 0.0d, 3, (DefaultConstructorMarker) null);
        this.cornerD = new GeoPoint(0.0d, 0.0d, 3, (DefaultConstructorMarker) null);
        PointF[] pointFArr = new PointF[4];
        int length = pointFArr.length;
        int i = 0;
        while (i < length) {
            pointFArr[i] = new PointF();
            i++;
        }
        this.screenCorners = pointFArr;
        this.centerGeo = new GeoPoint(0.0d, 0.0d, 3, (DefaultConstructorMarker) null);
        this.baseScale = 1.0f;
        this.overZoomAllowed = true;
        this.overZoomEnabled = true;
        this.overZoomFactor = 1.0f;
        this.overlaysVisible = true;
        this.tileCacheEnabled = true;
        this.matrixValues = new float[9];
        this.zoomControlsEnabled = true;
        this.distanceCalc = new DistanceCalc();
        Context applicationContext = context.getApplicationContext();
        this.appContext = applicationContext;
        this.geometry = new Geometry();
        this.tmpPoint = new PointF();
        this.showZoomAnimation = true;
        this.zoomAnimMatrixDelegate = LazyKt.lazy(() -> new Matrix());
        this.matrixInterpolationDelegate = LazyKt.lazy(() -> new MatrixInterpolation());
        this.tmpCenter = new GeoPoint(0.0d, 0.0d, 3, (DefaultConstructorMarker) null);
        this.rotationAnimator = new AngleNormalizer(360.0f);
        this.rotationAnimValues = new float[2];
        this.clipResult1 = new PointF();
        this.clipResult2 = new PointF();
        this.edgeStart = new PointF();
        this.edgeEnd = new PointF();
        this.tmpFloats = new float[2];
        this.tmpGeoPoint = new GeoPoint(0.0d, 0.0d, 3, (DefaultConstructorMarker) null);
        this.tmpBmpPaintDelegate = LazyKt.lazy(() -> new Paint());
        this.tmpMatrixDelegate = LazyKt.lazy(() -> new Matrix());
        this.poshint2overlayDelegate = LazyKt.lazy(() -> new HashMap<TileMapView.OverlayPosition, MapOverlay>());
        this.overlayHost = new OverlayHost(this);
        this.tileMatrixInverse = new Matrix();
        // Fills each corner slot with a new PointF before isTileVisible calls set on them.
        for (int j = 0; j < this.screenCorners.length; j++) {
            this.screenCorners[j] = new PointF();
        }
        Resources resources = context.getResources();
        this.dp24Px = resources.getDimensionPixelSize(R.dimen.dp24);
        this.dp42Px = resources.getDimensionPixelSize(R.dimen.dp42);
    }

    /**
     * When bit 2 of mask is set, attrs is replaced with null. The marker is ignored.
     */
    public ScreenTileMapView(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs);
    }
}
