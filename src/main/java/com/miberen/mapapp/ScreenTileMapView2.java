/*
 * Android View that draws a tiled map and converts between latitude/longitude, the projection's
 * pixel coordinates at the integer zoomLevel, and view pixels. The map center sits at (centerX,
 * centerY) in unscaled pixel space. tileMatrix then scales by baseScale × overZoomFactor ×
 * fractionalZoomScale and rotates by mapRotation about that point, and every conversion and tile
 * position goes through it. onDraw recomputes the center pixel, the visible projected and
 * geographic bounds and the tile range, asks the TileRenderer for each tile that crosses the view,
 * and then draws the overlay lists. initMapView must run first; rebuildTiles, which runs again on
 * every size change, creates the tile provider, renderer and gesture controller only once the view
 * has a size.
 */
package com.miberen.mapapp;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Location;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import unnamed.AngleSmoother;
import unnamed.Defaults2;
import unnamed.TaskDispatcher;
import unnamed.CacheCheckParams;
import unnamed.CallbackWrapper;
import unnamed.CellRange;
import unnamed.CollectionUtil;
import unnamed.CompassOverlay;
import unnamed.CornerPoint;
import unnamed.CoroutineDispatchers;
import unnamed.CoroutineLauncher;
import unnamed.CoroutineScopes;
import unnamed.DefaultSampler;
import unnamed.FloatPoint;
import unnamed.GeoCalc;
import unnamed.GeoCalcHolder;
import unnamed.BoundingBox;
import unnamed.GeoPoint;
import unnamed.GestureListenerCallback;
import unnamed.LoadState;
import unnamed.MapTapListener;
import unnamed.ProviderType;
import unnamed.GeoPoint2;
import unnamed.GeodesicListener;
import unnamed.Geodesics;
import unnamed.LayerCacheChecker;
import unnamed.ListComparator;
import unnamed.ListFactory;
import unnamed.MapGestureController;
import unnamed.MapGestureListener;
import unnamed.MapJob;
import unnamed.MapOverlayHost;
import unnamed.MapProjectionInfo;
import unnamed.MapView;
import unnamed.MapViewState;
import unnamed.MathConstants;
import unnamed.MathUtils;
import unnamed.MatrixInterpolator;
import unnamed.Overlay;
import unnamed.OverlayKind;
import unnamed.OverlayZOrder;
import unnamed.PointChecker;
import unnamed.PointList;
import unnamed.PointMath;
import unnamed.PointSorter;
import unnamed.Projection;
import unnamed.RangeMath;
import unnamed.RangeUtil;
import unnamed.RotateListener;
import unnamed.RotationGestureState;
import unnamed.ScaleState;
import unnamed.ScrollState;
import unnamed.StreamTileProvider;
import unnamed.Tile;
import unnamed.TileGridInfo;
import unnamed.TileListPool;
import unnamed.TileListener;
import unnamed.TileMatrixSetBounds;
import unnamed.TileRenderer;
import unnamed.TrackedJobTask;
import unnamed.ValueFactory;
import unnamed.ValueUpdateListener;
import unnamed.ZoomAnimListener;
import unnamed.ZoomMatrixListener;
import unnamed.ZoomUpdateListener;

public final class ScreenTileMapView2 extends View implements MapOverlayHost, MapView {
	/**
	 * Empty bit set for flags; hasFlag with it as the tested bit is always false, because 0 &
	 * anything is 0.
	 */
	public static final int FLAG_NONE;
	public GestureDetector gestureDetector;
	/**
	 * Set by rebuildTiles to the first level whose 2^level tiles span more than the larger view
	 * side. With a 1080 px side and 256 px tiles, 1080/256=4, 1080/512=2, 1080/1024=1 and
	 * 1080/2048=0, so it becomes 3. getUniqueTileZoomLevel returns it.
	 */
	public int maxZoomLevel;
	/**
	 * Created in rebuildTiles and replaced on each rebuild after the old one is cleared, stopped
	 * and shut down; null until the view first has a size.
	 */
	public TileListener tileProvider;
	/**
	 * True when roundedCornersRadius is above 0; onDraw then clips to clipPath, and initMapView
	 * skips the loading background.
	 */
	public boolean clipToRoundedCorners;
	public Path clipPath;
	public float roundedCornersRadius;
	/**
	 * Set on each onDraw when the visible projected bounds reach past either side of the
	 * projection's x extent.
	 */
	public boolean overWrappingLon0;
	/**
	 * Half the size of the last bitmap passed to drawToBitmap; the requested view point lands on
	 * this spot.
	 */
	public float pivotX;
	public float pivotY;
	/**
	 * Last grid sizing from computeTileGrid; updateTileGrid only pushes new limits when a freshly
	 * computed grid differs from this one.
	 */
	public TileGridInfo tileGridInfo0;
	/**
	 * Created with the provider in rebuildTiles; onDraw and drawLayers skip all tile work while it
	 * is null.
	 */
	public TileRenderer tileDrawer;
	public boolean animationRunning;
	public MapGestureController mapGestures;
	public boolean offline;
	/**
	 * Number of over-zoom steps past the layer's maximum zoom, kept between 0 and 3 by zoomIn and
	 * zoomOut; overZoomFactor is 1.71 raised to this power.
	 */
	public int overZoomStep;
	public float viewWidth;
	/**
	 * Half of viewWidth, set in onSizeChanged; it is the pivot for every scale and rotation
	 * applied to tileMatrix and the screen position of the map center.
	 */
	public float centerX;
	public float viewHeight;
	public float centerY;
	/**
	 * Debug-grid setting kept for the next renderer; once a renderer exists,
	 * getShowTileLoadingProgress reads the renderer's own value instead.
	 */
	public boolean showTileLoadingProgressFinal;
	/**
	 * Tile offsets the layer reports for the current zoom, refreshed on every onDraw.
	 */
	public int pixelOffsetX;
	/**
	 * Passed to the renderer's update on each onDraw; while it is false, overlays are drawn even
	 * when drawOverlays is off.
	 */
	public boolean tileRenderEnabled;
	public int pixelOffsetY;
	public TiledMapLayer tiledMapLayer;
	public TiledMapLayer tiledOverlay;
	/**
	 * Screen rotation in degrees, stored as (360 - heading) % 360, so heading 90 gives 270 and
	 * heading 0 gives 0.
	 */
	public float mapRotation;
	/**
	 * Bit set changed through setFlag and saved with the instance state. Bits acted on here: 1
	 * long press, 8 auto-rotation, 16 over-zoom, 32 overlay drawing, 64 rotation snapping.
	 */
	public int flags;
	public File fileRoot;
	/**
	 * Set by setDoDraw and for the whole of setTiledMapLayer; while it is true, onDraw draws
	 * nothing.
	 */
	public boolean skipDraw;
	public File cacheDir;
	public TileMapViewCallback callback;
	public boolean initialized;
	/**
	 * Guards callback.mapViewInited so that it fires once, on the first rebuildTiles that finds a
	 * callback.
	 */
	public boolean viewInited;
	public double centerLat;
	public double centerLon;
	/**
	 * Integer tile zoom. All pixel and tile-index conversions use it, while the fractional and
	 * over-zoom parts live only in tileMatrix.
	 */
	public int zoomLevel;
	/**
	 * Time of the last zoomTo call that changed the zoom; a new animated zoom needs 350 ms to have
	 * passed since then.
	 */
	public long lastZoomTime;
	public boolean zoomAnimating;
	/**
	 * Last animator started by zoomTo; while it runs it blocks a new animation, and a non-animated
	 * zoom cancels it.
	 */
	public ValueAnimator zoomAnimator;
	/**
	 * Local view bounds: left and top stay 0, and right and bottom are set in onSizeChanged. Used
	 * for the visibility and clipping tests.
	 */
	public final RectF viewRect = new RectF();
	/**
	 * View center as a point; zoomTo uses it as the focus when no touch point is given.
	 */
	public final FloatPoint centerPoint = new FloatPoint();
	/**
	 * Tile edge in pixels; initMapView and setTiledMapLayer replace it with the layer's tile size.
	 */
	public int tileSize = 256;
	/**
	 * Projection used for every coordinate conversion; replaced when a layer with a different SRID
	 * brings its own.
	 */
	public MapProjectionInfo proj = new DefaultSampler();
	public final Paint tilePaint;
	public final TextPaint textPaint;
	/**
	 * Projection pixel of centerLon/centerLat at the current zoom, refreshed at the start of
	 * onDraw and drawLayers. tileToScreenX/Y subtract it, so they need that refresh first.
	 */
	public final CornerPoint centerPixel;
	/**
	 * Index of the tile that holds the map center; tileIntersectsView treats this tile as always
	 * visible.
	 */
	public final CellRange tileIndexRange;
	public ArrayList<Overlay> overlays;
	public final ArrayList<Overlay> viewOverlays;
	public boolean tapZoomEnabled;
	/**
	 * Scratch box that drawLayers fills from visibleGeoBounds.
	 */
	public final BoundingBox viewBounds;
	/**
	 * Projected bounding box of the four view corners after rotation, rebuilt on each onDraw.
	 */
	public final TileMatrixSetBounds geoBounds;
	/**
	 * Maps points from unscaled, unrotated screen space (center at centerX, centerY) to view
	 * pixels. Code that writes it holds its monitor, and most writers rebuild it as a scale and
	 * then a rotation about the view center.
	 */
	public final Matrix tileMatrix;
	/**
	 * Reused for each tile: the tile's translation followed by the view matrix, handed to the
	 * renderer.
	 */
	public final Matrix tmpTileMatrix;
	public final GeoPoint2 tmpPointA;
	public final GeoPoint2 tmpPointB;
	public final GeoPoint2 tmpPointC;
	public final GeoPoint2 tmpPointD;
	/**
	 * Four reused corner points that tileIntersectsView overwrites on each call.
	 */
	public final FloatPoint[] corners;
	public final GeoPoint2 tmpGeoPoint;
	/**
	 * Display scale multiplied into every tile scale; setBaseScale rebuilds the matrix and the
	 * tile grid.
	 */
	public float baseScale;
	public final boolean rotationEnabledFinal;
	public boolean overZoomEnabled;
	/**
	 * Scale beyond the layer's maximum zoom: 1, 1.71, 2.9241 or about 5.0002 for steps 0 to 3.
	 */
	public float overZoomFactor;
	/**
	 * Enables pinch zoom between integer levels and the zoom-out animation path in zoomTo; it also
	 * enlarges the tile budget in computeTileGrid.
	 */
	public boolean continuousZoom;
	/**
	 * Scale left over within the current integer zoom after continuous zooming.
	 * getZoomLevelFractional adds its base-2 log to zoomLevel; setZoomLevel, setTiledMapLayer and
	 * turning continuousZoom off reset it to 1.
	 */
	public float fractionalZoomScale;
	public boolean drawOverlays;
	public final boolean overZoomEnabledFinal;
	/**
	 * Nine-value buffer that the zoom animation fills by interpolation before copying it into
	 * tileMatrix.
	 */
	public final float[] matrixValues;
	public boolean autoRotateEnabled;
	public final GeoCalc geoMath;
	public final Context appContext;
	public final PointMath geometry;
	public final FloatPoint tmpCenterPoint;
	public final CornerPoint tmpMercator;
	public final CellRange tmpTileIndex;
	public boolean showZoomAnimation;
	/**
	 * The values in these holders are read through getZoomAnimDstMatrix, getMatrixInterpolation,
	 * getTmpMatrix and getGeodesics.
	 */
	public final TileListPool zoomAnimDstMatrixHolder;
	public final TileListPool matrixInterpolationHolder;
	public final GeoPoint2 tmpGeoPoint2;
	/**
	 * Normalizes angles for rotateTo and for the rotation animation.
	 */
	public final AngleSmoother rotationInterpolator;
	/**
	 * Start and end angles of the next rotation animation, written by rotateTo.
	 */
	public final float[] rotationValues;
	public final FloatPoint tmpPoint1;
	public final FloatPoint tmpPoint2;
	public final FloatPoint tmpPoint3;
	public final FloatPoint tmpPoint4;
	/**
	 * Geographic box around the rotated view, set in onDraw and read by getBoundsInto and
	 * drawLayers.
	 */
	public final BoundingBox visibleGeoBounds;
	/**
	 * Two-float buffer for Matrix.mapPoints, shared by the screen/geo conversions and
	 * tileIntersectsView, so those calls must not overlap across threads.
	 */
	public final float[] tmpFloats;
	public final TileListPool tmpMatrixHolder;
	/**
	 * Gesture listener handed to each new MapGestureController; its animating flag feeds
	 * isAnimating.
	 */
	public final MapGestureListener touchHandlerHost;
	/**
	 * Holds the float buffer used to read tileMatrix's nine values when a scale is calculated.
	 */
	public final ScrollState matrixValuesHolder;
	public final TileListPool geodesicsHolder;

	static {
		FLAG_NONE = 0;
	}

	/**
	 * Sets up paints, scratch objects and defaults only; nothing is drawn until initMapView and a
	 * size change have run.
	 */
	public ScreenTileMapView2(Context context, AttributeSet set) {
		super(context, set);
		// Stroke paint with bitmap filtering and dithering, passed to the renderer when it draws
		// tile bitmaps.
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(0.0F);
		int index = 0;
		paint.setAntiAlias(false);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		tilePaint = paint;
		// Used only for the waiting text that onDraw shows while the layer is not ready.
		TextPaint labelPaint = new TextPaint();
		labelPaint.setTextSize(getResources().getDimension(com.miberen.sovietmaps.free.R.dimen.sp14));
		labelPaint.setAntiAlias(true);
		labelPaint.setTextAlign(Paint.Align.CENTER);
		labelPaint.setColor(-13421773);
		textPaint = labelPaint;
		centerPixel = new CornerPoint();
		tileIndexRange = new CellRange();
		overlays = new ArrayList<>();
		viewOverlays = new ArrayList<>();
		tapZoomEnabled = true;
		viewBounds = new BoundingBox();
		geoBounds = new TileMatrixSetBounds();
		tileMatrix = new Matrix();
		tmpTileMatrix = new Matrix();
		tmpPointA = new GeoPoint2();
		tmpPointB = new GeoPoint2();
		tmpPointC = new GeoPoint2();
		tmpPointD = new GeoPoint2();
		FloatPoint[] points = new FloatPoint[4];
		for (int pointIndex = 0; pointIndex < 4; pointIndex++) {
			points[pointIndex] = new FloatPoint();
		}
		corners = points;
		tmpGeoPoint = new GeoPoint2();
		baseScale = 1.0F;
		rotationEnabledFinal = true;
		overZoomEnabled = true;
		overZoomFactor = 1.0F;
		continuousZoom = true;
		fractionalZoomScale = 1.0F;
		drawOverlays = true;
		overZoomEnabledFinal = true;
		matrixValues = new float[9];
		autoRotateEnabled = true;
		geoMath = new GeoCalc();
		Context applicationContext = context.getApplicationContext();
		appContext = applicationContext;
		geometry = new PointMath();
		tmpCenterPoint = new FloatPoint();
		tmpMercator = new CornerPoint();
		tmpTileIndex = new CellRange();
		showZoomAnimation = true;
		ListFactory matrixFactory = new ListFactory((byte) 29);
		zoomAnimDstMatrixHolder = new TileListPool(matrixFactory);
		ValueFactory interpolationFactory = new ValueFactory((byte) 0);
		matrixInterpolationHolder = new TileListPool(interpolationFactory);
		tmpGeoPoint2 = new GeoPoint2();
		rotationInterpolator = new AngleSmoother((byte) 18);
		rotationValues = new float[2];
		tmpPoint1 = new FloatPoint();
		tmpPoint2 = new FloatPoint();
		tmpPoint3 = new FloatPoint();
		tmpPoint4 = new FloatPoint();
		visibleGeoBounds = new BoundingBox();
		tmpFloats = new float[2];
		ValueFactory tmpMatrixFactory = new ValueFactory((byte) 1);
		tmpMatrixHolder = new TileListPool(tmpMatrixFactory);
		// The listener keeps a back-reference to this view and starts at a neutral scale of 1.
		MapGestureListener handlerHost = new MapGestureListener();
		handlerHost.mapView = this;
		handlerHost.scaleFactor = 1.0F;
		touchHandlerHost = handlerHost;
		for (; index < 4; index++) {
			corners[index] = new FloatPoint();
		}
		Resources resources = context.getResources();
		resources.getDimensionPixelSize(com.miberen.sovietmaps.free.R.dimen.dp24);
		resources.getDimensionPixelSize(com.miberen.sovietmaps.free.R.dimen.dp42);
		matrixValuesHolder = new ScrollState((byte) 16);
		ValueFactory geodesicsFactory = new ValueFactory((byte) 2);
		geodesicsHolder = new TileListPool(geodesicsFactory);
	}

	/**
	 * True when any bit of flag is also set in flags. Example: flags 9 (bits 1 and 8) with flag 8
	 * gives 9 & 8 = 8, which is above 0, so true; flag 16 gives 0, so false.
	 */
	public static boolean hasFlag(int flags, int flag) {
		return (flags & flag) > 0;
	}

	/**
	 * Update step of animateCenterTo. The animated value is the distance travelled so far, and the
	 * new center is the point that far from the start along the fixed initial bearing, so the map
	 * follows the geodesic rather than a straight line in pixels.
	 */
	public static final void updateGeodesicAnimation(ScreenTileMapView2 view, GeoPoint2 startGeoPoint, double startBearing, GeoPoint2 geodesicGeoPoint, ValueAnimator animator) {
		float distance = (Float) animator.getAnimatedValue();
		view.getGeodesics().destination(startGeoPoint, distance, startBearing, geodesicGeoPoint);
		view.setMapCenter(geodesicGeoPoint);
		view.invalidate();
	}

	/**
	 * Update step of the rotation animation. It rebuilds tileMatrix from the current scale and the
	 * normalized animated angle, which also drops any pan or pinch offset, and then records the
	 * angle as mapRotation.
	 */
	public static final void updateRotationAnimation(ScreenTileMapView2 view, ValueAnimator animator) {
		AngleSmoother angleSmoother = view.rotationInterpolator;
		float rotation = angleSmoother.normalize((Float) animator.getAnimatedValue());
		synchronized (view.tileMatrix) {
			float currentScale = view.getCurrentScale();
			view.tileMatrix.setScale(currentScale, currentScale, view.centerX, view.centerY);
			view.tileMatrix.postRotate(rotation, view.centerX, view.centerY);
		}
		view.invalidate();
		view.mapRotation = rotation;
	}

	/**
	 * Update step of the zoom-in animation. The animated fraction, from 0 to 1, selects a matrix
	 * between the two that zoomTo gave the interpolator, and that matrix is copied into tileMatrix
	 * under its lock.
	 */
	public static final void updateMatrixAnimation(ScreenTileMapView2 view, ValueAnimator animator) {
		float fraction = (Float) animator.getAnimatedValue();
		view.getMatrixInterpolation().interpolate(view.matrixValues, fraction);
		synchronized (view.tileMatrix) {
			view.tileMatrix.setValues(view.matrixValues);
		}
		view.invalidate();
	}

	/**
	 * Static entry point to getCurrentScale for code that holds a view reference.
	 */
	public static final float access$getCurrentScale(ScreenTileMapView2 view) {
		return view.getCurrentScale();
	}

	/**
	 * Total map scale for the matrix. Example: baseScale 1, overZoomStep 2 (factor 2.9241) and
	 * fractionalZoomScale 1 give 2.9241.
	 */
	private final float getCurrentScale() {
		float baseScale = getBaseScale();
		return getOverZoomFactor() * baseScale * fractionalZoomScale;
	}

	private final Geodesics getGeodesics() {
		return (Geodesics) geodesicsHolder.getValue();
	}

	private final MatrixInterpolator getMatrixInterpolation() {
		return (MatrixInterpolator) matrixInterpolationHolder.getValue();
	}

	public static void getOverWrappingLon$tilemapview$annotations() {}

	/**
	 * Reads the scale now in tileMatrix, gesture changes included, and divides out the base and
	 * over-zoom factors. sqrt(a² + c²) of the first column equals the scale at any rotation: scale
	 * 1.5 at 30° stores 1.299 and 0.75, and sqrt(1.6875 + 0.5625) = 1.5. zoomAtPoint uses the
	 * result to decide on a zoom change.
	 */
	private final float getScaleRelativeToZoomLevel() {
		ScrollState holder = matrixValuesHolder;
		Matrix matrix = tileMatrix;
		float[] values = (float[]) holder.values;
		matrix.getValues(values);
		double scaleX = values[0];
		double skewY = values[3];
		float scale = (float) Math.sqrt(skewY * skewY + scaleX * scaleX);
		float baseScale = getBaseScale();
		return scale / (getOverZoomFactor() * baseScale);
	}

	/**
	 * Returns a new inverse on each call, so callers can map points without touching tileMatrix.
	 * If tileMatrix cannot be inverted, Matrix.invert leaves the new matrix as identity.
	 */
	private final Matrix getTileMatrixInverse() {
		Matrix matrix = new Matrix();
		synchronized (this) {
			tileMatrix.invert(matrix);
		}
		return matrix;
	}

	private final Matrix getTmpMatrix() {
		return (Matrix) tmpMatrixHolder.getValue();
	}

	private final Matrix getZoomAnimDstMatrix() {
		return (Matrix) zoomAnimDstMatrixHolder.getValue();
	}

	public static final float access$getScaleRelativeToZoomLevel(ScreenTileMapView2 view) {
		return view.getScaleRelativeToZoomLevel();
	}

	public static final Matrix access$getZoomAnimDstMatrix(ScreenTileMapView2 view) {
		return view.getZoomAnimDstMatrix();
	}

	/**
	 * Undoes scale and rotation to get the point in unscaled screen space, then adds the center
	 * pixel minus the view center to reach projection pixels. Example: center pixel (1000, 2000),
	 * view center (400, 300), identity matrix and a tap at (500, 300): the origin (600, 1700) plus
	 * (500, 300) is pixel (1100, 2000), 100 px east of the center. Returns null before the view
	 * has a size.
	 */
	@Override
	public final GeoPoint2 screenToGeo(float x, float y, GeoPoint2 outPoint) {
		// A null output point is replaced by a new one, so callers may pass null.
		if (outPoint == null) {
			outPoint = new GeoPoint2();
		}
		float[] points = tmpFloats;
		points[0] = x;
		points[1] = y;
		getTileMatrixInverse().mapPoints(points);
		float mappedX = points[0];
		float mappedY = points[1];
		if (!(this.viewWidth <= 0.0F) && !(this.viewHeight <= 0.0F)) {
			proj.lonLatToPixel(centerLon, centerLat, getZoomLevel(), tileSize, this.tmpMercator);
			CornerPoint mercator = this.tmpMercator;
			double originX = mercator.x - centerX;
			double originY = mercator.y - centerY;
			mercator.x = originX + mappedX;
			mercator.y = originY + mappedY;
			int logLevel = Defaults2.logLevel;
			mercator.toString();
			// The same scratch point receives the result, with x as longitude and y as latitude.
			proj.pixelToLonLat(mercator.x, mercator.y, getZoomLevel(), tileSize, this.tmpMercator);
			double lat = mercator.y;
			double lon = mercator.x;
			outPoint.setLatitude(lat);
			outPoint.setLongitude(lon);
			return outPoint;
		}
		return null;
	}

	@Override
	public final void drawToBitmap(Bitmap bitmap, int xOffset, int yOffset, List excludeOverlays) {
		synchronized (this) {
			Canvas canvas = new Canvas(bitmap);
			pivotX = bitmap.getWidth() / 2.0F;
			pivotY = bitmap.getHeight() / 2.0F;
			// The bitmap is filled first so that areas without tiles still get a fixed background.
			canvas.drawColor(13421772);
			float currentScale = getCurrentScale();
			Matrix tmpMatrix = getTmpMatrix();
			tmpMatrix.reset();
			tmpMatrix.setScale(currentScale, currentScale, this.centerX, centerY);
			tmpMatrix.postRotate(getMapRotation(), this.centerX, centerY);
			tmpMatrix.postTranslate(-xOffset + pivotX, -yOffset + pivotY);
			drawLayers(canvas, getTmpMatrix(), excludeOverlays);
		}
	}

	/**
	 * With flag 64 set, rotation gets a 15° snap threshold and a snap callback: a rotation from
	 * north then starts only after 15°, and it snaps back when it crosses north. Without the flag
	 * both are cleared. Does nothing before rebuildTiles has made the gesture controller, which is
	 * why rebuildTiles calls it again.
	 */
	public final void updateRotationThreshold() {
		boolean lockRotation = hasFlag(flags, 64);
		MapGestureController gestures = mapGestures;
		if (gestures != null) {
			float threshold = lockRotation ? 15.0F : 0.0F;
			CallbackWrapper snapCallback = lockRotation ? new CallbackWrapper(this, (byte) 19) : null;
			RotationGestureState rotationState = gestures.rotationDetector;
			rotationState.snapThreshold = threshold;
			rotationState.snapCallback = snapCallback;
		}
	}

	/**
	 * Sizes the tile budgets from the view and the on-screen tile size. Example: a 1080×1920 view
	 * with 256 px tiles and base scale 1 gives (floor(4.22)+2)×(floor(7.5)+2) = 6×9 = 54 tiles.
	 * Without continuous zoom the result is 54, 54 and Integer.MAX_VALUE.
	 */
	public final TileGridInfo computeTileGrid() {
		float scaledTileSize = tileSize * (getBaseScale() > 0.0F ? getBaseScale() : 1.0F);
		float columns = (float) Math.floor(getWidth() / scaledTileSize) + 2.0F;
		int tileCount = (int) (((float) Math.floor(getHeight() / scaledTileSize) + 2.0F) * columns);
		if (!continuousZoom) {
			return new TileGridInfo(tileCount, tileCount, Integer.MAX_VALUE);
		}
		// smallest on-screen tile size while zooming out continuously
		float minTileSize = scaledTileSize * 0.6666667F;
		// Continuing the example with tiles at 2/3 size: (ceil(6.33)+3)×(ceil(11.25)+3) = 10×15 =
		// 150. The cache size is then max(54, ceil(93.75)) = 94 and the last value is 150×3/2 =
		// 225.
		float zoomedColumns = (float) Math.ceil(getWidth() / minTileSize) + 3.0F;
		int zoomedTileCount = (int) (((float) Math.ceil(getHeight() / minTileSize) + 3.0F) * zoomedColumns);
		int cacheSize = Math.max(tileCount, (int) Math.ceil(zoomedTileCount * 0.625));
		return new TileGridInfo(tileCount, cacheSize, zoomedTileCount * 3 / 2);
	}

	/**
	 * Does the same tile and overlay drawing as onDraw but with a matrix from the caller, for
	 * drawToBitmap. The tile range comes from visibleGeoBounds of the last onDraw, while the
	 * visibility test still uses tileMatrix. Overlays are drawn as OverlayKind.Spot, and a compass
	 * is added when the map is rotated unless CompassOverlay.class is in excludeDrawers.
	 */
	public final void drawLayers(Canvas canvas, Matrix canvasMatrix, List excludeDrawers) {
		TileRenderer renderer = tileDrawer;
		if (renderer != null) {
			TiledMapLayer layer = this.tiledMapLayer;
			if (layer != null) {
				this.proj.lonLatToPixel(centerLon, centerLat, getZoomLevel(), this.tileSize, centerPixel);
				MapProjectionInfo projection = this.proj;
				CornerPoint center = this.centerPixel;
				MapProjectionInfo.pixelToTileIndex(projection, center.x, center.y, getZoomLevel(), this.tileSize, this.tileIndexRange);
				getBoundsInto(viewBounds);
				BoundingBox bounds = viewBounds;
				GeoPoint2 topLeft = tmpPointA;
				bounds.getTopLeft(topLeft);
				BoundingBox bounds2 = viewBounds;
				GeoPoint2 bottomRight = tmpPointB;
				bounds2.getBottomRight(bottomRight);
				this.proj.lonLatToTileIndex(topLeft.getLongitude(), topLeft.getLatitude(), getZoomLevel(), this.tileSize, tmpTileIndex, false);
				// Floor of the top-left index and ceiling of the bottom-right one, so partly
				// visible edge tiles are included; both loops include their end.
				long startCol = (long) Math.floor(tmpTileIndex.x);
				long startRow = (long) Math.floor(tmpTileIndex.y);
				this.proj.lonLatToTileIndex(bottomRight.getLongitude(), bottomRight.getLatitude(), getZoomLevel(), this.tileSize, tmpTileIndex, false);
				long endCol = (long) Math.ceil(tmpTileIndex.x);
				long endRow = (long) Math.ceil(tmpTileIndex.y);
				int offsetX = layer.getTileOffsetX(getZoomLevel());
				int offsetY = layer.getTileOffsetY(getZoomLevel());
				// A positive layer offset shifts tiles right or down, so one more column or row
				// before the start can reach into view; index 0 is never reduced below 0.
				long col = offsetX > 0 && startCol > 0L ? startCol + -1L : startCol;
				long row = offsetY > 0 && startRow > 0L ? startRow + -1L : startRow;
				int zoom = getZoomLevel();
				CellRange centerTile = this.tileIndexRange;
				renderer.update(centerTile.x, zoom, centerTile.y, true);
				// The loops exit on equality with the end, and a start beyond the end skips the
				// loop entirely.
				if (row <= endRow) {
					while (true) {
						if (col <= endCol) {
							long column = col;
							while (true) {
								if (tileIntersectsView(column, row)) {
									double screenX = tileToScreenX(column);
									double screenY = tileToScreenY(row);
									Matrix tileDrawMatrix = tmpTileMatrix;
									// The tile's own offset is applied first and the view matrix
									// after it, so the renderer gets a single matrix from tile
									// space to the canvas.
									tileDrawMatrix.reset();
									tileDrawMatrix.setTranslate((float) screenX, (float) screenY);
									tileDrawMatrix.postConcat(canvasMatrix);
									renderer.requestTile(tmpTileMatrix, column, row, zoom);
								}
								if (column == endCol) {
									break;
								}
								column += 1L;
							}
						}
						if (row == endRow) {
							break;
						}
						row += 1L;
					}
				}
				renderer.draw(appContext, canvas, tilePaint, zoom);
				synchronized (overlays) {
					Iterator<Overlay> iterator = overlays.iterator();
					while (iterator.hasNext()) {
						Overlay overlay = iterator.next();
						overlay.draw(canvas, this, OverlayKind.Spot, canvasMatrix);
					}
				}
				synchronized (viewOverlays) {
					Iterator<Overlay> iterator = viewOverlays.iterator();
					while (iterator.hasNext()) {
						Overlay overlay = iterator.next();
						overlay.draw(canvas, this, OverlayKind.Spot, canvasMatrix);
					}
				}
				// The compass is drawn last, above all overlays.
				boolean compassExcluded = excludeDrawers != null && excludeDrawers.contains(CompassOverlay.class);
				if (getMapRotation() != 0.0F && !compassExcluded) {
					new CompassOverlay(Objects.requireNonNull(getContext())).draw(canvas, this, OverlayKind.Spot, canvasMatrix);
				}
			}
		}
	}

	/**
	 * Works like screenToGeo up to the projection pixel, but ends in projected coordinates and
	 * does not check that the view has a size. onDraw calls it for each view corner.
	 */
	public final void screenToMercator(float x, float y, CornerPoint outMercatorValue) {
		float[] points = tmpFloats;
		points[0] = x;
		points[1] = y;
		getTileMatrixInverse().mapPoints(points);
		proj.lonLatToPixel(centerLon, centerLat, getZoomLevel(), tileSize, this.tmpMercator);
		CornerPoint mercator = this.tmpMercator;
		double originX = mercator.x - centerX;
		double originY = mercator.y - centerY;
		double pixelX = originX + points[0];
		double pixelY = originY + points[1];
		mercator.x = pixelX;
		mercator.y = pixelY;
		int logLevel = Defaults2.logLevel;
		mercator.toString();
		proj.pixelToProjected(mercator.x, mercator.y, getZoomLevel(), tileSize, outMercatorValue);
	}

	/**
	 * Walks down from the layer's maximum zoom and returns the first zoom at which the view covers
	 * more than widthMeters across and heightMeters down; returns -1 when none does or no layer is
	 * set. Example: 1000×1000 px view, 5000×3000 m: at 4 m/px the width is 4000 m, too small; at 8
	 * m/px both 8000 m values exceed, so that zoom wins. Meters per pixel include the base and
	 * over-zoom scale but not the fractional scale.
	 */
	public final int fitZoomLevel(float widthMeters, float heightMeters) {
		TiledMapLayer layer = this.tiledMapLayer;
		if (layer != null) {
			int zoom = layer.getMaxZoom();
			int minZoom = layer.getMinZoom();
			if (minZoom <= zoom) {
				while (true) {
					MapProjectionInfo projection = this.proj;
					double lat = this.centerLat;
					float baseScale = getBaseScale();
					double metersPerPixel = projection.getMetersPerPixel(lat, zoom, getOverZoomFactor() * baseScale, tileSize);
					if (getWidth() * metersPerPixel > widthMeters && metersPerPixel * getHeight() > heightMeters) {
						return zoom;
					}
					if (zoom == minZoom) {
						return -1;
					}
					zoom--;
				}
			}
		}
		return -1;
	}

	/**
	 * Intersects the segment with the view edges in a fixed order, top (8), bottom (4), left (1),
	 * right (2). It writes the hit point and returns that edge's code, or -1 when no edge is hit.
	 * The edge whose code equals ignoredBorder is skipped, so 0 checks all four;
	 * clipSegmentToViewport passes the first result back in to find the second crossing.
	 */
	public final int clipLineToViewport(int ignoredBorder, FloatPoint lineStart, FloatPoint lineEnd, FloatPoint outPoint) {
		FloatPoint edgeEnd = tmpPoint4;
		FloatPoint edgeStart = tmpPoint3;
		if (ignoredBorder != 8) {
			edgeStart.x = 0.0F;
			edgeStart.y = 0.0F;
			edgeEnd.x = this.viewWidth;
			edgeEnd.y = 0.0F;
			if (PointMath.intersect(edgeStart, edgeEnd, lineStart, lineEnd, outPoint)) {
				return 8;
			}
		}
		if (ignoredBorder != 4) {
			float height = getHeight();
			edgeStart.x = 0.0F;
			edgeStart.y = height;
			float width = this.viewWidth;
			float viewHeight = this.viewHeight;
			edgeEnd.x = width;
			edgeEnd.y = viewHeight;
			if (PointMath.intersect(edgeStart, edgeEnd, lineStart, lineEnd, outPoint)) {
				return 4;
			}
		}
		if (ignoredBorder != 1) {
			edgeStart.x = 0.0F;
			edgeStart.y = 0.0F;
			float viewHeight = this.viewHeight;
			edgeEnd.x = 0.0F;
			edgeEnd.y = viewHeight;
			if (PointMath.intersect(edgeStart, edgeEnd, lineStart, lineEnd, outPoint)) {
				return 1;
			}
		}
		if (ignoredBorder != 2) {
			float right = edgeStart.x = this.viewWidth;
			edgeStart.y = 0.0F;
			float viewHeight = this.viewHeight;
			edgeEnd.x = right;
			edgeEnd.y = viewHeight;
			if (PointMath.intersect(edgeStart, edgeEnd, lineStart, lineEnd, outPoint)) {
				return 2;
			}
		}
		return -1;
	}

	/**
	 * Binds the storage root, layer and callback, sets center and zoom, takes the layer's
	 * projection and tile size, and creates the tap detector. It must run before onDraw does
	 * anything, because it sets initialized. The tile machinery then comes from rebuildTiles,
	 * either here or after the first size change.
	 */
	public final void initMapView(Context context, File fileRoot, TiledMapLayer layer, TileMapViewCallback callback, double lat, double lon, int zoom) {
		this.fileRoot = fileRoot;
		this.tiledMapLayer = layer;
		this.callback = callback;
		try {
			// A .nomedia file keeps Android's media scanner out of the tile folder; a failure to
			// create it is ignored.
			File file = new File(getFileRoot(), ".nomedia");
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException e) {
			int logLevel = Defaults2.logLevel;
		}
		cacheDir = context.getCacheDir();
		if (!clipToRoundedCorners) {
			setBackgroundResource(com.miberen.sovietmaps.free.R.drawable.tile_loading);
		}
		setWillNotDraw(false);
		this.centerLat = lat;
		this.centerLon = lon;
		// The zoom is clamped to the layer's range: with levels 2 to 17, a request for 20 becomes
		// 17.
		zoomLevel = layer != null ? Math.max(layer.getMinZoom(), Math.min(layer.getMaxZoom(), zoom)) : zoom;
		if (layer != null) {
			// The layer's projection replaces the current one only when the SRIDs differ and the
			// layer supplies a projection.
			if (layer.getSrid() != proj.getProjectionId()) {
				Projection projection = layer.projection;
				if (projection != null) {
					setProj(projection);
				}
			}
			tileSize = layer.tileSize;
		}
		GestureDetector detector = new GestureDetector(getContext(), new MapTapListener(this));
		// Long press is left to MapGestureController, which times it with its own handler message.
		detector.setIsLongpressEnabled(false);
		gestureDetector = detector;
		initialized = true;
		rebuildTiles();
	}

	/**
	 * Rebuilds the provider, renderer and gesture controller for the current size. Does nothing
	 * until initialized is set and both sides are positive, and it needs tiledMapLayer set because
	 * it reads the layer's tile size. Synchronized on the view, as are setTiledMapLayer and
	 * setProj.
	 */
	public final synchronized void rebuildTiles() {
		if (initialized && getWidth() > 0 && getHeight() > 0) {
			int maxDimension = Math.max(getWidth(), getHeight());
			for (int level = 0; level < 20; level++) {
				int levelScale = (int) Math.pow(2.0, level);
				TiledMapLayer layer = this.tiledMapLayer;
				// Integer division gives 0 at the first level whose world width exceeds the larger
				// view side.
				if (maxDimension / (levelScale * layer.tileSize) < 1) {
					maxZoomLevel = level;
					int logLevel = Defaults2.logLevel;
					getUniqueTileZoomLevel();
					break;
				}
			}
			TileGridInfo gridInfo = computeTileGrid();
			tileGridInfo0 = gridInfo;
			TileListener oldProvider = tileProvider;
			// The old provider is cleared, stopped and shut down before a replacement with the new
			// cache size is built.
			if (oldProvider != null) {
				oldProvider.clearRequests();
				oldProvider.stopLoading();
				oldProvider.shutdown();
			}
			PointList tileCache = new PointList(Objects.requireNonNull(getContext()), gridInfo.providerCacheSize, Objects.requireNonNull(getFileRoot()),
					Objects.requireNonNull(cacheDir), this);
			TiledMapLayer layer = this.tiledMapLayer;
			ProviderType providerType;
			if (layer != null) {
				providerType = layer.providerType;
			} else {
				providerType = null;
			}
			TileListener provider;
			// Experimental layers get a StreamTileProvider; all other layers get a
			// CacheCheckParams provider, which also receives the offline setting.
			if (providerType == ProviderType.MapTileProviderExperimental) {
				provider = new StreamTileProvider(tileCache);
			} else {
				CacheCheckParams cachingProvider = new CacheCheckParams(tileCache);
				provider = cachingProvider;
				cachingProvider.setOffline(offline);
			}
			// The new controller takes the new size, so the rotation snap setting has to be
			// applied to it again.
			mapGestures = new MapGestureController(Objects.requireNonNull(getContext()), touchHandlerHost, getWidth(), getHeight());
			updateRotationThreshold();
			// The renderer takes the tile limit from the grid, the base layer and the current
			// tiled overlay, and starts with no tiles.
			TileRenderer renderer = new TileRenderer(provider, overZoomEnabledFinal, false, showTileLoadingProgressFinal, gridInfo.maxTiles);
			renderer.setLayer(Objects.requireNonNull(this.tiledMapLayer));
			renderer.overlayLayer = tiledOverlay;
			renderer.recycleTiles();
			tileDrawer = renderer;
			tileProvider = provider;
			// mapViewInited fires once; viewInited is set only when a callback was there to
			// receive the call.
			if (!viewInited) {
				TileMapViewCallback callback = this.callback;
				if (callback != null) {
					callback.mapViewInited(this);
					viewInited = true;
				}
			}
		}
	}

	/**
	 * Projects a point into unscaled, unrotated screen space as its projection pixel minus (center
	 * pixel - view center). If the result lies left or right of the view and the copy one world
	 * width back toward it is closer, that copy is used. Example: zoom 2 with 256 px tiles gives a
	 * 1024 px world; x = -900 is 900 px left of the view, while -900 + 1024 = 124 is only 124 px
	 * away, so x becomes 124. Returns null before the view has a size.
	 */
	public final FloatPoint geoToScreenPoint(double lat, double lon, FloatPoint outScreenPoint) {
		if (!(viewWidth <= 0.0F) && !(this.viewHeight <= 0.0F)) {
			proj.lonLatToPixel(centerLon, centerLat, getZoomLevel(), tileSize, this.tmpMercator);
			CornerPoint mercator = this.tmpMercator;
			double originX = mercator.x - centerX;
			double originY = mercator.y - centerY;
			proj.lonLatToPixel(lon, lat, getZoomLevel(), tileSize, this.tmpMercator);
			float screenX = (float) (mercator.x - originX);
			outScreenPoint.x = screenX;
			outScreenPoint.y = (float) (mercator.y - originY);
			RectF rect = this.viewRect;
			// pick the world copy closest to the visible area
			if (screenX < rect.left) {
				double worldWidth = (int) Math.pow(2.0, getZoomLevel()) * tileSize;
				double distance = Math.abs(outScreenPoint.x - rect.left);
				double wrappedX = outScreenPoint.x + worldWidth;
				if (Math.abs(wrappedX - rect.left) < distance) {
					outScreenPoint.x = (float) wrappedX;
					return outScreenPoint;
				}
			} else if (screenX > rect.right) {
				double worldWidth = (int) Math.pow(2.0, getZoomLevel()) * tileSize;
				double distance = Math.abs(outScreenPoint.x - rect.right);
				double wrappedX = outScreenPoint.x - worldWidth;
				if (Math.abs(wrappedX - rect.right) < distance) {
					outScreenPoint.x = (float) wrappedX;
				}
			}
			return outScreenPoint;
		}
		return null;
	}

	/**
	 * Tells whether tile (column, row) reaches into the view after scale and rotation. The tile
	 * square is built in unscaled space, its corners are mapped through tileMatrix and ordered by
	 * the PointSorter around the view center. The tile counts as visible if either of the first
	 * two corners is inside viewRect or the segment between them crosses it. The center tile is
	 * always visible. Overwrites the shared corners and tmpFloats.
	 */
	public final boolean tileIntersectsView(long column, long row) {
		CellRange centerTile = this.tileIndexRange;
		if (column != centerTile.x || row != centerTile.y) {
			double left = tileToScreenX(column);
			double top = tileToScreenY(row);
			double size = this.tileSize;
			FloatPoint[] points = corners;
			FloatPoint topLeft = points[0];
			float leftF = (float) left;
			float topF = (float) top;
			topLeft.x = leftF;
			topLeft.y = topF;
			FloatPoint topRight = points[1];
			float rightF = topRight.x = (float) (left + size);
			topRight.y = topF;
			FloatPoint bottomRight = points[2];
			float bottomF = (float) (size + top);
			bottomRight.x = rightF;
			bottomRight.y = bottomF;
			FloatPoint bottomLeft = points[3];
			bottomLeft.x = leftF;
			bottomLeft.y = bottomF;
			float centerX = this.centerX;
			float centerY = this.centerY;
			FloatPoint center = this.tmpCenterPoint;
			center.x = centerX;
			center.y = centerY;
			for (int i = 0; i < 4; i++) {
				FloatPoint corner = points[i];
				float cornerX = corner.x;
				float[] coords = tmpFloats;
				coords[0] = cornerX;
				coords[1] = corner.y;
				tileMatrix.mapPoints(coords);
				corner.x = coords[0];
				corner.y = coords[1];
			}
			TileListPool sorterHolder = geometry.sorterHolder;
			// Sorting needs at least two points, and the comparator is given the view center
			// before it sorts.
			if (points.length >= 2) {
				((PointSorter) sorterHolder.getValue()).center.set(center);
				Arrays.sort(points, (PointSorter) sorterHolder.getValue());
			}
			FloatPoint first = points[0];
			float firstX = first.x;
			float firstY = first.y;
			RectF rect = this.viewRect;
			if (!rect.contains(firstX, firstY)) {
				FloatPoint second = points[1];
				if (!rect.contains(second.x, second.y)) {
					return PointMath.intersectsRect(points[0], points[1], rect);
				}
			}
		}
		return true;
	}

	/**
	 * Moves the center to the place now under the view center offset by (xDelta, yDelta) view
	 * pixels; the inverse matrix accounts for scale and rotation. Example: xDelta 100 with no
	 * rotation recenters on what is 100 px right of center, so the map content shifts left.
	 */
	public final void panBy(float xDelta, float yDelta, boolean animated) {
		GeoPoint2 target = new GeoPoint2();
		screenToGeo(centerX + xDelta, centerY + yDelta, target);
		animateCenterTo(target.getLatitude(), target.getLongitude(), animated);
	}

	/**
	 * An animated move runs for 350 ms along the geodesic from the current center, with the
	 * animated value going from 0 to the full distance; the GeodesicListener receives the end
	 * point. Without animation the center jumps through setCenter and its clamping. Always returns
	 * true.
	 */
	public final boolean animateCenterTo(double lat, double lon, boolean animate) {
		if (animate) {
			GeoPoint2 startGeoPoint = new GeoPoint2(centerLat, centerLon);
			GeoPoint2 endGeoPoint = new GeoPoint2(lat, lon);
			double distance = getGeodesics().distance(startGeoPoint, endGeoPoint);
			double startBearing = GeoCalc.bearing(startGeoPoint, endGeoPoint);
			GeoPoint2 geodesicGeoPoint = new GeoPoint2();
			ValueAnimator animator = ValueAnimator.ofFloat(0.0F, (float) distance);
			animator.setDuration(350L);
			animator.setInterpolator(new AccelerateDecelerateInterpolator());
			animator.addListener(new GeodesicListener((byte) 2, this, endGeoPoint));
			animator.addUpdateListener(animation -> updateGeodesicAnimation(this, startGeoPoint, startBearing, geodesicGeoPoint, animation));
			animator.start();
		} else {
			setCenter(lat, lon);
		}
		return true;
	}

	/**
	 * Attaches the job to this view and launches a TrackedJobTask on a main-dispatcher scope,
	 * passing it the start time.
	 */
	public final void startTrackedJob(MapJob job) {
		job.attach(this);
		System.currentTimeMillis();
		long startedAt = System.currentTimeMillis();
		TaskDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
		CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.main), null, new TrackedJobTask(job, this, startedAt, null), 3);
	}

	public final synchronized void drawToBitmapCenter(Bitmap bitmap) {
		drawToBitmap(bitmap, (int) this.centerX, (int) centerY, null);
	}

	/**
	 * Drops over-zoom back to step 0, rebuilds the matrix (losing any gesture offset), redraws and
	 * tells the callback the new factor.
	 */
	public final void resetOverZoom() {
		overZoomFactor = 1.0F;
		overZoomStep = 0;
		synchronized (tileMatrix) {
			float currentScale = getCurrentScale();
			tileMatrix.setScale(currentScale, currentScale, centerX, centerY);
			tileMatrix.postRotate(getMapRotation(), centerX, centerY);
		}
		invalidate();
		TileMapViewCallback callback = this.callback;
		if (callback != null) {
			callback.overZoomFactorChanged(getOverZoomFactor());
		}
	}

	/**
	 * Rebuilds the base matrix: a scale about the view center, then a rotation about it. Any
	 * translation or extra scale left by gestures is discarded.
	 */
	public final void updateMatrix() {
		synchronized (tileMatrix) {
			float currentScale = getCurrentScale();
			tileMatrix.setScale(currentScale, currentScale, centerX, centerY);
			tileMatrix.postRotate(getMapRotation(), centerX, centerY);
		}
	}

	/**
	 * Sets or clears the bits of flag in flags, then applies side effects for each bit present in
	 * the flag argument rather than in the stored set, so an argument with several bits applies
	 * several effects. Bit 1 toggles long press and drops a pending long-press message when turned
	 * off. Bit 16 toggles over-zoom and resets its step and factor when turned off. Bit 32 toggles
	 * overlay drawing, and bit 64 refreshes the rotation snap.
	 */
	public final void setFlag(int flag, boolean enabled) {
		int oldFlags = this.flags;
		this.flags = enabled ? oldFlags | flag : oldFlags & ~flag;
		if (hasFlag(flag, 1)) {
			MapGestureController gestures = mapGestures;
			if (gestures != null) {
				gestures.longPressEnabled = enabled;
				if (!enabled) {
					gestures.handler.removeMessages(123);
				}
			}
		}
		if (hasFlag(flag, 16)) {
			overZoomEnabled = enabled;
			if (!enabled) {
				overZoomStep = 0;
				overZoomFactor = 1.0F;
			}
		}
		// Auto-rotation reacts only when its value changes; turning it off sets rotation to 0 at
		// once, without animation or callback.
		if (hasFlag(flag, 8) && autoRotateEnabled != enabled) {
			autoRotateEnabled = enabled;
			if (!enabled) {
				rotateTo(0.0F, false, false);
			}
		}
		if (hasFlag(flag, 32)) {
			drawOverlays = enabled;
		}
		if (hasFlag(flag, 64)) {
			updateRotationThreshold();
		}
	}

	/**
	 * Converts a heading to a rotation as (360 - heading) % 360. Without animation the matrix is
	 * rebuilt at once, and the callback is told only if notify is set. With animation the start or
	 * end angle is shifted by 360 so that the 350 ms animator takes the shorter way round.
	 */
	public final void rotateTo(float heading, boolean animate, boolean notify) {
		if (!animate) {
			mapRotation = (360.0F - heading) % 360.0F;
			synchronized (tileMatrix) {
				float currentScale = getCurrentScale();
				tileMatrix.setScale(currentScale, currentScale, this.centerX, centerY);
				tileMatrix.postRotate(getMapRotation(), this.centerX, centerY);
			}
			if (notify) {
				TileMapViewCallback callback = this.callback;
				if (callback != null) {
					callback.headingChanged(heading);
				}
			}
			return;
		}
		float targetRotation = (360.0F - heading) % 360.0F;
		AngleSmoother angleSmoother = rotationInterpolator;
		float currentRotation = getMapRotation();
		float[] values = rotationValues;
		if (values == null || values.length < 2) {
			values = new float[2];
		}
		float startAngle = angleSmoother.normalize(currentRotation);
		float targetAngle = angleSmoother.normalize(targetRotation);
		// animate along the shorter direction
		if ((currentRotation > targetRotation ? Math.abs(360.0F - currentRotation + targetRotation) : targetRotation - currentRotation)
				< (targetRotation > currentRotation ? 360.0F - targetRotation + currentRotation : Math.abs(targetRotation - currentRotation))) {
			// Example: current 350, target 10. The forward distance is |360 - 350 + 10| = 20 and
			// the backward one |10 - 350| = 340, so forward wins; with normalization leaving both
			// angles unchanged, the animation runs from -10 to 10.
			if (currentRotation > targetRotation) {
				values[0] = startAngle - 360.0F;
				values[1] = targetAngle;
			} else {
				values[0] = startAngle;
				values[1] = targetAngle;
			}
		} else if (targetRotation > currentRotation) {
			values[0] = startAngle;
			values[1] = targetAngle - 360.0F;
		} else {
			values[0] = startAngle;
			values[1] = targetAngle;
		}
		float[] animValues = rotationValues;
		ValueAnimator animator = ValueAnimator.ofFloat(animValues[0], animValues[1]);
		animator.setDuration(350L);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.addListener(new RotateListener(this, heading));
		animator.addUpdateListener(new ValueUpdateListener(this, (byte) 0));
		animator.start();
	}

	/**
	 * Stops and shuts down the provider and recycles the drawn tiles; the references stay, and a
	 * later rebuildTiles replaces them.
	 */
	public final void release() {
		TileListener provider = tileProvider;
		if (provider != null) {
			provider.stopLoading();
			provider.shutdown();
		}
		TileRenderer renderer = tileDrawer;
		if (renderer != null) {
			renderer.recycleTiles();
		}
	}

	/**
	 * Screen x of a tile's left edge in unscaled space: column × tileSize plus the layer offset,
	 * minus (center pixel x - centerX). Example: center pixel x 1000, centerX 400, 256 px tiles,
	 * column 3, no offset gives 768 - 600 = 168.
	 */
	public final double tileToScreenX(long column) {
		TiledMapLayer layer = this.tiledMapLayer;
		int offsetX = layer != null ? layer.getTileOffsetX(getZoomLevel()) : 0;
		return column * this.tileSize + offsetX - (centerPixel.x - centerX);
	}

	@Override
	public final boolean isOffline() {
		return offline;
	}

	/**
	 * Same as tileToScreenX for rows, using the center pixel y and centerY.
	 */
	public final double tileToScreenY(long row) {
		TiledMapLayer layer = this.tiledMapLayer;
		int offsetY = layer != null ? layer.getTileOffsetY(getZoomLevel()) : 0;
		return row * this.tileSize + offsetY - (centerPixel.y - centerY);
	}

	/**
	 * Jumps to an integer zoom without animation and keeps the center. Returns false without a
	 * layer, outside the layer's range, or when the zoom is already current and no fractional
	 * scale is left. A leftover fractional scale is reset together with the matrix, and the
	 * over-zoom step is set to 0.
	 */
	@Override
	public final boolean setZoomLevel(int zoom) {
		TiledMapLayer layer = this.tiledMapLayer;
		if (layer == null || zoom < layer.getMinZoom() || zoom > layer.getMaxZoom() || zoom == getZoomLevel() && fractionalZoomScale == 1.0F) {
			return false;
		}
		this.zoomLevel = zoom;
		if (fractionalZoomScale != 1.0F) {
			fractionalZoomScale = 1.0F;
			updateMatrix();
		}
		if (overZoomStep > 0) {
			overZoomStep = 0;
			overZoomFactor = 1.0F;
		}
		postInvalidate();
		TileMapViewCallback callback = this.callback;
		if (callback != null) {
			callback.zoomLevelChanged(zoom);
		}
		return true;
	}

	/**
	 * Recomputes the tile budgets after a size, scale or zoom-mode change. Acts only after
	 * rebuildTiles has stored a grid and while the view has a size, and only when the new grid
	 * differs from the stored one.
	 */
	public final void updateTileGrid() {
		TileGridInfo gridInfo = tileGridInfo0;
		if (gridInfo != null && (getWidth() > 0 && getHeight() > 0)) {
			TileGridInfo newGridInfo = computeTileGrid();
			if (!newGridInfo.equals(gridInfo)) {
				TileListener provider = tileProvider;
				if (provider != null) {
					provider.setCacheSize(newGridInfo.providerCacheSize);
				}
				TileRenderer renderer = tileDrawer;
				if (renderer != null) {
					int maxTiles = renderer.maxTiles = newGridInfo.maxTiles;
					synchronized (renderer.tiles) {
						Iterator iterator = renderer.tiles.iterator();
						// Unused tiles are recycled and removed until the list fits the new limit;
						// tiles in use are kept, so the list may stay above the limit.
						while (renderer.tiles.size() > maxTiles && iterator.hasNext()) {
							Tile tile = (Tile) iterator.next();
							if (!tile.inUse) {
								tile.bitmap.recycle();
								iterator.remove();
							}
						}
					}
				}
				tileGridInfo0 = newGridInfo;
			}
		}
	}

	/**
	 * Changes the integer zoom toward the touch point, or toward the view center when touchPoint
	 * is null. Returns whether the zoom changed; returns false without a layer or outside the
	 * layer's range. The geo point under the touch is taken before anything changes and becomes
	 * the new center. Animation runs only when requested, when no zoom animation is running, and
	 * when 350 ms have passed since the previous zoom change.
	 */
	public final boolean zoomTo(int zoom, FloatPoint touchPoint, boolean animate) {
		TiledMapLayer layer = this.tiledMapLayer;
		boolean animationRunning = false;
		if (layer != null) {
			FloatPoint focus;
			if (touchPoint == null) {
				focus = this.centerPoint;
			} else {
				focus = touchPoint;
			}
			if (zoom >= layer.getMinZoom() && zoom <= layer.getMaxZoom()) {
				int newZoom = Math.max(0, Math.min(layer.getMaxZoom(), zoom));
				boolean zoomChanged;
				if (newZoom != getZoomLevel()) {
					zoomChanged = true;
				} else {
					zoomChanged = false;
				}
				if (zoomChanged) {
					// lastZoomTime is updated before the throttle test, so a second quick zoom
					// after an animated one is applied at once.
					long now = System.currentTimeMillis();
					long sinceLastZoom = now - lastZoomTime;
					lastZoomTime = now;
					GeoPoint2 target;
					if (touchPoint != null) {
						target = screenToGeo(focus.x, focus.y, tmpGeoPoint2);
					} else {
						target = null;
					}
					ValueAnimator animator = this.zoomAnimator;
					if (animator != null && animator.isRunning()) {
						animationRunning = true;
					}
					if (animate && !animationRunning && sinceLastZoom >= 350L) {
						int zoomDiff = newZoom - getZoomLevel();
						float scaleFactor = (float) Math.pow(2.0, zoomDiff);
						// Zooming out with continuous zoom passes the scale factor 2^diff (0.5 for
						// one level), the target and the starting fractional scale to
						// ZoomUpdateListener and ZoomAnimListener.
						if (continuousZoom && zoomDiff < 0) {
							zoomAnimating = true;
							float startScale = this.fractionalZoomScale;
							float translateX = focus.x - centerX;
							float translateY = focus.y - centerY;
							ScaleState scaleState = new ScaleState();
							scaleState.value = 1.0F;
							FloatPoint animPoint = new FloatPoint();
							ValueAnimator zoomOutAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
							zoomOutAnimator.setDuration(350L);
							zoomOutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
							zoomOutAnimator.addListener(new ZoomAnimListener(this, target, newZoom, startScale));
							zoomOutAnimator.addUpdateListener(new ZoomUpdateListener(scaleFactor, scaleState, this, target, animPoint, translateX, translateY));
							zoomOutAnimator.start();
							this.zoomAnimator = zoomOutAnimator;
							return zoomChanged;
						}
						zoomAnimating = true;
						// In all other cases the end matrix is built: the current matrix is moved
						// so the focus reaches the view center, then scaled by 2^diff about the
						// center. Example: zoom 10 to 11 with a tap at (600, 300) on an 800×600
						// view translates by (-200, 0) and then scales by 2 about (400, 300).
						float translateX = centerX - focus.x;
						float translateY = centerY - focus.y;
						ValueAnimator zoomInAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
						getZoomAnimDstMatrix().reset();
						synchronized (tileMatrix) {
							getZoomAnimDstMatrix().set(tileMatrix);
						}
						getZoomAnimDstMatrix().postTranslate(translateX, translateY);
						getZoomAnimDstMatrix().postScale(scaleFactor, scaleFactor, centerX, centerY);
						getMatrixInterpolation().setMatrices(tileMatrix, getZoomAnimDstMatrix());
						zoomInAnimator.setDuration(350L);
						zoomInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
						zoomInAnimator.addListener(new ZoomMatrixListener(this, target, newZoom));
						zoomInAnimator.addUpdateListener(new ValueUpdateListener(this, (byte) 1));
						zoomInAnimator.start();
						this.zoomAnimator = zoomInAnimator;
						return zoomChanged;
					}
					// Without animation, a running zoom animation is cancelled and the matrix
					// reset to scale and rotation; then the center and zoom are set directly.
					if (animationRunning) {
						if (animator != null) {
							animator.cancel();
						}
						synchronized (tileMatrix) {
							tileMatrix.setScale(getCurrentScale(), getCurrentScale(), centerX, centerY);
							tileMatrix.postRotate(getMapRotation(), centerX, centerY);
						}
					}
					if (target != null) {
						centerLat = target.getLatitude();
						centerLon = target.getLongitude();
					}
					zoomLevel = newZoom;
					invalidate();
					TileMapViewCallback callback = this.callback;
					if (callback != null) {
						callback.zoomLevelChanged(zoom);
					}
				}
				return zoomChanged;
			}
		}
		return false;
	}

	/**
	 * Copy-on-write: a new list is built, sorted with the overlay comparator and then swapped in,
	 * so a draw still iterating the old list never sees it change. zOrder is not used here.
	 */
	@Override
	public final void addMapOverlay(Overlay overlay, OverlayZOrder zOrder) {
		synchronized (overlays) {
			ArrayList<Overlay> list = new ArrayList<>(overlays);
			list.add(overlay);
			if (list.size() > 1) {
				CollectionUtil.sortWith(list, new ListComparator((byte) 29));
			}
			overlays = list;
		}
	}

	/**
	 * At the layer's maximum zoom with over-zoom on, each call raises the step, up to 3, and
	 * scales tiles by 1.71^step: 1.71, then 2.9241, then about 5.0002. Past step 3, or without
	 * over-zoom, it asks zoomTo for the next level, which returns false beyond the maximum.
	 */
	public final boolean zoomIn(FloatPoint touchPoint) {
		if (this.tiledMapLayer == null) {
			return false;
		}
		if (overZoomEnabled) {
			int zoom = getZoomLevel();
			TiledMapLayer layer = this.tiledMapLayer;
			if (zoom >= layer.getMaxZoom()) {
				int step = this.overZoomStep;
				if (step < 3) {
					overZoomFactor = (float) Math.pow(1.71, this.overZoomStep = step + 1);
					synchronized (tileMatrix) {
						float currentScale = getCurrentScale();
						tileMatrix.setScale(currentScale, currentScale, this.centerX, centerY);
						tileMatrix.postRotate(getMapRotation(), this.centerX, centerY);
					}
					invalidate();
					TileMapViewCallback callback = this.callback;
					if (callback != null) {
						callback.overZoomFactorChanged(getOverZoomFactor());
					}
					return true;
				}
			}
		}
		return zoomTo(getZoomLevel() + 1, touchPoint, showZoomAnimation);
	}

	@Override
	public final void addViewOverlay(Overlay overlay) {
		synchronized (viewOverlays) {
			viewOverlays.add(overlay);
		}
	}

	/**
	 * Over-zoom is undone first, one step per call, so step 2 becomes 1 with factor 1.71. Only at
	 * step 0 does zoomTo go down a level, always around the view center.
	 */
	public final boolean zoomOut() {
		if (overZoomEnabled) {
			int step = this.overZoomStep;
			if (step > 0) {
				step--;
				this.overZoomStep = step;
				overZoomFactor = (float) Math.pow(1.71, step);
				synchronized (tileMatrix) {
					float currentScale = getCurrentScale();
					tileMatrix.setScale(currentScale, currentScale, centerX, centerY);
					tileMatrix.postRotate(getMapRotation(), centerX, centerY);
				}
				invalidate();
				TileMapViewCallback callback = this.callback;
				if (callback != null) {
					callback.overZoomFactorChanged(getOverZoomFactor());
				}
				return true;
			}
		}
		return zoomTo(getZoomLevel() - 1, null, showZoomAnimation);
	}

	/**
	 * Clamps instead of wrapping: latitude to ±85 and longitude to ±180, so 190 becomes 180. Does
	 * not redraw.
	 */
	@Override
	public final void setCenter(double lat, double lon) {
		GeoCalc calc = GeoCalcHolder.instance;
		centerLat = RangeUtil.clamp(lat, -85.0, 85.0);
		centerLon = RangeUtil.clamp(lon, -180.0, 180.0);
	}

	/**
	 * With applyMatrix, the unscaled position from geoToScreenPoint is passed through tileMatrix
	 * to give real view pixels; without it, the unscaled position is returned. Returns null before
	 * the view has a size.
	 */
	@Override
	public final FloatPoint geoToScreen(double lat, double lon, FloatPoint outScreenPoint, boolean applyMatrix) {
		if (applyMatrix) {
			FloatPoint screenPoint = geoToScreenPoint(lat, lon, outScreenPoint);
			if (screenPoint != null) {
				float screenX = screenPoint.x;
				float[] points = tmpFloats;
				points[0] = screenX;
				points[1] = screenPoint.y;
				tileMatrix.mapPoints(points);
				screenPoint.x = points[0];
				screenPoint.y = points[1];
				return screenPoint;
			}
			return null;
		}
		return geoToScreenPoint(lat, lon, outScreenPoint);
	}

	@Override
	public float getBaseScale() {
		return baseScale;
	}

	public final boolean getContinuousZoom() {
		return continuousZoom;
	}

	public long getDrawingSpeed() {
		return 0L;
	}

	public File getFileRoot() {
		return fileRoot;
	}

	/**
	 * Inverse of the conversion in rotateTo: rotation 270 gives heading 90.
	 */
	@Override
	public float getHeading() {
		return (360.0F - getMapRotation()) % 360.0F;
	}

	/**
	 * Read-only view of the current list. addMapOverlay and removeOverlay swap in new lists, so a
	 * view taken earlier keeps showing the old contents.
	 */
	@Override
	public List<Overlay> getMapOverlays() {
		return Collections.unmodifiableList(overlays);
	}

	@Override
	public float getMapRotation() {
		return mapRotation;
	}

	public final TileListener getMapTileProvider() {
		return tileProvider;
	}

	/**
	 * Uses the full scale in tileMatrix, including over-zoom, fractional and gesture scale, read
	 * independently of rotation as in getScaleRelativeToZoomLevel.
	 */
	@Override
	public double getMetersPerPixel() {
		ScrollState holder = matrixValuesHolder;
		Matrix matrix = tileMatrix;
		float[] values = (float[]) holder.values;
		matrix.getValues(values);
		double scaleX = values[0];
		double skewY = values[3];
		float scale = (float) Math.sqrt(skewY * skewY + scaleX * scaleX);
		int logLevel = Defaults2.logLevel;
		return proj.getMetersPerPixel(centerLat, getZoomLevel(), scale, tileSize);
	}

	public final boolean getOverWrappingLon$tilemapview() {
		return overWrappingLon0;
	}

	@Override
	public float getOverZoomFactor() {
		return overZoomFactor;
	}

	public final int getOverZoomStep() {
		return overZoomStep;
	}

	/**
	 * Null while there is no provider yet.
	 */
	public final Collection<LayerCacheChecker> getPendingRequests() {
		TileListener provider = tileProvider;
		if (provider != null) {
			return provider.getPendingRequests();
		}
		return null;
	}

	@Override
	public int getPendingRequestsCount() {
		TileListener provider = tileProvider;
		if (provider != null) {
			return provider.getPendingRequestsCount();
		}
		return 0;
	}

	public final int getPixelOffsetX$tilemapview() {
		return pixelOffsetX;
	}

	public final int getPixelOffsetY$tilemapview() {
		return pixelOffsetY;
	}

	public final MapProjectionInfo getProj() {
		return proj;
	}

	public final float getRoundedCornersRadius() {
		return roundedCornersRadius;
	}

	/**
	 * Reads the renderer's value once a renderer exists, otherwise the stored setting.
	 */
	public final boolean getShowTileLoadingProgress() {
		TileRenderer renderer = tileDrawer;
		if (renderer != null) {
			return renderer.drawDebugGrid;
		}
		return showTileLoadingProgressFinal;
	}

	public boolean getTapZoomEnabled() {
		return tapZoomEnabled;
	}

	@Override
	public TiledMapLayer getTiledMapLayer() {
		return tiledMapLayer;
	}

	@Override
	public TiledMapLayer getTiledOverlay() {
		return tiledOverlay;
	}

	@Override
	public int getUniqueTileZoomLevel() {
		return maxZoomLevel;
	}

	@Override
	public List<Overlay> getViewOverlays() {
		return Collections.unmodifiableList(viewOverlays);
	}

	@Override
	public int getZoomLevel() {
		return zoomLevel;
	}

	@Override
	public int getZoomLevelAdjustedToESPGS3857() {
		return getZoomLevel();
	}

	/**
	 * Adds the over-zoom factor to the integer zoom, taken as its log divided by
	 * MathConstants.logBase and rounded.
	 */
	public final int getZoomLevelConsiderCurrentOverscale() {
		int zoom = getZoomLevel();
		return MathUtils.roundToInt((float) (Math.log(getOverZoomFactor()) / MathConstants.logBase)) + zoom;
	}

	/**
	 * Integer zoom plus log2 of the fractional scale: zoom 10 with scale 1.5 gives about 10.585.
	 */
	public final double getZoomLevelFractional() {
		double zoom = getZoomLevel();
		return MathUtils.log2(fractionalZoomScale) + zoom;
	}

	/**
	 * Depends on LoadState ordinals. Ordinal 0 for a tile at the current zoom schedules a redraw,
	 * and ordinal 2 for a tile at the current zoom asks the provider to reload it. Any other
	 * state, or a tile at another zoom, is ignored, so reordering LoadState changes this behavior.
	 */
	@Override
	public final void onTileStateChanged(LoadState state, LayerCacheChecker tile) {
		int tileZoom = tile.zoomLevel;
		int ordinal = state.ordinal();
		if (ordinal != 0) {
			if (ordinal == 2 && tileZoom == getZoomLevel()) {
				TileListener provider = tileProvider;
				if (provider != null) {
					provider.reloadTile(appContext, tile);
				}
			}
		} else if (tileZoom == getZoomLevel()) {
			postInvalidate();
		}
	}

	/**
	 * Fills the rect in parent coordinates from getLeft/getTop, unlike viewRect, which is local.
	 */
	@Override
	public final void getViewRect(Rect rect) {
		rect.set(getLeft(), getTop(), getRight(), getBottom());
	}

	/**
	 * Projects both ends to view pixels and clips the segment to viewRect, writing the result into
	 * outStart and outEnd. With one end inside, the outside end is replaced by the first edge
	 * crossing found; with both outside, two crossings on different edges are found. Returns false
	 * when the segment misses the view, and the outputs then still hold the unclipped view
	 * positions.
	 */
	@Override
	public final boolean clipSegmentToViewport(double latStart, double lonStart, double latEnd, double lonEnd, FloatPoint outStart, FloatPoint outEnd, boolean keepOrder) {
		geoToScreen(latStart, lonStart, outStart, true);
		geoToScreen(latEnd, lonEnd, outEnd, true);
		RectF rect = this.viewRect;
		boolean startInView = PointMath.contains(rect, outStart);
		boolean endInView = PointMath.contains(rect, outEnd);
		if (startInView && endInView) {
			return true;
		}
		FloatPoint firstClipped = tmpPoint1;
		if (!startInView && endInView) {
			clipLineToViewport(0, outStart, outEnd, firstClipped);
			outStart.set(firstClipped);
			return true;
		}
		FloatPoint secondClipped = tmpPoint2;
		if (startInView && !endInView) {
			clipLineToViewport(0, outStart, outEnd, secondClipped);
			outEnd.set(secondClipped);
			return true;
		}
		if (!startInView && !endInView) {
			int logLevel = Defaults2.logLevel;
			if (PointMath.intersectsRect(outStart, outEnd, rect)) {
				// The inner call finds the first crossed edge; its code makes the outer call skip
				// that edge and find the other crossing.
				clipLineToViewport(clipLineToViewport(0, outStart, outEnd, firstClipped), outStart, outEnd, secondClipped);
				// Without keepOrder the crossings keep the edge-test order; with it, the crossing
				// nearer the original start goes into outStart, so the direction is kept.
				if (!keepOrder) {
					outStart.set(firstClipped);
					outEnd.set(secondClipped);
					return true;
				}
				if (PointMath.distanceBetween(outStart, firstClipped) > PointMath.distanceBetween(outStart, secondClipped)) {
					outStart.set(secondClipped);
					outEnd.set(firstClipped);
					return true;
				}
				outStart.set(firstClipped);
				outEnd.set(secondClipped);
				return true;
			}
		}
		return false;
	}

	@Override
	public final FloatPoint locationToScreen(Location location, FloatPoint outScreenPoint) {
		return geoToScreen(location.getLatitude(), location.getLongitude(), outScreenPoint, true);
	}

	/**
	 * Looks in the map overlays first, removing by copy-on-write, and then in the view overlays,
	 * where removal is in place. Returns whether either list held the overlay.
	 */
	@Override
	public final boolean removeOverlay(Overlay overlay) {
		// Overlays are removed under the same locks as the add methods.
		synchronized (overlays) {
			if (overlays.contains(overlay)) {
				ArrayList<Overlay> list = new ArrayList<>(overlays);
				list.remove(overlay);
				overlays = list;
				return true;
			}
		}
		synchronized (viewOverlays) {
			return viewOverlays.remove(overlay);
		}
	}

	/**
	 * Draws nothing until initialized is set, or while skipDraw is set. When the layer is not
	 * ready it shows a translucent white fill with waiting text. Otherwise it refreshes the center
	 * pixel and tile, the rotated view's projected and geographic bounds and the tile offsets. It
	 * then requests and draws every tile that crosses the view, and finally draws the overlays
	 * with tileMatrix as OverlayKind.MapView.
	 */
	@Override
	public final void onDraw(Canvas canvas) {
		if (this.initialized && !skipDraw) {
			if (clipToRoundedCorners) {
				Path path = clipPath;
				if (path != null) {
					canvas.clipPath(path);
				}
			}
			TiledMapLayer layer = this.tiledMapLayer;
			if (layer != null && layer.ready) {
				this.proj.lonLatToPixel(centerLon, centerLat, getZoomLevel(), this.tileSize, this.centerPixel);
				MapProjectionInfo projection = this.proj;
				CornerPoint center = this.centerPixel;
				MapProjectionInfo.pixelToTileIndex(projection, center.x, center.y, getZoomLevel(), this.tileSize, this.tileIndexRange);
				// projected bounds of the visible (possibly rotated) view
				TileMatrixSetBounds bounds = geoBounds;
				CornerPoint mercator = this.tmpMercator;
				// Each view corner goes through the inverse matrix, so with rotation the box grows
				// to contain the tilted view.
				screenToMercator(0.0F, 0.0F, mercator);
				double startX = bounds.minX = mercator.x;
				double startY = bounds.maxY = mercator.y;
				bounds.maxX = startX;
				bounds.minY = startY;
				screenToMercator(this.viewWidth, 0.0F, mercator);
				bounds.minX = Math.min(bounds.minX, mercator.x);
				bounds.maxY = Math.max(bounds.maxY, mercator.y);
				bounds.minY = Math.min(bounds.minY, mercator.y);
				bounds.maxX = Math.max(bounds.maxX, mercator.x);
				screenToMercator(0.0F, this.viewHeight, mercator);
				bounds.minX = Math.min(bounds.minX, mercator.x);
				bounds.maxY = Math.max(bounds.maxY, mercator.y);
				bounds.minY = Math.min(bounds.minY, mercator.y);
				bounds.maxX = Math.max(bounds.maxX, mercator.x);
				screenToMercator(this.viewWidth, this.viewHeight, mercator);
				bounds.minX = Math.min(bounds.minX, mercator.x);
				bounds.maxY = Math.max(bounds.maxY, mercator.y);
				bounds.minY = Math.min(bounds.minY, mercator.y);
				bounds.maxX = Math.max(bounds.maxX, mercator.x);
				// The second comparison tests maxX against the projection's maxX.
				overWrappingLon0 = bounds.minX < this.proj.getProjectedBounds().minX || bounds.maxX > this.proj.getProjectedBounds().maxX;
				TileMatrixSetBounds projectedBounds = geoBounds;
				BoundingBox visibleBounds = visibleGeoBounds;
				// The four corners of the projected box are turned back into longitude/latitude,
				// and their extremes become visibleGeoBounds, passed as north, east, south, west.
				this.proj.projectedToLonLat(projectedBounds.minX, projectedBounds.maxY, this.tmpMercator, false);
				CornerPoint lonLat = this.tmpMercator;
				double firstLon = lonLat.x;
				double firstLat = lonLat.y;
				this.proj.projectedToLonLat(projectedBounds.maxX, projectedBounds.maxY, lonLat, false);
				double minLon = Math.min(firstLon, lonLat.x);
				double maxLon = Math.max(firstLon, lonLat.x);
				double minLat = Math.min(firstLat, lonLat.y);
				double maxLat = Math.max(firstLat, lonLat.y);
				this.proj.projectedToLonLat(projectedBounds.minX, projectedBounds.minY, this.tmpMercator, false);
				double minLon2 = Math.min(minLon, lonLat.x);
				double maxLon2 = Math.max(maxLon, lonLat.x);
				double minLat2 = Math.min(minLat, lonLat.y);
				double maxLat2 = Math.max(maxLat, lonLat.y);
				this.proj.projectedToLonLat(projectedBounds.maxX, projectedBounds.minY, this.tmpMercator, false);
				double westLon = Math.min(minLon2, lonLat.x);
				double eastLon = Math.max(maxLon2, lonLat.x);
				double southLat = Math.min(minLat2, lonLat.y);
				visibleBounds.setBounds(Math.max(maxLat2, lonLat.y), eastLon, southLat, westLon);
				MapProjectionInfo projection1 = this.proj;
				TileMatrixSetBounds bounds1 = geoBounds;
				// The tile range runs from the projected top-left (minX, maxY) to the bottom-right
				// (maxX, minY), because projected y grows northward while tile rows grow
				// southward.
				projection1.projectedToTileIndex(bounds1.minX, bounds1.maxY, getZoomLevel(), this.tileSize, this.tmpTileIndex, false);
				CellRange startTile = this.tmpTileIndex;
				long startCol = startTile.x;
				long startRow = startTile.y;
				MapProjectionInfo projection2 = this.proj;
				TileMatrixSetBounds bounds2 = geoBounds;
				projection2.projectedToTileIndex(bounds2.maxX, bounds2.minY, getZoomLevel(), this.tileSize, this.tmpTileIndex, false);
				CellRange endTile = this.tmpTileIndex;
				long endCol = endTile.x;
				long endRow = endTile.y;
				int logLevel = Defaults2.logLevel;
				Objects.toString(geoBounds);
				Objects.toString(visibleGeoBounds);
				pixelOffsetX = layer.getTileOffsetX(getZoomLevel());
				int offsetY = this.pixelOffsetY = layer.getTileOffsetY(getZoomLevel());
				// As in drawLayers, a positive layer offset widens the range by one column or row
				// at the start.
				if (pixelOffsetX > 0 && startCol > 0L) {
					startCol += -1L;
				}
				if (offsetY > 0 && startRow > 0L) {
					startRow += -1L;
				}
				int zoom = getZoomLevel();
				TileRenderer renderer = tileDrawer;
				if (renderer != null) {
					CellRange centerTile = this.tileIndexRange;
					renderer.update(centerTile.x, zoom, centerTile.y, tileRenderEnabled);
					if (startRow <= endRow) {
						while (true) {
							if (startCol <= endCol) {
								long column = startCol;
								while (true) {
									if (tileIntersectsView(column, startRow)) {
										double screenX = tileToScreenX(column);
										double screenY = tileToScreenY(startRow);
										// setTranslate replaces the scratch matrix's contents, so
										// no reset is needed before tileMatrix is concatenated.
										tmpTileMatrix.setTranslate((float) screenX, (float) screenY);
										tmpTileMatrix.postConcat(tileMatrix);
										renderer.requestTile(tmpTileMatrix, column, startRow, zoom);
									}
									if (column == endCol) {
										break;
									}
									column += 1L;
								}
							}
							if (startRow == endRow) {
								break;
							}
							startRow += 1L;
						}
					}
					renderer.draw(appContext, canvas, tilePaint, zoom);
				}
				// Overlays are drawn when drawOverlays is on, and also whenever tile rendering is
				// off.
				boolean drawOverlayLayers = this.drawOverlays;
				if (!drawOverlayLayers) {
					drawOverlayLayers = !tileRenderEnabled;
				}
				if (drawOverlayLayers) {
					synchronized (overlays) {
						Iterator<Overlay> iterator = overlays.iterator();
						while (iterator.hasNext()) {
							Overlay overlay = iterator.next();
							overlay.draw(canvas, this, OverlayKind.MapView, tileMatrix);
						}
					}
				}
				if (drawOverlayLayers) {
					synchronized (viewOverlays) {
						Iterator<Overlay> iterator = viewOverlays.iterator();
						while (iterator.hasNext()) {
							Overlay overlay = iterator.next();
							overlay.draw(canvas, this, OverlayKind.MapView, tileMatrix);
						}
					}
				}
			} else {
				canvas.drawARGB(204, 255, 255, 255);
				canvas.drawText(appContext.getString(com.miberen.sovietmaps.free.R.string.waiting_for_layer_ready), this.centerX, centerY,
						textPaint);
			}
		}
	}

	/**
	 * Restores the flags, over-zoom and fractional scale and rebuilds the matrix from them. Only
	 * set bits re-enable long press, over-zoom and auto-rotation; cleared bits leave the current
	 * values. Long press is restored only if the gesture controller already exists. Any other
	 * Parcelable goes straight to the superclass.
	 */
	@Override
	public final void onRestoreInstanceState(Parcelable state) {
		int logLevel = Defaults2.logLevel;
		if (!(state instanceof MapViewState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		MapViewState savedState = (MapViewState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		flags = savedState.flags;
		overZoomStep = savedState.overZoomStep;
		overZoomFactor = savedState.overZoomFactor;
		fractionalZoomScale = savedState.fractionalZoomScale;
		updateMatrix();
		if (hasFlag(flags, 1)) {
			MapGestureController gestures = mapGestures;
			if (gestures != null) {
				gestures.longPressEnabled = true;
			}
		}
		if (hasFlag(flags, 16)) {
			overZoomEnabled = true;
		}
		if (hasFlag(flags, 8)) {
			autoRotateEnabled = true;
		}
		updateRotationThreshold();
	}

	/**
	 * Saves only the flags, the over-zoom step and factor, and the fractional scale on top of the
	 * superclass state; center, zoom and rotation are not written here. Returns null if the
	 * superclass gives no state.
	 */
	@Override
	public final Parcelable onSaveInstanceState() {
		int logLevel = Defaults2.logLevel;
		Parcelable superState = super.onSaveInstanceState();
		if (superState != null) {
			MapViewState savedState = new MapViewState(superState);
			savedState.fractionalZoomScale = 1.0F;
			savedState.flags = flags;
			savedState.overZoomStep = overZoomStep;
			savedState.overZoomFactor = getOverZoomFactor();
			savedState.fractionalZoomScale = fractionalZoomScale;
			return savedState;
		}
		return null;
	}

	/**
	 * Stores the size and its center, widens viewRect, rebuilds the tile machinery for the new
	 * size, and rebuilds the rounded clip path with the current radius. A radius set later through
	 * setRoundedCornersRadius takes effect only after the next size change.
	 */
	@Override
	public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		int logLevel = Defaults2.logLevel;
		float widthF = width;
		viewWidth = widthF;
		float heightF = height;
		viewHeight = heightF;
		float halfWidth = centerX = widthF / 2.0F;
		float halfHeight = centerY = heightF / 2.0F;
		FloatPoint center = this.centerPoint;
		center.x = halfWidth;
		center.y = halfHeight;
		RectF rect = this.viewRect;
		rect.right = widthF;
		rect.bottom = heightF;
		rebuildTiles();
		Path path = new Path();
		RectF clipRect = new RectF(0.0F, 0.0F, viewWidth, viewHeight);
		float radius = roundedCornersRadius;
		path.addRoundRect(clipRect, radius, radius, Path.Direction.CW);
		clipPath = path;
	}

	/**
	 * Touch dispatch: if the callback's preOnTouchEvent or the tap GestureDetector consumes the
	 * event, it returns true. Otherwise two trackers run on the same event: two-finger rotation
	 * first, then pan, pinch and long press. An event the second tracker does not handle goes to
	 * the callback's postOnTouchEvent.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		TileMapViewCallback callback = this.callback;
		if (callback == null || !callback.preOnTouchEvent(event)) {
			GestureDetector detector = gestureDetector;
			if (detector == null || !detector.onTouchEvent(event)) {
				MapGestureController gestures = mapGestures;
				boolean handled = false;
				if (gestures != null) {
					GestureListenerCallback listener = gestures.listener;
					int actionMasked = event.getActionMasked();
					RotationGestureState rotation = gestures.rotationDetector;
					PointF rotationCenter = rotation.center;
					int rotationAction = event.getActionMasked();
					// Rotation tracker. The action codes are MotionEvent's: 0 down, 1 up, 2 move,
					// 3 cancel, 5 pointer down, 6 pointer up. Down records the first pointer, and
					// up or cancel resets everything.
					rotationHandling: {
						if (rotationAction != 0) {
							if (rotationAction != 1) {
								if (rotationAction == 2) {
									if (!rotation.active) {
										break rotationHandling;
									}
									// If either tracked pointer is gone from the event, the
									// gesture is dropped.
									if (!rotation.hasBothPointers(event)) {
										rotation.active = false;
										rotation.rotating = false;
										rotation.firstPointerId = -1;
										rotation.secondPointerId = -1;
										break rotationHandling;
									}
									rotation.computeCenter(event, rotationCenter);
									double angle = rotation.computeAngle(event);
									if (!rotation.rotating) {
										float delta;
										// The angle change is folded into -180..180, so a raw
										// -340° becomes +20°.
										for (delta = (float) Math.toDegrees(angle - rotation.startAngle); delta > 180.0F; delta -= 360.0F) {}
										for (; delta < -180.0F; delta += 360.0F) {}
										float snapThreshold = rotation.snapThreshold;
										// Rotation starts only after 5°, or after the snap
										// threshold (15° with flag 64) when the map is at north
										// with snapping on.
										float startThreshold = snapThreshold > 0.0F && rotation.snapCallback != null && Math.abs(rotation.getCurrentRotation()) < 0.01F
												? Math.max(5.0F, rotation.snapThreshold) : 5.0F;
										if (Math.abs(delta) < startThreshold) {
											break rotationHandling;
										}
										rotation.rotating = true;
										rotation.lastAngle = angle;
										break rotationHandling;
									}
									float delta;
									// Once rotating, changes under 0.5° are held back; lastAngle
									// stays where it is, so these small changes add up.
									for (delta = (float) Math.toDegrees(angle - rotation.lastAngle); delta > 180.0F; delta -= 360.0F) {}
									for (; delta < -180.0F; delta += 360.0F) {}
									if (Math.abs(delta) < 0.5F) {
										break rotationHandling;
									}
									float snapThreshold = rotation.snapThreshold;
									Float snapDelta = null;
									// Snapping applies only between 0.01° and 90° from north.
									// Example: current 3° and delta -5° give -2°, which crosses
									// north, so the listener gets -3° instead and the map ends at
									// north; rotation must then pass the start threshold again.
									if (snapThreshold > 0.0F && rotation.snapCallback != null) {
										float current = rotation.getCurrentRotation();
										if (!(Math.abs(current) < 0.01F) && !(Math.abs(current) > 90.0F)) {
											float proposed = current + delta;
											// snap back to north when the rotation would cross it
											if (proposed == 0.0F || (proposed > 0.0F ? 1 : 0) != (current > 0.0F ? 1 : 0)) {
												snapDelta = -current;
											}
										}
									}
									GestureListenerCallback rotationListener = rotation.listener;
									float rotationX = rotationCenter.x;
									float rotationY = rotationCenter.y;
									if (snapDelta != null) {
										rotationListener.onFling(rotationX, rotationY, snapDelta);
										rotation.rotating = false;
										rotation.startAngle = angle;
										rotation.lastAngle = angle;
										break rotationHandling;
									}
									// lastAngle advances only when the listener accepts the delta,
									// so a rejected change is offered again on the next move.
									if (rotationListener.onFling(rotationX, rotationY, delta)) {
										rotation.lastAngle = angle;
									}
									break rotationHandling;
								}
								if (rotationAction != 3) {
									if (rotationAction != 5) {
										if (rotationAction != 6) {
											break rotationHandling;
										}
										// Pointer up: the lifting pointer is still in the event
										// during this action, so the search skips it and the
										// remaining tracked pointer. If another pointer exists, it
										// pairs with the remaining one and the angle is re-based;
										// otherwise rotation ends.
										int pointerId = event.getPointerId(event.getActionIndex());
										int remainingId = rotation.firstPointerId;
										if (pointerId != remainingId && pointerId != rotation.secondPointerId) {
											break rotationHandling;
										}
										if (pointerId == remainingId) {
											remainingId = rotation.secondPointerId;
										}
										int pointerCount = event.getPointerCount();
										int index = 0;
										int otherId;
										while (true) {
											if (index >= pointerCount) {
												otherId = -1;
												break;
											}
											otherId = event.getPointerId(index);
											if (otherId != remainingId && otherId != pointerId) {
												break;
											}
											index++;
										}
										if (otherId != -1) {
											rotation.firstPointerId = remainingId;
											rotation.secondPointerId = otherId;
											if (rotation.hasBothPointers(event)) {
												rotation.lastAngle = rotation.computeAngle(event);
												break rotationHandling;
											}
											rotation.active = false;
											rotation.rotating = false;
											rotation.firstPointerId = -1;
											rotation.secondPointerId = -1;
											break rotationHandling;
										}
										rotation.active = false;
										rotation.rotating = false;
										rotation.firstPointerId = -1;
										rotation.secondPointerId = -1;
										break rotationHandling;
									}
									// Pointer down: only the second finger is tracked, and further
									// fingers are ignored while a pair exists.
									if (rotation.secondPointerId == -1) {
										rotation.secondPointerId = event.getPointerId(event.getActionIndex());
										if (rotation.hasBothPointers(event)) {
											rotation.computeCenter(event, rotationCenter);
											rotation.lastAngle = rotation.startAngle = rotation.computeAngle(event);
											rotation.rotating = false;
											rotation.active = true;
										}
									}
									break rotationHandling;
								}
							}
							rotation.active = false;
							rotation.rotating = false;
							rotation.firstPointerId = -1;
							rotation.secondPointerId = -1;
						} else {
							rotation.active = false;
							rotation.firstPointerId = event.getPointerId(0);
							rotation.secondPointerId = -1;
						}
					}
					// Pan, pinch and long-press tracker.
					PointChecker pointerFilter = gestures.pointerFilter;
					PointF focusPoint = gestures.focusPoint;
					Handler handler = gestures.handler;
					int action = event.getActionMasked();
					int pointerCount = event.getPointerCount();
					float x = event.getX();
					float y = event.getY();
					if (action != 0) {
						if (action != 1) {
							if (action != 2) {
								if (action == 3) {
									if (gestures.longPressEnabled) {
										handler.removeMessages(123);
									}
									handled = true;
								} else if (action != 5) {
									if (action == 6) {
										// Lifting one of two fingers ends the pinch; afterPinch
										// stays set so the next single-finger move re-bases.
										if (gestures.pinching && event.getPointerCount() == 2) {
											gestures.pinching = false;
										}
										handled = true;
									} else {
										handled = false;
									}
								} else {
									// A second finger always cancels a pending long press. Two
									// unfiltered pointers start a pinch, store the focus midpoint
									// and span, and mark the first move so that it cannot jump.
									handler.removeMessages(123);
									if (!pointerFilter.shouldIgnore(event) && pointerCount == 2) {
										gestures.afterPinch = true;
										gestures.pinching = true;
										float x1 = event.getX(0);
										float x2 = event.getX(1);
										float y1 = event.getY(0);
										float y2 = event.getY(1);
										float focusX = focusPoint.x = (x1 + x2) / 2.0F;
										float focusY = focusPoint.y = (y1 + y2) / 2.0F;
										gestures.previousFocusX = focusX;
										gestures.previousFocusY = focusY;
										gestures.previousSpan = (float) PointMath.distance(x1, y1, x2, y2);
										gestures.firstPinchMove = true;
										listener.onDown();
										handled = true;
									} else {
										handled = false;
									}
								}
							} else if (!gestures.pinching) {
								// The first single-finger move after a pinch only records the
								// position, so the pan does not jump from the old finger position.
								if (gestures.afterPinch) {
									gestures.lastX = x;
									gestures.lastY = y;
									gestures.afterPinch = false;
								} else {
									// Moving beyond the slop (compared as squared distances) from
									// the down point cancels the pending long press.
									if (gestures.longPressEnabled) {
										int movedX = (int) (event.getX() - MapGestureController.downX);
										int movedY = (int) (event.getY() - MapGestureController.downY);
										if (movedY * movedY + movedX * movedX > gestures.longPressSlopSquared) {
											handler.removeMessages(123);
										}
									}
									// Panning reports the movement since the last event through
									// listener.onSingleTap.
									float distX = x - gestures.lastX;
									float distY = y - gestures.lastY;
									if (distX != 0.0F || distY != 0.0F) {
										listener.onSingleTap(distX, distY);
										gestures.lastX = x;
										gestures.lastY = y;
									}
								}
								handled = true;
							} else if (pointerCount < 2 || pointerFilter.shouldIgnore(event)) {
								handled = false;
							} else {
								float x1 = event.getX(0);
								float x2 = event.getX(1);
								float y1 = event.getY(0);
								float y2 = event.getY(1);
								float focusX = (x1 + x2) / 2.0F;
								focusPoint.x = focusX;
								float focusY = (y1 + y2) / 2.0F;
								focusPoint.y = focusY;
								float span = (float) PointMath.distance(x1, y1, x2, y2);
								// Spans under minSpan are ignored. Scale is the span over the
								// previous span, so 200 to 240 px gives 1.2. The first pinch move
								// reports no focus shift.
								if (span >= gestures.minSpan) {
									gestures.focusX = focusX;
									gestures.focusY = focusY;
									gestures.currentSpan = span;
									float previousSpan = gestures.previousSpan;
									float scaleFactor = previousSpan > 0.0F ? span / previousSpan : 1.0F;
									float dx = focusX - gestures.previousFocusX;
									float dy = focusY - gestures.previousFocusY;
									if (gestures.firstPinchMove) {
										gestures.firstPinchMove = false;
										dx = 0.0F;
										dy = 0.0F;
									}
									gestures.listener.onScroll(focusX, focusY, scaleFactor, dx, dy);
									gestures.previousSpan = gestures.currentSpan;
									gestures.previousFocusX = gestures.focusX;
									gestures.previousFocusY = gestures.focusY;
								}
								handled = true;
							}
						} else {
							if (gestures.longPressEnabled) {
								handler.removeMessages(123);
							}
							handled = true;
						}
					} else {
						// Down records the pan start. With long press on and the touch inside
						// longPressArea, it schedules message 123 at the down time plus the
						// timeout and delay; downX/downY are static and shared by all controllers.
						gestures.lastX = x;
						gestures.lastY = y;
						if (gestures.longPressEnabled && gestures.longPressArea.contains(x, y)) {
							handler.removeMessages(123);
							MapGestureController.downX = x;
							MapGestureController.downY = y;
							handler.sendEmptyMessageAtTime(123, event.getDownTime() + MapGestureController.longPressTimeout + MapGestureController.longPressDelay);
						}
						handled = true;
					}
					// Up and cancel report the end point, which is the last pinch focus if a pinch
					// happened, and clear afterPinch.
					if (actionMasked == 1 || actionMasked == 3) {
						listener.onShowPress(gestures.afterPinch ? gestures.focusX : event.getX(), gestures.afterPinch ? gestures.focusY : event.getY());
						gestures.afterPinch = false;
						handled = true;
					}
				}
				if (!handled) {
					TileMapViewCallback postCallback = this.callback;
					if (postCallback != null) {
						postCallback.postOnTouchEvent(event);
					}
				}
				return handled;
			}
		}
		return true;
	}

	@Override
	public final GeoPoint2 getCenter(GeoPoint2 out) {
		double lat = this.centerLat;
		double lon = this.centerLon;
		out.setLatitude(lat);
		out.setLongitude(lon);
		return out;
	}

	@Override
	public final FloatPoint projectToScreen(GeoPoint position, FloatPoint outScreenPoint) {
		return geoToScreen(position.getLatitude(), position.getLongitude(), outScreenPoint, true);
	}

	@Override
	public final void addOverlay(Overlay overlay) {
		addMapOverlay(overlay, null);
	}

	/**
	 * Rebuilds the matrix and the tile budgets, since the on-screen tile size changes with the
	 * scale.
	 */
	@Override
	public void setBaseScale(float scale) {
		baseScale = scale;
		updateMatrix();
		updateTileGrid();
	}

	/**
	 * Turning continuous zoom off snaps a fractional scale back to 1; in either direction the tile
	 * budgets are recomputed.
	 */
	public final void setContinuousZoom(boolean continuousZoom) {
		if (this.continuousZoom == continuousZoom) {
			return;
		}
		this.continuousZoom = continuousZoom;
		if (!continuousZoom && fractionalZoomScale != 1.0F) {
			fractionalZoomScale = 1.0F;
			updateMatrix();
			invalidate();
		}
		updateTileGrid();
	}

	@Override
	public void setDoDraw(boolean doDraw) {
		skipDraw = !doDraw;
	}

	public void setMapCenter(Location location) {
		setCenter(location.getLatitude(), location.getLongitude());
	}

	/**
	 * The stored value also reaches non-stream providers that rebuildTiles creates later.
	 */
	public void setOffline(boolean offline) {
		TileListener provider = tileProvider;
		if (provider != null) {
			provider.setOffline(offline);
		}
		this.offline = offline;
	}

	public final void setOverWrappingLon$tilemapview(boolean overWrapping) {
		overWrappingLon0 = overWrapping;
	}

	/**
	 * Synchronized like rebuildTiles; it also re-enables drawing.
	 */
	public final synchronized void setProj(MapProjectionInfo projection) {
		this.proj = projection;
		skipDraw = false;
	}

	public void setRotated(boolean rotated) {}

	/**
	 * The clip path itself is rebuilt only in onSizeChanged.
	 */
	public final void setRoundedCornersRadius(float radius) {
		clipToRoundedCorners = radius > 0.0F;
		roundedCornersRadius = radius;
	}

	public final void setShowTileLoadingProgress(boolean show) {
		TileRenderer renderer = tileDrawer;
		if (renderer != null) {
			renderer.drawDebugGrid = show;
		}
		showTileLoadingProgressFinal = show;
	}

	public void setShowZoomAnimation(boolean showZoomAnimation) {
		this.showZoomAnimation = showZoomAnimation;
	}

	public void setTapZoomEnabled(boolean enabled) {
		tapZoomEnabled = enabled;
	}

	/**
	 * Switches the base layer with drawing suspended; skipDraw is cleared in finally even if a
	 * step throws. The same instance is ignored, and layer must not be null. Pending tile work is
	 * stopped and cleared first.
	 */
	@Override
	public synchronized void setTiledMapLayer(TiledMapLayer layer) {
		TiledMapLayer currentLayer = this.tiledMapLayer;
		if (currentLayer != null && currentLayer == layer) {
			return;
		}
		try {
			skipDraw = true;
			TileListener provider = tileProvider;
			if (provider != null) {
				provider.stopLoading();
				provider.clearRequests();
			}
			int newTileSize = layer.tileSize;
			int oldTileSize = this.tileSize;
			// Keeps the ground scale across tile sizes by shifting the zoom by log2 of the size
			// ratio. Example: 256 to 512 px gives 1, so zoom 10 becomes 9 (not below the minimum);
			// 512 to 256 gives -1, so zoom 10 becomes 11 (not above the maximum). The tiled
			// overlay is dropped.
			if (newTileSize != oldTileSize && oldTileSize > 0) {
				double zoomStep = MathUtils.log2((double) newTileSize / oldTileSize);
				if (zoomStep < 0.0) {
					zoomLevel = (int) Math.min(layer.getMaxZoom(), getZoomLevel() - zoomStep);
				} else if (zoomStep > 0.0) {
					zoomLevel = (int) Math.max(layer.getMinZoom(), getZoomLevel() - zoomStep);
				}
				setTiledOverlay(null);
			}
			this.tileSize = newTileSize;
			// A different SRID brings the layer's projection, or DefaultSampler when the layer has
			// none; it also drops the overlay and tells the callback.
			if (currentLayer != null && currentLayer.getSrid() != layer.getSrid()) {
				Projection projection = layer.projection;
				setProj(projection == null ? new DefaultSampler() : projection);
				setTiledOverlay(null);
				TileMapViewCallback callback = this.callback;
				if (callback != null) {
					callback.mapProjectionChanged(proj);
				}
			}
			this.tiledMapLayer = layer;
			TileRenderer renderer = tileDrawer;
			if (renderer != null) {
				renderer.setLayer(layer);
			}
			TileListener currentProvider = tileProvider;
			// A change between stream and non-stream provider types needs a full rebuild;
			// otherwise only the budgets are updated.
			if (currentProvider != null && currentProvider instanceof StreamTileProvider != (layer.providerType == ProviderType.MapTileProviderExperimental)) {
				rebuildTiles();
			} else {
				updateTileGrid();
			}
			// Over-zoom and fractional scale are reset so that the new layer starts at its integer
			// zoom.
			if (overZoomStep > 0) {
				resetOverZoom();
			}
			if (fractionalZoomScale != 1.0F) {
				fractionalZoomScale = 1.0F;
				updateMatrix();
			}
		} finally {
			skipDraw = false;
		}
	}

	/**
	 * The overlay is accepted only when the base layer or the overlay is null, or when both share
	 * an SRID; a mismatch is ignored without notice. The renderer drops its tiles so they are
	 * drawn again with the new overlay.
	 */
	@Override
	public void setTiledOverlay(TiledMapLayer overlay) {
		TiledMapLayer layer = this.tiledMapLayer;
		if (layer == null || overlay == null || layer.getSrid() == overlay.getSrid()) {
			this.tiledOverlay = overlay;
			TileRenderer renderer = tileDrawer;
			if (renderer != null) {
				renderer.overlayLayer = overlay;
				renderer.recycleTiles();
			}
		}
	}

	/**
	 * Settles the scale after a gesture around the given screen point. The relative scale is
	 * clamped: at the minimum zoom not below 1; below the maximum zoom unbounded upward; at the
	 * maximum, up to 1.71³ / overZoomFactor with over-zoom, otherwise 1. A scale of 1.5 or more
	 * then moves up one level, and a scale of 2/3 or less moves down one.
	 */
	public final void zoomAtPoint(float screenX, float screenY) {
		TiledMapLayer layer = this.tiledMapLayer;
		if (layer != null) {
			float scale = getScaleRelativeToZoomLevel();
			int zoom = getZoomLevel();
			int minZoom = layer.getMinZoom();
			float maxScale = 1.0F;
			float minScale;
			if (zoom <= minZoom) {
				minScale = 1.0F;
			} else {
				minScale = 0.0F;
			}
			if (getZoomLevel() < layer.getMaxZoom()) {
				maxScale = Float.MAX_VALUE;
			} else if (overZoomEnabled) {
				// Example: at step 1 the limit is about 5.0002 / 1.71 ≈ 2.9241, so together with
				// over-zoom the total stays within 1.71³.
				maxScale = (float) (Math.pow(1.71, 3.0) / getOverZoomFactor());
			}
			float clampedScale = RangeMath.clamp(scale, minScale, Math.max(minScale, maxScale));
			if (clampedScale != scale) {
				float scaleDiff = clampedScale / scale;
				synchronized (tileMatrix) {
					tileMatrix.postScale(scaleDiff, scaleDiff, screenX, screenY);
					scale = clampedScale;
				}
			}
			// Example: scale 1.6 at zoom 10 gives zoom 11 with fractional scale 1.6 / 2 = 0.8;
			// scale 0.6 gives zoom 9 with 0.6 / 0.5 = 1.2. The center moves to the point under the
			// view center, and updateMatrix then replaces the gesture matrix.
			int zoomChange = scale >= 1.5F ? 1 : scale <= 0.6666667F ? -1 : 0;
			int newZoom = RangeMath.clampInt(getZoomLevel() + zoomChange, layer.getMinZoom(), layer.getMaxZoom());
			if (newZoom != getZoomLevel()) {
				screenToGeo(centerX, centerY, tmpGeoPoint);
				setMapCenter(tmpGeoPoint);
				fractionalZoomScale = (float) (scale / Math.pow(2.0, newZoom - getZoomLevel()));
				zoomLevel = newZoom;
				updateMatrix();
				TileMapViewCallback callback = this.callback;
				if (callback != null) {
					callback.zoomLevelChanged(getZoomLevel());
				}
			}
		}
	}

	/**
	 * Drops queued tile requests and recycles the renderer's tiles.
	 */
	@Override
	public final void cancelPendingTiles() {
		TileListener provider = tileProvider;
		if (provider != null) {
			provider.clearRequests();
		}
		TileRenderer renderer = tileDrawer;
		if (renderer != null) {
			synchronized (renderer) {
				renderer.recycleTiles();
			}
			renderer.recycleTiles();
		}
	}

	/**
	 * Uses postInvalidate, so callers may be on any thread.
	 */
	@Override
	public final void requestRedraw() {
		postInvalidate();
	}

	/**
	 * Takes the longer of the north and south edge lengths as the width and the longer of the west
	 * and east edge lengths as the height, then picks the highest fitting zoom through
	 * fitZoomLevel, or -1.
	 */
	@Override
	public final int getZoomForBounds(BoundingBox bounds) {
		GeoPoint2 northWest = tmpPointA;
		bounds.getTopLeft(northWest);
		GeoPoint2 northEast = tmpPointB;
		bounds.getTopRight(northEast);
		GeoPoint2 southWest = tmpPointC;
		bounds.getBottomLeft(southWest);
		GeoPoint2 southEast = tmpPointD;
		bounds.getBottomRight(southEast);
		GeoCalc calc = this.geoMath;
		return fitZoomLevel((float) Math.max(calc.distance(northWest, northEast), calc.distance(southWest, southEast)),
				(float) Math.max(calc.distance(northWest, southWest), calc.distance(northEast, southEast)));
	}

	/**
	 * Copies the box from the last onDraw; before any draw it holds whatever a new BoundingBox
	 * holds.
	 */
	@Override
	public final BoundingBox getBoundsInto(BoundingBox outBounds) {
		outBounds.set(visibleGeoBounds);
		return outBounds;
	}

	@Override
	public final boolean isReady() {
		return initialized;
	}

	/**
	 * True while the gesture listener reports an animation or animationRunning is set.
	 */
	@Override
	public final boolean isAnimating() {
		return touchHandlerHost.animating || animationRunning;
	}

	@Override
	public void setMapCenter(GeoPoint position) {
		setCenter(position.getLatitude(), position.getLongitude());
	}

	/**
	 * Constructor for code-only creation, without XML attributes.
	 */
	public ScreenTileMapView2(Context context) {
		this(context, null);
	}

	/** Drops the drawn tiles, so a layer whose tile source changed is drawn anew. */
	public final void clearTiles() {
		TileRenderer renderer = tileDrawer;
		if (renderer != null) {
			renderer.recycleTiles();
		}
	}
}
