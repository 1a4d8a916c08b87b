package com.miberen.mapapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TileMapPreviewFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AggregationMode;
import unnamed.AxisLabelProvider;
import unnamed.AxisSeries;
import unnamed.AxisViewResources;
import unnamed.AxisViewTouchListener;
import unnamed.BubbleDrawer;
import unnamed.BufferedCanvasView;
import unnamed.DefaultLabelProvider;
import unnamed.DistanceUnit;
import unnamed.ElevationInfo;
import unnamed.PrimaryHolder;
import unnamed.RouteMapTracker;
import unnamed.TrackDetailsFragment;
import unnamed.WalkData;
import unnamed.Defaults2;
import unnamed.ElevationOverlay;
import unnamed.HorizontalAlign;
import unnamed.TimeFormatter;
import unnamed.FormatUtils;
import unnamed.VerticalPosition;

/**
 * A simple x/y axis view for drawing non-map data.
 *
 */
public final class AxisView extends BufferedCanvasView {

    /**
     * The view height.
     */
    public float viewHeight;

    /**
     * The minimal x value in the points.
     */
    public float minX;

    /**
     * The minimal y value in the points.
     */
    public float minY;

    /**
     * The maximal x value in the points.
     */
    public float maxX = 1f;

    /**
     * The maximal y value in the points.
     */
    public float maxY = 1f;

    public ArrayList<PointF> points = new ArrayList<PointF>();

    public List<AxisSeries> seriesList;

    /**
     * The scale to get the node on the x-axis.
     */
    public float scaleX;

    /**
     * The scale to get the node on the y-axis.
     */
    public float scaleY;

    /**
     * The label for this view.
     */
    public String viewLabel;

    /**
     * The width of the plotted area.
     */
    public int plotWidth;

    /**
     * Axis view resources.
     */
    public final AxisViewResources avRes;

    /**
     * Make a step at each point.
     */
    public final boolean pointStep = true;

    /**
     * The values for extra x-axis labels.
     */
    public final ArrayList<Float> xAxisExtraLabels = new ArrayList<Float>();

    /**
     * The values for extra y-axis labels.
     */
    public final ArrayList<Float> yAxisExtraLabels = new ArrayList<Float>();

    /**
     * Draw labels for the x-axis (min/max x value).
     */
    public final boolean showXLabels = true;

    /**
     * Draw labels for the y-axis (min/max y value).
     */
    public final boolean showYLabels = true;

    /**
     * Show the right border.
     */
    public final boolean showRightBorder = true;

    public AxisLabelProvider xLabelProvider = new DefaultLabelProvider((byte) 2);
    public AxisLabelProvider yLabelProvider = new DefaultLabelProvider((byte) 2);
    public AxisViewTouchListener axisViewTouchListener;
    public final ArrayList<ElevationOverlay> markers = new ArrayList<>();

    public AxisView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        redrawNeeded = true;
        avRes = new AxisViewResources(ctx, attrs);
    }

    /**
     * Update the scales for x and y.
     */
    public static void updateScales(AxisView inst) {
        // A zero width or height means the view is not laid out yet; scales are left unchanged and
        // onSizeChanged recomputes them later.
        int w = inst.getWidth();
        int h = inst.getHeight();
        if (w == 0 || h == 0)
            return;

        AxisViewResources res = inst.avRes;
        inst.viewHeight = h;
        inst.plotWidth = (int) (inst.getWidth() - (res.paddingLeft + res.paddingRight));
        final int plotLength = (int) (inst.getHeight() - (res.paddingTop + res.paddingBottom));

        // With minX at zero the x-axis starts at the origin, so the whole plot width spans
        // 0..maxX; otherwise xAxisOffset is reserved and the width spans minX..maxX. Example:
        // plotWidth 400, maxX 200 gives scaleX 2.
        if (inst.minX == 0f) {
            inst.scaleX = (inst.plotWidth / inst.maxX);
        } else {
            inst.scaleX = ((inst.plotWidth - res.xAxisOffset) / (inst.maxX - inst.minX));
        }

        // Same rule as for x: the origin case maps 0..maxY onto the plot height, otherwise
        // yAxisOffset is kept free below minY.
        if (inst.minY == 0f) {
            inst.scaleY = (plotLength / inst.maxY);
        } else {
            inst.scaleY = (plotLength - res.yAxisOffset) / (inst.maxY - inst.minY);
        }

        // An infinite scale comes from maxY equal to minY (or a zero divisor); 1 keeps the later
        // screen mapping finite. Only y is guarded, so an infinite scaleX still passes through
        // when maxX equals minX.
        if (Float.isInfinite(inst.scaleY)) {
            inst.scaleY = 1f;
        }
    }

    /**
     * @param points The data to be shown.
     * @param series The list of series.
     */
    public final void setData(ArrayList<PointF> points, AxisSeries... series) {
        this.points = points;
        this.seriesList = Arrays.asList(series);

        // Float.MIN_VALUE is the smallest positive float, not the most negative, so for
        // all-negative data the maxima stay just above zero.
        float maxX = Float.MIN_VALUE;
        float maxY = Float.MIN_VALUE;
        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;

        // An empty list leaves minX and minY at Float.MAX_VALUE; drawContent returns early for
        // empty points, but the scales are still computed from these values.
        for (PointF p : this.points) {
            minX = Math.min(p.x, minX);
            minY = Math.min(p.y, minY);
            maxX = Math.max(p.x, maxX);
            maxY = Math.max(p.y, maxY);
        }

        this.minX = minX;
        // A maximum of exactly zero is replaced by 1 so the origin-case scale does not divide by
        // zero.
        this.maxX = (maxX != 0f) ? maxX : 1f;

        this.minY = minY;
        this.maxY = (maxY != 0f) ? maxY : 1f;

        for (AxisSeries series1 : series)
            series1.getClass();/* Nothing to do here. Just for validation. */

        int logLevel = Defaults2.logLevel;

        // Scales depend on the new min/max, so they are refreshed before the redraw is requested.
        updateScales(this);
        setSthChanged(true);
    }

    public final ArrayList<Float> getXAxisExtraLabels() {
        return xAxisExtraLabels;
    }

    public final ArrayList<Float> getYAxisExtraLabels() {
        return yAxisExtraLabels;
    }

    public final AxisLabelProvider getXLabelProvider() {
        return (xLabelProvider);
    }

    public final void setXLabelProvider(AxisLabelProvider l) {
        this.xLabelProvider = l;
    }

    public final AxisLabelProvider getYLabelProvider() {
        return (yLabelProvider);
    }

    public final void setYLabelProvider(AxisLabelProvider l) {
        this.yLabelProvider = l;
    }

    /**
     * @param ptX The x coordinate in the diagram area.
     * @return The x coordinate on the screen.
     */
    public final float toScreenX(float ptX) {
        /* Values below minX are also scaled from zero. */
        if (minX == 0f || (ptX < minX && Math.abs(ptX - minX) > 0.00001)) {
            return (avRes.paddingLeft + ptX * scaleX);
        } else {
            return (avRes.paddingLeft + avRes.xAxisOffset + (ptX - minX) * scaleX);
        }
    }

    /**
     * @param ptY The y coordinate in the diagram area.
     * @return The y coordinate on the screen.
     */
    public final float toScreenY(float ptY) {
        /* Values below minY are also scaled from zero. */
        if (minY == 0f || (ptY < minY && Math.abs(ptY - minY) > 0.00001)) {
            // Screen y grows downward, so the value is subtracted from the view height.
            return (viewHeight - (ptY * scaleY) - avRes.paddingBottom);
        } else {
            return (viewHeight - ((ptY - minY) * scaleY) - avRes.paddingBottom - avRes.yAxisOffset);
        }
    }

    @Override
    public int getBgColor() {
        return avRes.bgColor;
    }

    /**
     * Draw a label at the x position.
     *
     * @param canvas The canvas to draw on.
     * @param xPos   The x-axis position.
     */
    public final void drawXLabel(Canvas canvas, float xPos) {
        String txt = xLabelProvider.getLabel(xPos);
        final float y = toScreenY(0f);
        final float nxPos = toScreenX(xPos);
        canvas.drawLine(nxPos, y, nxPos, y + avRes.tickLength, avRes.axisPaint);
        float txtY = y + avRes.tickLength + avRes.labelPaint.getTextSize() + avRes.xLabelMargin;
        avRes.labelPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(txt, nxPos, txtY, avRes.labelPaint);
    }

    /**
     * Draw a label at the y position.
     *
     * @param canvas The canvas to draw on.
     * @param yPos   The y-axis position.
     */
    public final void drawYLabel(Canvas canvas, float yPos) {
        String txt = yLabelProvider.getLabel(yPos);
        final float nyPos = toScreenY(yPos);
        final float xx = toScreenX(0f);
        canvas.drawLine(xx - avRes.tickLength, nyPos, xx, nyPos, avRes.axisPaint);
        // A third of the text size roughly centres the label vertically on the tick.
        float txtY = nyPos + avRes.labelPaint.getTextSize() / 3f;
        avRes.labelPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(txt, xx - avRes.tickLength - avRes.yLabelMargin, txtY, avRes.labelPaint);
    }

    public final void setViewLabel(String viewLabel) {
        this.viewLabel = viewLabel;
        setSthChanged(true);
    }

    public final AxisViewResources getAvRes() {
        return avRes;
    }

    @Override
    public final void drawContent(Canvas canvas) {
        // At least two points are needed to draw a line; a single point draws only the axes.
        if (points.isEmpty())
            return;

        int N = points.size();

        /* Draw the diagram for each series. */
        if (seriesList == null && N >= 2) {
            PointF start = points.get(0);
            float sx = toScreenX(start.x);
            float sy = toScreenY(start.y);

            float ex, ey;
            int nStart = pointStep ? 1 : 0;
            int stepWidth = 1;
            try {
                for (int i = nStart; i < N; i += stepWidth) {
                    PointF pt = points.get(i);
                    ex = toScreenX(pt.x);
                    ey = toScreenY(pt.y);

                    canvas.drawLine(sx, sy, ex, ey, avRes.linePaint);

                    sx = ex;
                    sy = ey;
                }
            } catch (IndexOutOfBoundsException ex1) {
                int logLevel = Defaults2.logLevel;
            }
        } else if (N >= 2) {
            int nrSeries = seriesList.size();
            // With fewer points than pixels every point is drawn directly; otherwise the data are
            // aggregated into one value per pixel column.
            if (N < plotWidth && nrSeries > 0) {

				/* Draw the line for each series. */
                for (int seriesIdx = 0; seriesIdx < nrSeries; seriesIdx++) {
                    AxisSeries series = seriesList.get(seriesIdx);

                    PointF start = points.get(0);
                    float sx = toScreenX(start.x);
                    float sy = toScreenY(start.y);

                    float ex, ey;
                    int nStart = pointStep ? 1 : 0;
                    int stepWidth = 1;
                    try {
                        for (int i = nStart; i < N; i += stepWidth) {
                            PointF pt = points.get(i);
                            ex = toScreenX(pt.x);
                            ey = toScreenY(pt.y);

                            canvas.drawLine(sx, sy, ex, ey, series.paint);

                            sx = ex;
                            sy = ey;
                        }
                    } catch (IndexOutOfBoundsException ex1) {
                        int logLevel = Defaults2.logLevel;
                    }
                }
            } else if (nrSeries > 0) { // draw the series separately
                // One x step per plot pixel. Example: maxX 1000 over plotWidth 500 gives a step of
                // 2 and a half-step of 1.
                float stepWidth = maxX / plotWidth;
                float middle = stepWidth * 0.5f;

                for (int seriesIdx = 0; seriesIdx < nrSeries; seriesIdx++) {
                    AxisSeries series = seriesList.get(seriesIdx);

                    AggregationMode aggMode = series.aggregationMode;

                    float sx = toScreenX(0f);
                    float sy = toScreenY(aggregateY(-middle, middle, aggMode));

                    float ex, ey;
                    float stepWidth2 = stepWidth;
                    for (float i = stepWidth; i < maxX; i += stepWidth2) {
                        ex = toScreenX(i);
                        ey = toScreenY(aggregateY(i - middle, i + stepWidth, aggMode));
                        canvas.drawLine(sx, sy, ex, ey, series.paint);

                        sx = ex;
                        sy = ey;
                    }
                }
            }
        }

        /* draw the coordinate axes */
        final float zeroX = toScreenX(0f);
        final float leftX = toScreenX(minX);
        final float rightX = toScreenX(maxX);

        final float zeroY = toScreenY(0f);
        final float topY = toScreenY(minY);
        final float bottomY = toScreenY(maxY);

        // With minY at zero the y-axis starts at the origin; otherwise a grid line joins the
        // origin to minY and the solid axis starts at minY.
        if (minY == 0f) {
            canvas.drawLine(zeroX, zeroY, zeroX, bottomY, avRes.axisPaint);
        } else {
            avRes.drawGridLine(canvas, zeroX, zeroY, zeroX, topY);
            canvas.drawLine(zeroX, topY, zeroX, bottomY, avRes.axisPaint);
            avRes.drawGridLine(canvas, zeroX, topY, rightX, topY);
        }

        if (showYLabels) {
            drawYLabel(canvas, minY);
            drawYLabel(canvas, maxY);
        }

        if (minX == 0f) {
            canvas.drawLine(toScreenX(0f), zeroY, rightX, zeroY, avRes.axisPaint);
        } else {
            avRes.drawGridLine(canvas, zeroX, zeroY, leftX, zeroY);
            canvas.drawLine(leftX, zeroY, rightX, zeroY, avRes.axisPaint);
            avRes.drawGridLine(canvas, leftX, zeroY, leftX, bottomY);
        }

        if (showXLabels) {
            // The minX label sits under the x-axis drawn at y = 0, so it is skipped when negative
            // values would place it elsewhere.
            if (minY >= 0f) {
                drawXLabel(canvas, minX);
            }
            drawXLabel(canvas, maxX);
        }

        /* Draw right border line. */
        if (showRightBorder) {
            if (maxY > 0 && showYLabels)
                avRes.drawGridLine(canvas, zeroX, bottomY, rightX, bottomY);
            avRes.drawGridLine(canvas, rightX, zeroY, rightX, bottomY);
        }

        /* Draw the additional values on the x-axis. */
        int nrExtraX = xAxisExtraLabels.size();
        for (int i = 0; i < nrExtraX; i++) {
            final float xVal = xAxisExtraLabels.get(i);
            final float rx = toScreenX(xVal);
            // The first extra label is always drawn; later ones only when their screen position is
            // farther than one text height from zero.
            if (i == 0 || Math.abs(0f - rx) > avRes.labelPaint.getTextSize()) {
                drawXLabel(canvas, xVal);
                avRes.drawGridLine(canvas, rx, zeroY, rx, bottomY);
            }
        }

        /* Draw the additional values on the y-axis. */
        int nrExtraY = yAxisExtraLabels.size();
        for (int i = 0; i < nrExtraY; i++) {
            final float yVal = yAxisExtraLabels.get(i);
            final float ry = toScreenY(yVal);
            if (i == 0 || Math.abs(0f - ry) > avRes.labelPaint.getTextSize()) {
                drawYLabel(canvas, yVal);
                avRes.drawGridLine(canvas, zeroX, ry, rightX, ry);
            }
        }

        /* Draw a view label if there is one. */
        if (viewLabel != null) {
            final float ypos = (avRes.paddingTop * 2f + avRes.viewLabelPaint.getTextSize());
            canvas.drawText(viewLabel, getWidth() / 2f, ypos, avRes.viewLabelPaint);
        }
    }

    /**
     * Get the y value according to the selected mode.
     *
     * @param startX  The start point on the x-axis.
     * @param endX    The end point on the x-axis.
     * @param aggMode The aggregation mode.
     * @return The y-axis value.
     */
    public final float aggregateY(float startX, float endX, AggregationMode aggMode) {
        int N = points.size();

		/* Find the index in the point index that points to the first point. */
        int startIdx = -1;
        int endIdx = -1;
        for (int i = 0; i < N; i++) {
            PointF p = points.get(i);
            if (startIdx == -1 && p.x >= startX)
                startIdx = i;
            if (p.x >= endX)
                endIdx = i;

            if (startIdx != -1 && endIdx != -1)
                break;
        }

        // A range beyond the data falls back to the first or last point.
        if (startIdx == -1)
            startIdx = 0;
        if (endIdx == -1)
            endIdx = N - 1;

        if (startIdx == endIdx) {
            return points.get(startIdx).y;
        } else {
            /* Mode 2 takes the minimum, modes 3 and 4 the maximum, all others the average. */
            switch (aggMode.ordinal()) {
                case 2:
                    float min = Float.MAX_VALUE;
                    for (int i = startIdx; i < endIdx; i++) {
                        float val = points.get(i).y;
                        if (val < min)
                            min = val;
                    }
                    return min;
                case 3:
                case 4:
                    // Float.MIN_VALUE is positive, so an all-negative range returns that tiny
                    // value instead of its true maximum.
                    float max = Float.MIN_VALUE;
                    for (int i = startIdx; i < endIdx; i++) {
                        float val = points.get(i).y;
                        if (val > max)
                            max = val;
                    }
                    return max;
            }
        }

        return averageY(startIdx, endIdx);
    }

    /**
     * The average y value from the given range.
     *
     * @param startIdx Start index.
     * @param endIdx   End index.
     * @return The average value.
     */
    public final float averageY(int startIdx, int endIdx) {
        float sum = 0;
        for (int i = startIdx; i < endIdx; i++) {
            sum += points.get(i).y;
        }
        // Callers pass endIdx greater than startIdx; equal indices would divide by zero.
        return sum / (endIdx - startIdx);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Markers are drawn after the buffered content so they stay on top without a full redraw.
        super.onDraw(canvas);
        float x, y;
        for (ElevationOverlay marker : markers) {
            if (marker.visible) {
                x = toScreenX(marker.x);
                y = toScreenY(marker.y);
                // Bubbles flip below the marker near the top edge and align inward near the left
                // and right plot edges.
                VerticalPosition vPos = y <= marker.bubbleSize ? VerticalPosition.BOTTOM : VerticalPosition.TOP;
                HorizontalAlign hPos = x <= (avRes.paddingLeft + marker.bubbleSize) ? HorizontalAlign.RIGHT :
                        x >= (avRes.paddingLeft + plotWidth - marker.bubbleSize) ? HorizontalAlign.LEFT :
                                HorizontalAlign.CENTER;

                //draw the bubble
                marker.bubble.horizontalAlign = hPos;
                marker.bubble.verticalPosition = vPos;
                BubbleDrawer.draw(marker.bubble, canvas, x, y, 8);

                //draw the circle
                canvas.drawCircle(x, y, avRes.markerRadius, avRes.axisPaint);
                //draw the point
                canvas.drawPoint(x, y, avRes.axisPaint);
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != 0 && h != 0)
            updateScales(this);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (axisViewTouchListener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            final float x = event.getX();
            final float y = event.getY();

            // This inverts toScreenX and toScreenY to turn the touch point into data values.
            float xVal = minX == 0 ? (x - avRes.paddingLeft) / scaleX : minX + (x - avRes.paddingLeft - avRes.xAxisOffset) / scaleX;
            float yVal = minY == 0 ? (viewHeight - y - avRes.paddingBottom) / scaleY : minY + (viewHeight - y - avRes.paddingBottom - avRes.yAxisOffset) / scaleY;
            PointF screenPt = new PointF(x, y);
            PointF valuePt = new PointF(xVal, yVal);

            // The listener is assumed to be the track details' chart role (PrimaryHolder kind 25);
            // other types fail the casts.
            PrimaryHolder walkListener = (PrimaryHolder) axisViewTouchListener;
            int logLevel = Defaults2.logLevel;
            screenPt.toString();
            valuePt.toString();
            TrackDetailsFragment fragment = (TrackDetailsFragment) walkListener.target;
            if (fragment.walkExpanded) {
                float distance = valuePt.x;
                ElevationInfo walkPos = fragment.currentPoint;
                Context context = fragment.getContext();
                if (context != null) {
                    WalkData positionFinder = fragment.walkData;
                    if (positionFinder != null) {
                        // The walk is stopped before jumping, so it does not overwrite the chosen
                        // position.
                        fragment.stopWalk();
                        double dist = distance;
                        positionFinder.findPosition(dist, walkPos);
                        long time = walkPos.time;
                        TextView tvWalkTime = fragment.tvWalkTime;
                        TimeFormatter dateUtils = fragment.dateUtils;
                        tvWalkTime.setText(dateUtils.formatTime(time));
                        RouteMapTracker walkMarker = fragment.walkOverlay;
                        if (walkMarker != null) {
                            walkMarker.setPosition(walkPos.point);
                        }
                        DecimalFormat defaultFormat = FormatUtils.DECIMAL_FORMAT;
                        fragment.showMapPointLabel(walkPos, FormatUtils.formatDistance(dist, false, fragment.valueFormat).format(context, DistanceUnit.NORMAL));
                        TileMapPreviewFragment mapFrag = fragment.mapFrag;
                        ScreenTileMapView2 mapView = mapFrag.getMapView();
                        RouteMapTracker centerMarker = fragment.walkOverlay;
                        if (centerMarker != null && (centerMarker.centerMap || !centerMarker.visible)) {
                            mapView.setMapCenter(centerMarker.center);
                        }
                        mapView.postInvalidate();
                        fragment.updateAxisViews(distance, walkPos);
                        WalkData walkTrack = fragment.walkData;
                        if (walkTrack != null) {
                            // Seek bar progress is in whole seconds since the track start.
                            int progress = (int) Math.round((time - walkTrack.startTime) / 1000.0);
                            ProgressBar seekbarWalk = fragment.seekbarWalk;
                            seekbarWalk.setProgress(progress, true);
                            return true;
                        }
                    }
                }
            }
            // Every ACTION_DOWN is consumed while a listener is set, even when walk mode is off.
            return true;
        }

        return super.onTouchEvent(event);
    }

    public final AxisViewTouchListener getAxisViewTouchListener() {
        return axisViewTouchListener;
    }

    public final void setAxisViewTouchListener(AxisViewTouchListener axisViewTouchListener) {
        this.axisViewTouchListener = axisViewTouchListener;
    }

    /**
     * Set the text size of the view label in Pixels (px).
     *
     * @param px_size The size in Pixels (px).
     */
    public final void setViewLabelTextSize(float px_size) {
        avRes.viewLabelPaint.setTextSize(px_size);
        setSthChanged(true);
    }
}
