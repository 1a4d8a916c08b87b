/*
 * Builds, from the display density and font scale, the sizes and paints the chart views share, all
 * fixed at construction. Paddings follow the label text size, while offsets, ticks, margins and
 * marker size follow the density. Each paint is anti-aliased.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * Paints and sizes of the chart views (axis views and the elevation profile): paddings around the
 * plot, the axis, label, line and dashed grid paints, tick length and label margins.
 */
public final class AxisViewResources {
    public final float paddingLeft;
    public final float paddingRight;
    public final float paddingTop;
    public final float paddingBottom;
    /** Space kept between the axis and the plot when the axis does not start at zero. */
    public final float xAxisOffset;
    public final float yAxisOffset;
    public final float tickLength;
    public final float xLabelMargin;
    public final float yLabelMargin;
    public final float markerRadius;
    public final int bgColor = Color.TRANSPARENT;
    public final boolean showYLabels = true;
    public final Paint axisPaint;
    public final Paint gridPaint;
    public final Paint linePaint;
    public final TextPaint labelPaint;
    public final TextPaint viewLabelPaint;
    public final TextPaint noDataPaint;

    public AxisViewResources(Context context, AttributeSet attrs) {
        Resources res = context.getResources();
        float dp = res.getDisplayMetrics().density;
        // Label text is 12sp, so it grows with the font scale; at a scaledDensity of 2 it is 24
        // px.
        float textSize = 12f * res.getDisplayMetrics().scaledDensity;
        // Left padding is five text sizes; with 24 px text it is 120 px, which gives 60 px right
        // and bottom and 30 px top.
        paddingLeft = 5f * textSize;
        paddingRight = paddingLeft / 2f;
        paddingBottom = paddingRight;
        paddingTop = paddingRight / 2f;
        // These sizes are in dp: 8 dp at density 2 is 16 px.
        xAxisOffset = 8f * dp;
        yAxisOffset = 8f * dp;
        tickLength = 4f * dp;
        xLabelMargin = 2f * dp;
        yLabelMargin = 2f * dp;
        markerRadius = 4f * dp;

        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setColor(0xff222222);
        axisPaint.setStyle(Paint.Style.STROKE);
        // A stroke width of one density unit draws a 1 dp axis line.
        axisPaint.setStrokeWidth(dp);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(Color.GRAY);
        gridPaint.setStyle(Paint.Style.STROKE);
        // Dashes are 2 dp on and 2 dp off from phase 0; the stroke width stays at the default
        // hairline.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{2f * dp, 2f * dp}, 0f));

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(0xff33cc33);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1.5f * dp);
        // Round joins keep sharp turns of the data line from drawing spikes.
        linePaint.setStrokeJoin(Paint.Join.ROUND);

        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextSize(textSize);

        viewLabelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        viewLabelPaint.setColor(Color.BLACK);
        viewLabelPaint.setTextSize(textSize);
        viewLabelPaint.setTextAlign(Paint.Align.CENTER);

        // Copies labelPaint's colour and size, then centres the text.
        noDataPaint = new TextPaint(labelPaint);
        noDataPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Draws a dashed grid line. */
    public final void drawGridLine(Canvas canvas, float x1, float y1, float x2, float y2) {
        // Both ends are canvas coordinates; the dashes come from gridPaint.
        canvas.drawLine(x1, y1, x2, y2, gridPaint);
    }
}
