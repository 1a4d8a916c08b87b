/*
 * Plots a list of points as a line chart inside margins, with solid axes, tick labels at the ends
 * of each range, a dashed frame and an optional centered label. setData or addPoint supplies the
 * points and marks the view dirty, and the range setters rescale through computeLayout. With
 * caching on, onDraw repaints an offscreen bitmap only while dirty and otherwise just copies that
 * bitmap to the screen. drawSeries chooses a plain polyline, a polyline or filled path for each
 * series, or a line reduced to one value per pixel when series are set and the points are at least
 * as many as the plot's pixel width.
 */
package com.miberen.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.miberen.ui.AppLog;
import com.miberen.ui.Dimens;

import java.util.ArrayList;

public class AxisView extends View {

    /**
     * Set whenever points, ranges, label or size change; onDraw repaints the buffer only while it
     * is true and then clears it.
     */
    private boolean dirty;
    /**
     * When true, drawing goes through buffer and bufferCanvas; when false, drawSeries paints onto
     * the view canvas on every frame.
     */
    private boolean cached = true;

    /**
     * The list is kept by reference from setData, so addPoint appends to the caller's list.
     * aggregateY finds its window by a forward scan over x, so it expects points in ascending x.
     */
    private ArrayList<PointF> points;

    private Paint linePaint = new Paint();
    /**
     * Every series draws the same points with its own paint, mode and usePath flag; null means one
     * polyline drawn with linePaint.
     */
    private Series []series;

    private int viewWidth, viewHeight;
    private int marginLeft = 56, marginRight = 24, marginTop = 12, marginBottom = 24;
    private int plotWidth, plotHeight;

    private float xMax = 1;
    private float yMin, yMax = 1;
    private float scaleX, scaleY;
    private int labelOffset = 16; // vertical offset of the plot when yMin is not zero

    private boolean showRightAxis = true;

    private int bgColor = Color.WHITE;
    private Paint axisPaint;
    private float tickLength;
    private Paint labelPaint;
    private Paint gridPaint;

    private String viewLabel;
    private TextPaint viewLabelPaint;

    /**
     * Offscreen copy of the whole view, recycled and recreated in onSizeChanged and released in
     * dispose.
     */
    private Bitmap buffer;
    private Canvas bufferCanvas;

    private LabelProvider xLabelProvider, yLabelProvider;
    /**
     * Stride through points: the drawing loops use every step-th point, so 1 uses all of them.
     */
    private int step = 1;
    /**
     * Created in setData only when some series has usePath, then reset and reused on every draw.
     */
    private Path path;

    public AxisView(Context context) {
        this(context, null);
    }

    public AxisView(Context context, AttributeSet attrs) {
        super(context, attrs);

        linePaint.setColor(-13382605);
        linePaint.setTextSize(24f);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(1.5f);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeMiter(2f);

        axisPaint = new Paint();
        axisPaint.setColor(-14540254);

        gridPaint = new Paint();
        gridPaint.setColor(Color.GRAY);
        gridPaint.setStyle(Paint.Style.STROKE);
        Resources res = context.getResources();
        float dpiv = res.getDimension(Dimens.dp2);
        // Dash and gap are both the Dimens.dp2 length, which also serves as the tick length.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{dpiv, dpiv}, 0));
        tickLength = dpiv;

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.BLACK);

        float dimen = res.getDimension(Dimens.sp10);
        // Margins scale with the label text size: left is five times it to fit right-aligned y
        // labels, right and bottom half of that, top a quarter. E.g. a size of 20 px gives 100,
        // 50, 50 and 25.
        marginLeft = (int) (5f * dimen);
        marginRight  = marginLeft >> 1;
        marginBottom = marginRight;
        marginTop = marginRight >> 1;

        labelPaint.setTextSize(dimen);
        labelPaint.setTextAlign(Paint.Align.RIGHT);

        viewLabelPaint = new TextPaint();
        viewLabelPaint.setTextAlign(Paint.Align.CENTER);
        viewLabelPaint.setAntiAlias(true);

        // Both axes share one DefaultLabelProvider instance until a setter replaces one.
        xLabelProvider = yLabelProvider = new DefaultLabelProvider();

        points = new ArrayList<PointF>();
    }

    /**
     * get average Y within the range.
     */
    private float averageY(int start, int end){
        // Sums over the half-open range from start up to but not including end.
        float sum = 0;
        for (int i = start; i < end; i++){
            PointF p = points.get(i);
            sum += p.y;
        }
        return sum / (end - start);
    }

    /**
     * get max Y within the range.
     */
    private float maxY(int start, int end){
        // Starts below every finite float so the first point always wins; an empty range returns
        // -Float.MAX_VALUE.
        float max = -Float.MAX_VALUE;
        for (int i = start; i < end; i++){
            PointF p = points.get(i);
            max = (p.y > max) ? p.y : max;
        }
        return max;
    }

    private float minY(int start, int end){
        // Mirror of maxY; an empty range returns Float.MAX_VALUE.
        float min = Float.MAX_VALUE;
        for (int i = start; i < end; i++){
            PointF p = points.get(i);
            min = (p.y < min) ? p.y : min;
        }
        return min;
    }

    protected int toPixelX(float x) {
        // Scales, truncates toward zero, then shifts past the left margin; e.g. scaleX 2.5 and x 3
        // give 7 plus marginLeft.
        return (int) (scaleX * x) + marginLeft;
    }

    /**
     * Release any unmanaged resources.
     */
    public void dispose(){
        if (buffer != null){
            buffer.recycle();
            buffer = null;
            bufferCanvas = null;
            AppLog.log("dispose");
        }
    }

    /**
     * add a point to current series
     */
    public final void addPoint(float x, float y){
        this.points.add(new PointF(x, y));
        dirty = true;
    }

    protected void computeLayout(int width, int height) {
        // The size is stored even when zero, but the scales are then left as they were because the
        // plot size would be meaningless.
        viewWidth = width;
        viewHeight = height;
        if (viewWidth == 0 || viewHeight == 0){
            return;
        }

        plotWidth = viewWidth - (marginLeft + marginRight);
        plotHeight = viewHeight - (marginTop + marginBottom);

        // E.g. a 400 px plot with xMax 200 gives 2 px per unit.
        scaleX = plotWidth / xMax;
        if (yMin == 0){
            scaleY = plotHeight / yMax;
        }
        else {
            // A nonzero yMin makes the axis start at yMin and reserves labelOffset pixels below
            // it; e.g. plotHeight 300 and range 10 to 80 give (300 - 16) / 70, about 4.06 px per
            // unit.
            scaleY = (plotHeight - labelOffset) / (yMax - yMin);
        }

        // A zero y range with a positive plot height divides to infinity; the scale then falls
        // back to 1.
        if (Float.isInfinite(scaleY)){
            scaleY = 1;
        }
    }

    /**
     * Computes absolute pixel y from relative Y value
     */
    protected int toPixelY(float py) {
        // Screen y grows downward, so the scaled value is subtracted from the bottom edge. Values
        // are measured from zero when yMin is zero or the value lies below yMin, otherwise from
        // yMin and lifted by labelOffset. E.g. viewHeight 400, marginBottom 50, scaleY 4, yMin 10:
        // y 30 maps to 400 - 80 - 50 - 16 = 254.
        if (yMin == 0 || py < yMin){
            return viewHeight - (int) (scaleY * py) - marginBottom ;
        }
        else {
            return viewHeight - (int) (scaleY * (py - yMin)) - marginBottom - labelOffset;
        }
    }

    /**
     * Refresh the layout determined by the width and height of the view.
     */
    protected void refreshLayout() {
        // Before the first layout the size is zero, so computeLayout only stores it and
        // onSizeChanged applies the scales later.
        computeLayout(getWidth(), getHeight());
    }

    /**
     * get the background color
     */
    public int getBGColor() {
        return bgColor;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMax() {
        return yMax;
    }

    public float getYMin() {
        return yMin;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Frees the bitmap on detach; onDraw makes a new one if the view is drawn again with a
        // size.
        dispose();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The buffer and its canvas exist only once the view has a nonzero size; a dirty draw
        // before that would fail on a null canvas.
        if (cached) {
            // Recreates a buffer released by dispose and marks it dirty so it is filled before
            // being shown.
            if (buffer == null && getWidth() > 0 && getHeight() > 0) {
                buffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                bufferCanvas = new Canvas(buffer);
                dirty = true;
            }
            if (dirty){
                // Filling the background first wipes the previous frame, since drawSeries only
                // adds lines on top.
                bufferCanvas.drawColor(bgColor);
                drawSeries(bufferCanvas);
                dirty = false;
            }
            if (buffer != null) {
                canvas.drawBitmap(buffer, 0, 0, null);
            }
        }
        else {
            drawSeries(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);

        // createBitmap cannot take a zero size, so layout and buffer stay unchanged.
        if (width == 0 || height == 0) {
            return;
        }

        refreshLayout();

        if (cached){

            if (buffer != null) {
                buffer.recycle();
                buffer = null;
            }

            // The old bitmap is recycled and a new one is made at the new size, cleared to the
            // background and marked dirty so the next onDraw paints the chart into it.
            buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            buffer.eraseColor(bgColor);

            bufferCanvas = new Canvas(buffer);
            dirty = true;
        }
    }

    /**
     * The color setters do not set dirty, so with caching the buffer keeps the old colors until a
     * later change marks it dirty.
     */
    public void setAxisColor(int color) {
        axisPaint.setColor(color);
    }

    public void setBGColor(int color) {
        this.bgColor = color;
    }

    public void setLabelColor(int color) {
        labelPaint.setColor(color);
    }

    public final void setLineColor(int color){
        linePaint.setColor(color);
    }

    /**
     * data label displayed at the center of the graph
     */
    public final void setViewLabel(String viewLabel) {
        this.viewLabel = viewLabel;
        dirty = true;
    }

    /**
     * text size of the data label
     */
    public final void setViewLabelTextSize(float size) {
        this.viewLabelPaint.setTextSize(size);
        dirty = true;
    }

    /**
     * label provider for x axis
     */
    public final void setXLabelProvider(LabelProvider xLabelProvider) {
        this.xLabelProvider = xLabelProvider;
    }

    /**
     * maximum value of X axis
     */
    public final void setXMax(float xMax) {
        // setData recomputes xMax, yMin and yMax from the points, so a range set here lasts only
        // until the next setData call.
        this.xMax = xMax;
        refreshLayout();
        dirty = true;
    }

    /**
     * label provider for Y axis
     */
    public final void setYLabelProvider(LabelProvider yLabelProvider) {
        this.yLabelProvider = yLabelProvider;
    }

    /**
     * maximum value of Y axis
     */
    public final void setYMax(float yMax) {
        this.yMax = yMax;
        refreshLayout();
        dirty = true;
    }

    public final void setYMin(float yMin){
        this.yMin = yMin;
        refreshLayout();
        dirty = true;
    }

    private void drawAxes(Canvas canvas) {

        // draw vertical axis
        if (yMin == 0) {
            // With yMin zero the solid axis runs from 2 px below the x axis up to yMax.
            canvas.drawLine(toPixelX(0), toPixelY(0) + 2, toPixelX(0), toPixelY(yMax), axisPaint);
        }
        else {
            // Otherwise the stretch between zero and yMin is drawn dashed, and the solid axis
            // starts 1 px below yMin.
            canvas.drawLine(toPixelX(0), toPixelY(0), toPixelX(0), toPixelY(yMin), gridPaint);
            canvas.drawLine(toPixelX(0), toPixelY(yMin) + 1, toPixelX(0), toPixelY(yMax), axisPaint);
        }

        // draw horizontal grid line
        int gridY = toPixelY(yMin);
        canvas.drawLine(toPixelX(0), gridY, toPixelX(xMax), gridY, gridPaint);

        // draw y labels at min and max
        drawYLabel(canvas, yMin, yLabelProvider.format(yMin));
        drawYLabel(canvas, yMax, yLabelProvider.format(yMax));

        // draw horizontal axis at zero
        canvas.drawLine(toPixelX(0), toPixelY(0),
            toPixelX(xMax), toPixelY(0), axisPaint);

        // draw labels for x axis at zero
        if (yMin >= 0){
            // The zero label on x is drawn only when the y range does not go below zero.
            drawXLabel(canvas, 0, xLabelProvider.format(0));
        }

        // draw labels for x axis at max x
        drawXLabel(canvas, xMax, xLabelProvider.format(xMax));

        if (showRightAxis){

            // The right edge and, for a positive yMax, the top edge close the plot as a dashed
            // frame.
            int right = toPixelX(xMax);
            int top = toPixelY(yMax);

            // draw top horizontal axis at max x
            if (yMax > 0){
                canvas.drawLine(toPixelX(0), top, right, top, gridPaint);
            }

            // draw right vertical axis at max x
            canvas.drawLine(right, toPixelY(0), right, top, gridPaint);
        }
    }

    private void drawXLabel(Canvas canvas, float x, String label) {
        // The tick hangs below the zero line; the baseline is the axis paint's text size plus 5 px
        // below it, centered on the tick. A null label falls back to the raw float text.
        int xTop = toPixelY(0);
        int xTick = toPixelX(x);
        canvas.drawLine(xTick, xTop, xTick,
            xTop + tickLength, axisPaint);
        float yText = xTop + axisPaint.getTextSize();
        yText += 5.0f;

        if (label == null) {
            label = Float.toString(x);
        }

        labelPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(label, xTick, yText, labelPaint);
    }

    private void drawYLabel(Canvas canvas, float y, String label) {
        // The tick points left from the y axis at the value's height; lowering the baseline by a
        // third of the text size centers the text roughly on the tick, right-aligned 4 px left of
        // the axis.
        int yTick = toPixelY(y);
        int yLeft = toPixelX(0);
        canvas.drawLine(yLeft - tickLength, yTick, yLeft, yTick, axisPaint);
        float xText = yLeft;
        float yText = yTick + axisPaint.getTextSize() / 3.0f;

        if (label == null) {
            label = Float.toString(y);
        }

        labelPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(label, xText - 4, yText, labelPaint);
    }

    private void drawPathSeries(Canvas canvas, Series series){
        // Builds a closed outline from the origin up to the first point, through every step-th
        // point, down to the x axis and back, so a fill paint shades the area under the line.
        // Needs at least two points and the path made in setData.
        int count = points.size();

        if (count < 2){
            return;
        }

        Paint paint = series.paint;
        Paint.Style pstyle = paint.getStyle();
        if (pstyle != Paint.Style.STROKE){

        }

        PointF p = points.get(0);
        int x0 = toPixelX(0);
        int y0 = toPixelY(0);
        path.reset();
        path.moveTo(x0, y0);
        int x = toPixelX(p.x);
        int y = toPixelY(p.y);
        path.lineTo(x, y);

        try {
            for (int i = step; i < count; i += step) {
                PointF p2 = points.get(i);
                x = toPixelX(p2.x);
                y = toPixelY(p2.y);
                path.lineTo(x, y);
            }

            x0 = x;
            y0 = toPixelY(0);
            path.lineTo(x0, y0);
            path.close();

            canvas.drawPath(path, paint);
        }
        catch (IndexOutOfBoundsException e) {
            AppLog.logException(e);
        }
    }

    private void drawSeries(Canvas canvas) {

        // anything to draw?
        if (points == null) {
            return;
        }

        int count = points.size();
        // Without series, consecutive sampled points are joined with linePaint.
        if (series == null) {
            if (count >= 2){
                PointF p = points.get(0);
                int x0 = toPixelX(p.x);
                int y0 = toPixelY(p.y);

                try {
                    int i = step;
                    while (i < count) {
                        PointF p2 = points.get(i);
                        int x = toPixelX(p2.x);
                        int y = toPixelY(p2.y);
                        canvas.drawLine(x0, y0, x, y, linePaint);
                        x0 = x;
                        y0 = y;
                        i += step;
                    }
                } catch (IndexOutOfBoundsException e) {
                    AppLog.logException(e);
                }
            }
        }
        else if (count >= 2) {

            // E.g. 300 points on a 400 px plot are drawn one by one; 500 are reduced to one value
            // per pixel column.
            if (count < plotWidth){
                Series []ss = series;
                int scount  = ss.length;

                // any series set?
                if (scount > 0){
                    for (int i = 0; i < scount; i++){
                        Series s = ss[i];
                        if (s.usePath){
                            drawPathSeries(canvas, s);
                            continue;
                        }

                        PointF p = points.get(0);
                        int x0 = toPixelX(p.x);
                        int y0 = toPixelY(p.y);
                        try {
                            int idx = step;
                            while (idx < count) {
                                PointF p2 = points.get(idx);
                                int x = toPixelX(p2.x);
                                int y = toPixelY(p2.y);
                                canvas.drawLine(x0, y0, x, y, s.paint);
                                x0 = x;
                                y0 = y;
                                idx += step;
                            }
                        } catch (IndexOutOfBoundsException e) {
                            AppLog.logException(e);
                        }
                    }
                }
            }
            else {
                // too much points to draw, use auto aggregation
                drawSteppedSeries(canvas);
            }
        }

        // Axes are drawn after the data so they stay on top of the lines.
        drawAxes(canvas);

        if (viewLabel != null) {
            int cw = viewWidth >> 1;
            int ch = viewHeight >> 1;
            // Centered horizontally on the view with its baseline at mid-height, using the full
            // view size rather than the plot area.
            canvas.drawText(viewLabel, cw, ch, viewLabelPaint);
        }
    }

    /**
     * Scans forward for the first index with x at or above x1 and the first with x at or above x2,
     * falling back to 0 and the last index, then reduces y over the half-open range: MIN gives the
     * minimum, BAR and MAX the maximum, any other mode the average. E.g. x values 0, 1, 2, 3 and
     * window 0.5 to 2.5 give first 1 and last 3, so points 1 and 2 count.
     */
    private float aggregateY(float x1, float x2, AggregateMode mode){

        int count = points.size();
        int first = -1, last = -1;

        for (int i = 0; i < count; i++){
            PointF p = points.get(i);
            if (first == -1 && p.x >= x1){
                first = i;
            }

            if (p.x >= x2){
                last = i;
            }

            if (first != -1 && last != -1){
                break;
            }
        }

        first = first == -1 ? 0 : first;
        last = last == -1 ? count - 1 : last;

        // Equal indexes would make the half-open range empty, so the single point's y is returned
        // instead.
        if (first == last){
            PointF p = points.get(first);
            return p.y;
        }

        float value = Float.NaN;
        switch (mode){
        case MIN:
            value = minY(first, last);
            break;

        case BAR:
        case MAX:
            value = maxY(first, last);
            break;

        default:
            value = averageY(first, last);
        }

        return value;
    }


    /**
     * Draw steps going from start point to end point so number of
     * artifical points matches width of plot in pixels.
     */
    private void drawSteppedSeries(Canvas canvas){

        Series []ss = series;
        int scount = ss.length;

        // no series set?
        if (scount <= 0){
            return;
        }

        float xRange = xMax;
        // One sample per plot pixel: e.g. xMax 2000 on a 400 px plot gives a step of 5 units.
        float xStep = xRange / plotWidth;
        float xHalfStep = xStep * 0.5f;

        for (int i = 0; i < scount; i++){
            Series s = ss[i];
            if (s.usePath){
                // Path series skip the reduction and are built from the points at the usual
                // stride.
                drawPathSeries(canvas, s);
                continue;
            }

            int x0 = toPixelX(0);
            // The first sample covers half a step on either side of zero; later samples cover from
            // half a step before xx to a full step after it.
            int y0 = toPixelY(aggregateY(-xHalfStep, xHalfStep, s.mode));
            int x = 0, y = 0;
            for (float xx = xStep; xx < xRange; xx += xStep){
                x = toPixelX(xx);
                y = toPixelY(aggregateY(xx - xHalfStep, xx + xStep, s.mode));
                canvas.drawLine(x0, y0, x, y, s.paint);
                x0 = x;
                y0 = y;
            }
        }
    }

    public final void setData(ArrayList<PointF> points, Series ...series){
        this.points = points;
        this.series  = series;

        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxX = Float.MIN_VALUE;
        float maxY = Float.MIN_VALUE;

        for (PointF p : points){

            if (p.x < minX){
                minX = p.x;
            }

            if (p.y < minY){
                minY = p.y;
            }

            if (p.x > maxX){
                maxX = p.x;
            }

            if (p.y > maxY){
                maxY = p.y;
            }
        }

        // A maximum of exactly 0 falls back to 1, which keeps the x and y scales finite.
        xMax = (maxX == 0) ? 1 : maxX;
        this.yMin = minY;
        yMax = (maxY != 0)? maxY: 1;

        // check for path series and create the path for reuse
        if (series != null){
            // The path is allocated only when a series needs it and is shared by all path series.
            for (Series s : series){
                if (s.usePath){
                    path = new Path();
                    break;
                }
            }
        }

        refreshLayout();
        dirty = true;
    }
}
