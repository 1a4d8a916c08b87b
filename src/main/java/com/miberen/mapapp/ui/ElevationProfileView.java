/*
 * Draws an elevation chart of altitude against distance inside padded axes, with y labels at the
 * viewport's minimum and maximum, x labels, segment separator lines and overlay markers with
 * bubbles. Data arrives as ElevationData through setDataSet, which stores its points and sets the
 * Viewport bounds, or in the layout editor through loadData, which fills a new set from preview
 * points on a background coroutine. The shared Viewport holds the scales, the visible altitude
 * range and cursorX, and xToScreen and yToScreen derive pixels from it, so onSizeChanged must have
 * set viewHeight and the viewport size first. drawContent builds and paints the profile paths and
 * axes, while onDraw adds separators, markers and x labels once data is valid and loaded.
 */
package com.miberen.mapapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.miberen.sovietmaps.free.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.AxisViewResources;
import unnamed.BufferedCanvasView;
import unnamed.CoroutineDispatchers;
import unnamed.BubbleDrawer;
import unnamed.CoroutineLauncher;
import unnamed.CoroutineScopes;
import unnamed.DistanceUnit;
import unnamed.DistanceValue;
import unnamed.ElevationData;
import unnamed.ElevationDataCallback;
import unnamed.ElevationDataLoadedCallback;
import unnamed.ElevationLoadBlock;
import unnamed.ElevationOverlay;
import unnamed.ElevationPoint;
import unnamed.FormatUtils;
import unnamed.GeoPoint;
import unnamed.GeoPoint2;
import unnamed.HorizontalAlign;
import unnamed.ListUtils;
import unnamed.PaintFactory;
import unnamed.StringFormatter;
import unnamed.VerticalPosition;
import unnamed.Viewport;
import unnamed.ViewCallback;

/**
 * An (basic) elevation profile view.
 */
public final class ElevationProfileView extends BufferedCanvasView implements ViewCallback {

    /**
     * Semi-transparent fill under the profile in path mode, and the dot paint in point mode
     * (drawMode 1).
     */
    @SuppressWarnings("MagicConstant")
    public final Paint fillPaint;
    /**
     * Stroke along the profile outline, painted over the fill so the edge stays visible.
     */
    @SuppressWarnings("MagicConstant")
    public final Paint linePaint;
    /**
     * fillPath is a closed polygon down to the baseline and linePath the open outline; both are
     * rebuilt only while viewport.needsRedraw is set.
     */
    public final Path fillPath;
    public final Path linePath;

    public final AxisViewResources avRes;

    /**
     * Full view height in pixels from onSizeChanged; yToScreen measures down from it, so it is 0
     * until the first size change.
     */
    public float viewHeight;

    /**
     * Taken from the data set in setDataSet; while null, path mode treats the profile as empty.
     */
    public ArrayList<ElevationPoint> points = null;
    /**
     * Set only by setDataSet; until then onDraw paints none of the chart.
     */
    public boolean dataLoaded;
    public ElevationDataCallback dataCallback;
    public boolean dataReset;

    /**
     * Holds the altitude range, cursorX, the x and y scales, the plot size and the redraw flags
     * that every coordinate conversion reads.
     */
    public final Viewport viewport;

    /**
     * Overlays onDraw paints with a bubble, guide lines and an x label; those with visible false
     * are skipped.
     */
    public final ArrayList<ElevationOverlay> markers = new ArrayList<>();

    /**
     * Formats the x:y scale.
     */
    public final DecimalFormat xyFormat = new DecimalFormat("###.##");

    /**
     * Reused DistanceValue handed to FormatUtils for both x and y label text.
     */
    public final DistanceValue unitFormat = new DistanceValue(null, null);

    /**
     * labelBounds is scratch space for the x label being placed; drawnBounds keeps the bounds of
     * the last x label actually drawn, for the overlap test.
     */
    public final Rect labelBounds = new Rect();
    public final Rect drawnBounds = new Rect();
    /**
     * Screen y of the last y label drawn. Float.MIN_VALUE is the smallest positive float, so
     * before any label the spacing test compares against roughly 0.
     */
    public float lastLabelY = Float.MIN_VALUE;

    /**
     * True once drawnBounds holds a label drawn in the current onDraw pass.
     */
    public boolean labelDrawn;
    /**
     * Added to distances only in x label text, never to positions.
     */
    public float xStartOffset;

    public double lastScale = Double.MIN_VALUE;

    public boolean autoAdjustXYScale = true;

    public double xyScaleMax = 100.0;

    /**
     * 0 draws the filled profile with its outline, 1 draws one dot per point; any other value
     * leaves only axes and labels.
     */
    public int drawMode;

    public ElevationOverlay activeOverlay;

    /**
     * Set at once by loadData, before the background load fills it, and by setDataSet; onDraw
     * checks its valid flag.
     */
    public ElevationData elevationDataSet;

    /**
     * Filled only in edit mode; loadData dereferences it, and onSizeChanged reloads whenever it is
     * non-null.
     */
    public List<GeoPoint> previewPoints;
    /**
     * Used as the radius of the point-mode dots.
     */
    public final float tickSize;

    /**
     * Constructor for XML inflating.
     *
     * @param context The context to use.
     * @param attrs   The resource attributes
     */
    public ElevationProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);

        redrawNeeded = true;

        Paint fp = PaintFactory.newPaint(true);
        fp.setColor(Color.parseColor("#cc6666cc"));
        fp.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint = fp;

        Paint lp = PaintFactory.newPaint(true);
        lp.setColor(Color.parseColor("#ff3333cc"));
        lp.setStyle(Paint.Style.STROKE);
        lp.setStrokeWidth(getResources().getDimension(R.dimen.dp2));
        lp.setStrokeJoin(Paint.Join.ROUND);
        lp.setStrokeCap(Paint.Cap.ROUND);
        linePaint = lp;

        Paint cp = PaintFactory.newPaint(true);
        cp.setStyle(Paint.Style.FILL);
        cp.setColor(Color.parseColor("#884444aa"));

        fillPath = new Path();
        linePath = new Path();

        avRes = new AxisViewResources(context, attrs);

        this.viewport = new Viewport(this);

        // Color 0 is fully transparent, so only what is drawn shows.
        setBackgroundColor(0);

        this.tickSize = getResources().getDimension(R.dimen.dip1);

        // With the separator hidden for whole numbers, a scale of 3.0 formats as "3" and 2.5 as
        // "2.5".
        xyFormat.setDecimalSeparatorAlwaysShown(false);

        // The layout editor gets six sample points and starts a load with no callback so a profile
        // can be previewed.
        if (isInEditMode()) {
            this.previewPoints = ListUtils.listOf(new GeoPoint[]{
                    new GeoPoint2(50.0, 7.0, 80.0F),
                    new GeoPoint2(50.1, 7.1, 91.0F),
                    new GeoPoint2(50.2, 7.1, 123.0F),
                    new GeoPoint2(50.2, 7.2, 111.0F),
                    new GeoPoint2(50.25, 7.25, 98.0F),
                    new GeoPoint2(50.3, 7.28, 132.0F)
            });

            loadData(null);
        }
    }

    public final float getXStartOffset() {
        return xStartOffset;
    }

    public final void setXStartOffset(float xStartOffset) {
        this.xStartOffset = xStartOffset;
    }

    public final boolean getAutoAdjustXYScale() {
        return autoAdjustXYScale;
    }

    public final void setAutoAdjustXYScale(boolean autoAdjustXYScale) {
        this.autoAdjustXYScale = autoAdjustXYScale;
    }

    public final double getXyScale() {
        Viewport vc = this.viewport;
        return vc.xyScale;
    }

    public final double getXyScaleMax() {
        return xyScaleMax;
    }


    public final void setXyScaleMax(double xyScaleMax) {
        this.xyScaleMax = xyScaleMax;
    }

    /**
     * For example an xyScale of 2.5 yields "x:y = 1:2.5".
     */
    public final String getXyScaleString() {
        return StringFormatter.concat("x:y = 1:", xyFormat.format(getXyScale()));
    }

    /**
     * Flags the paths for rebuilding and marks the view changed so the new mode appears on the
     * next draw.
     */
    private void setDrawMethod(int method) {
        drawMode = method;
        this.viewport.needsRedraw = true;
        setSthChanged(true);
    }

    /**
     * Draws the profile (as filled path or as points), the axes and the y labels.
     */
    @Override
    public final void drawContent(Canvas canvas) {
        // Throws NullPointerException on a null canvas before anything is drawn.
        canvas.getClass();
        Viewport vp = this.viewport;
        // Screen x of the cursor; the profile is clipped there and the right axis is drawn there.
        float right = xToScreen(vp.cursorX);
        Paint fill = this.fillPaint;
        AxisViewResources style = this.avRes;
        if (drawMode != 0) {
            if (drawMode == 1) {
                // Point mode draws every point without clipping to the cursor and needs points to
                // be non-null.
                for (ElevationPoint point : points) {
                    canvas.drawCircle(xToScreen(point.distance), yToScreen(point.altitude), tickSize, fill);
                }
            }
        } else {
            if (vp.needsRedraw) {
                fillPath.reset();
                linePath.reset();
                // Fewer than two points leaves both paths empty, so only the axes appear.
                int size = points != null ? points.size() : 0;
                if (size > 1) {
                    // start one point before the first one with a positive distance
                    int first = 0;
                    // With distances 0, 0, 0, 5, the loop stops at index 3 and first becomes 2; if
                    // no distance is positive, first stays 0.
                    for (int i = 1; i < size; i++) {
                        if (points.get(i).distance > 0.0) {
                            first = i - 1;
                            break;
                        }
                    }
                    // last is the first point past the cursor so the line runs beyond it and the
                    // clip trims it: distances 0, 5, 10, 15 with cursorX 7 give last 2; with none
                    // past the cursor it is the final point.
                    int last = size - 1;
                    for (int i = first; i < size; i++) {
                        if (points.get(i).distance > vp.cursorX) {
                            last = i;
                            break;
                        }
                    }
                    // Baseline is the screen y of the viewport minimum; the fill starts at the
                    // left padding on it and ends below the last point.
                    float baseY = yToScreen(vp.minY);
                    fillPath.moveTo(style.paddingLeft, baseY);
                    float x = 0.0F;
                    for (int i = first; i <= last; i++) {
                        ElevationPoint point = points.get(i);
                        x = xToScreen((float) point.distance);
                        float y = yToScreen((float) point.altitude);
                        fillPath.lineTo(x, y);
                        if (i == first) {
                            linePath.moveTo(x, y);
                        } else {
                            linePath.lineTo(x, y);
                        }
                    }
                    // Drops to the baseline under the last x and closes back to the start, giving
                    // a solid area under the profile.
                    fillPath.lineTo(x, baseY);
                    fillPath.close();
                }
                // Cleared so later frames reuse the paths until the viewport or a mode change sets
                // it again.
                vp.needsRedraw = false;
            }
            // Restoring in finally keeps the clip from reaching the axes and labels drawn
            // afterwards.
            int save = canvas.save();
            try {
                // Limits the profile to the plot area between the paddings and the cursor.
                canvas.clipRect(style.paddingLeft, style.paddingTop, right, canvas.getHeight() - style.paddingBottom);
                canvas.drawPath(fillPath, fill);
                canvas.drawPath(linePath, linePaint);
            } finally {
                canvas.restoreToCount(save);
            }
        }
        // Axes and y labels are drawn in every draw mode.
        float left = style.paddingLeft;
        Paint gridPaint = style.axisPaint;
        float right2 = xToScreen(vp.cursorX);
        yToScreen(0.0);
        float bottom = yToScreen(vp.minY);
        float top = yToScreen(vp.maxY);
        canvas.drawLine(left, bottom, left, top, gridPaint);
        canvas.drawLine(right2, bottom, right2, top, gridPaint);
        // Reset so the spacing check in drawYLabel starts fresh each frame.
        lastLabelY = Float.MIN_VALUE;
        // Maximum goes first; the minimum label is skipped if it falls within one text height of
        // it.
        drawYLabel(canvas, vp.maxY);
        drawYLabel(canvas, vp.minY);
        // Top edge uses the grid style while the bottom axis is a plain line in axisPaint.
        style.drawGridLine(canvas, left, top, right2, top);
        canvas.drawLine(left, bottom, right2, bottom, gridPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);

        // A zero dimension is ignored, so the viewport keeps its previous size.
        if (w == 0 || h == 0) {
            return;
        }

        viewHeight = h;
        // Plot area is the view size minus the paddings, truncated to whole pixels.
        int bitmapWidth = (int) (w - avRes.paddingLeft - avRes.paddingRight);
        int bitmapHeight = (int) (h - avRes.paddingBottom - avRes.paddingTop);

        Viewport vp = this.viewport;
        vp.width = bitmapWidth;
        vp.height = bitmapHeight;

        // Forces the viewport to recompute its scales for the new plot size.
        vp.needsRecalc = true;
        vp.recalculate();

        // In edit mode the preview data is reloaded on every size change.
        if (this.previewPoints != null) {
            loadData(dataCallback);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.getClass();
        if (isInEditMode()) {
            canvas.drawLine(0, getHeight(), getWidth(), 0, fillPaint);
        }

        ElevationData eds = this.elevationDataSet;
        // Without data or with invalid data only a centered "[no data]" text is painted, so a set
        // still loading shows this text.
        if (eds == null || !eds.valid) {
            float x = (float) getWidth() / 2f;
            float y = (float) getHeight() / 2f;
            canvas.drawText(StringFormatter.concatAll("[", getContext().getString(R.string.no_data), "]"), x, y,
                    avRes.noDataPaint);
            return;
        }

        // A valid set that setDataSet has not yet applied draws nothing.
        if (!dataLoaded) {
            return;
        }

        super.onDraw(canvas);

        ElevationData shownData = this.elevationDataSet;
        Viewport vp = this.viewport;
        // Each segment distance gets a vertical grid line from altitude 0 up to the viewport
        // maximum.
        if (shownData != null && !shownData.segmentDistances.isEmpty()) {
            float y1 = yToScreen(0.0D);
            float y2 = yToScreen(vp.maxY);

            ElevationData segmentData = this.elevationDataSet;
            segmentData.getClass();
            for (Object d : segmentData.segmentDistances) {
                float x = xToScreen(((Number) d).doubleValue());
                this.avRes.drawGridLine(canvas, x, y1, x, y2);
            }
        }

        // Cleared so the distance-0 label is always drawn and later labels are tested against it.
        labelDrawn = false;
        drawXLabel(canvas, 0.0D);

        if (!this.markers.isEmpty()) {
            float cur = xToScreen(vp.cursorX);

            float paddingLeft = this.avRes.paddingLeft;
            Paint style = this.avRes.axisPaint;

            for (ElevationOverlay mo : this.markers) {
                if (!mo.visible) {
                    continue;
                }

                float x = xToScreen(mo.x);
                float y = yToScreen(mo.y);

                // The bubble size is the margin for flipping bubble placement near edges.
                float thresh = mo.bubbleSize;

                // A marker within bubbleSize of the top of the view puts its bubble below the
                // point.
                VerticalPosition vp2 = y <= thresh ? VerticalPosition.BOTTOM : VerticalPosition.TOP;

                // With paddingLeft 40, width 600 and bubbleSize 50, x 70 aligns RIGHT, x 600
                // aligns LEFT (at least 590) and x 300 is CENTER.
                HorizontalAlign ha = x <= paddingLeft + thresh ? HorizontalAlign.RIGHT :
                        x >= paddingLeft + vp.width - thresh ? HorizontalAlign.LEFT : HorizontalAlign.CENTER;

                BubbleDrawer bubbleDrawer = mo.bubble;
                bubbleDrawer.horizontalAlign = ha;
                bubbleDrawer.verticalPosition = vp2;
                BubbleDrawer.draw(bubbleDrawer, canvas, x, y, 8);

                // Ring and center dot in axisPaint; the guide lines below start and stop at the
                // ring's radius.
                canvas.drawCircle(x, y, this.avRes.markerRadius, style);
                canvas.drawPoint(x, y, style);

                // Guide lines run down to the baseline, left to the y axis and right to the
                // cursor.
                float baseY = yToScreen(vp.minY);
                this.avRes.drawGridLine(canvas, x, y - this.avRes.markerRadius, x, baseY);
                this.avRes.drawGridLine(canvas, paddingLeft, y, x - this.avRes.markerRadius, y);
                this.avRes.drawGridLine(canvas, x + this.avRes.markerRadius, y, cur, y);

                drawXLabel(canvas, mo.x);
            }
        }

        // Cursor label comes last and is skipped if it overlaps the most recent label drawn.
        drawXLabel(canvas, vp.cursorX);
    }

    @SuppressWarnings("StringConcatenation")
    public final void drawXLabel(Canvas canvas, double x) {

        // The text uses the offset distance while the position below uses the raw x.
        DistanceValue dv = FormatUtils.formatDistance(x + this.xStartOffset, true, unitFormat);

        Context context = getContext();
        context.getClass();

        String text = dv.format(context, DistanceUnit.NORMAL);
        float xs = xToScreen(x);
        float y = yToScreen(this.viewport.minY);
        // Tick hangs down from the baseline by tickLength.
        canvas.drawLine(xs, y, xs, y + this.avRes.tickLength, this.avRes.axisPaint);

        // Text baseline sits one text size below the tick plus the label margin.
        float textLineY = y + (this.avRes.labelPaint.getTextSize()) + this.avRes.tickLength + this.avRes.xLabelMargin;
        this.avRes.labelPaint.setTextAlign(Paint.Align.CENTER);
        this.avRes.labelPaint.getTextBounds(text, 0, text.length(), this.labelBounds);
        // Bounds are centered horizontally on xs; they serve only for edge clamping and the
        // overlap test.
        this.labelBounds.offsetTo((int) xs - this.labelBounds.centerX(), (int) (y - this.labelBounds.exactCenterY() + this.avRes.tickLength + this.avRes.xLabelMargin));

        // A label sticking out is shifted back inside the view along with its text x: bounds whose
        // left is -12 move 12 pixels right.
        if (this.labelBounds.left < 0) {
            int xOffset = -this.labelBounds.left;
            xs += xOffset;
            this.labelBounds.offset(xOffset, 0);
        } else if (this.labelBounds.right > getWidth()) {
            int xOffset = this.labelBounds.right - getWidth();
            xs -= xOffset;
            this.labelBounds.offset(-xOffset, 0);
        }

        // Only the most recently drawn label is checked, not every earlier one.
        if (this.labelDrawn && Rect.intersects(this.drawnBounds, this.labelBounds)) {
            return;
        }

        canvas.drawText(text, xs, textLineY, this.avRes.labelPaint);
        this.drawnBounds.set(this.labelBounds);
        this.labelDrawn = true;
    }

    public final void drawYLabel(Canvas canvas, double y) {

        // With y labels off, neither the text nor the tick is drawn.
        if (!this.avRes.showYLabels) {
            return;
        }

        float d = yToScreen(y);
        // With a text size of 30, a label at 70 pixels after one at 50 is skipped.
        if (Math.abs(d - this.lastLabelY) < this.avRes.labelPaint.getTextSize()) {
            return;
        }

        DistanceValue uf = FormatUtils.formatAltitude(y, unitFormat);
        Context c = getContext();
        c.getClass();
        String text = uf.format(c, DistanceUnit.NORMAL);
        float startX = this.avRes.paddingLeft;
        float tickSize = this.avRes.tickLength;

        canvas.drawLine(startX - tickSize, d, startX, d, this.avRes.axisPaint);

        // Dropping the baseline by a third of the text size roughly centers the text on the tick.
        float textLineY = d + this.avRes.labelPaint.getTextSize() / 3f;
        this.avRes.labelPaint.setTextAlign(Paint.Align.RIGHT);
        // Right-aligned, so the text ends yLabelMargin to the left of the tick.
        canvas.drawText(text, startX - tickSize - this.avRes.yLabelMargin, textLineY, this.avRes.labelPaint);
        this.lastLabelY = d;
    }

    /**
     * Convert a x value to screen coordinate.
     *
     * @param realX Represents the x value.
     * @return The screen position.
     */
    public final float xToScreen(double realX) {
        // With xScale 0.05 and paddingLeft 40, distance 1000 maps to 40 + 50 = 90.
        return (float) (realX * this.viewport.xScale + this.avRes.paddingLeft);
    }

    /**
     * Translate a y value (e.g. elevation) to screen coordinate.
     *
     * @param realY The y value to translate.
     * @return The screen coordinate.
     */
    public final float yToScreen(double realY) {
        Viewport vp = this.viewport;
        double minX = vp.minY;
        // Since && binds tighter than ||, the absolute formula applies when minY is 0 or realY
        // lies below minY by more than 0.00001; it measures from altitude 0 and skips yAxisOffset.
        // With viewHeight 400, paddingBottom 20, yScale 2 and minY 80, realY 0 gives 400 - 0 - 20
        // = 380.
        if (minX == 0.0D || realY < minX && Math.abs(realY - minX) > 0.00001D) {
            double result = this.viewHeight - vp.yScale * realY;
            return (float) (result - this.avRes.paddingBottom);
        }
        // Otherwise altitude is measured from minY: with yAxisOffset 10, realY 100 gives 400 - 20
        // * 2 - 20 - 10 = 330.
        return (float) (this.viewHeight - (realY - vp.minY) * vp.yScale - this.avRes.paddingBottom - this.avRes.yAxisOffset);
    }

    public final AxisViewResources getAvRes$mapapp() {
        return this.avRes;
    }

    @Override
    public final void onViewReady(View view) {
        // Takes the data set of the given view, throwing if it has none, and applies it here with
        // no callback.
        ElevationProfileView profileView = (ElevationProfileView) view;
        ElevationData eds = profileView.elevationDataSet;
        eds.getClass();
        setDataSet(eds, null);
    }

    public final void loadData(ElevationDataCallback callback) {
        // The empty set is stored at once, so onDraw reports no data until it turns valid.
        ElevationData eds = new ElevationData();

        List<GeoPoint> gpList = this.previewPoints;
        // Throws NullPointerException when no preview points exist.
        gpList.getClass();
        ElevationDataLoadedCallback lc = new ElevationDataLoadedCallback(this, callback, (byte) 9);

        // the elevation data is computed asynchronously and reported to lc
        CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.defaultDispatcher), null,
                new ElevationLoadBlock(eds, lc, gpList, null, (byte) 10), 3);

        // Assigned right after launching, before the background load has finished.
        elevationDataSet = eds;
    }

    public final void setDataSet(ElevationData eds, ElevationDataCallback callback) {
        // Rejects a null set, then replaces points, clears the callback state and derives the
        // viewport bounds from the altitude range and total distance.
        eds.getClass();
        elevationDataSet = eds;
        points = eds.points;
        dataCallback = callback;
        dataReset = false;
        viewport.setBounds(eds.minAltitude, eds.maxAltitude, eds.distance);
        dataLoaded = true;
    }

    @Override
    public int getBgColor() {
        return avRes.bgColor;
    }

    public final Viewport getVc() {
        return viewport;
    }

    public final ElevationData getElevationDataSet() {
        return elevationDataSet;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Rejects a null event, then leaves all handling to the superclass.
        event.getClass();
        event.getActionMasked();
        return super.onTouchEvent(event);
    }

    /** The distance the position marker was last put at (TrackInfoPanel moves it only on change). */
    public double lastMarkerDistance = -1.0;

    /** Set once the outer listener heard of the first data delivered to this view. */
    public boolean listenerNotified;
}
