/*
 * Draws a horizontal strip compass: a tape of ticks and labels that slides with the device
 * azimuth, a fixed centre line, and an optional circle marking the course to a destination.
 * setOrientation splits the azimuth into scaleBase, a multiple of the major tick step, and
 * scaleOffset, the remainder. onDraw places the ticks from those two values. onSizeChanged
 * supplies the dimensions and text sizes that onDraw depends on. The unit is chosen at each draw
 * and stored in useMils, which setOrientation then reads, so a unit change reaches the scale
 * values on the first orientation update after a draw.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.miberen.mapapp.model.Orientation;
import com.miberen.sovietmaps.free.R;

import java.text.DecimalFormat;
import java.util.HashMap;

public final class CompassView2 extends BaseCompassView implements ViewCallback {

    /**
     * Azimuth in degrees reduced modulo 360 by setOrientation; Java's % keeps the sign, so a
     * negative azimuth stays negative.
     */
    public float orientation;

    /**
     * Rounded azimuth cut down to a multiple of 30 degrees or 800 mils; each major label is this
     * plus the tick's position on the scale.
     */
    public int scaleBase;

    /**
     * Remainder left after scaleBase is taken out; the whole tape is shifted left by this amount
     * so the rounded azimuth lands on the centre line.
     */
    public int scaleOffset;

    /**
     * Kept in 0..360 by setCourseToDestination; it is only drawn once hasCourseToDestination is
     * true.
     */
    public float courseToDestination;

    public boolean hasCourseToDestination;

    /**
     * Set from FormatUtils.angleUnit at each draw; setOrientation reads it to pick the scale step.
     */
    public boolean useMils;

    /**
     * True for small views; in degree mode it drops the trailing zero of the numeric labels.
     */
    public boolean shortLabels;

    /**
     * Zero until the first onSizeChanged, so earlier draws put every tick at x = 0.
     */
    public float viewWidth;

    public float viewHeight;

    public int lineColor = Color.parseColor("#ffcccccc");

    public int textColor = Color.parseColor("#ffaaaaaa");

    public final int markerColor;

    public final int markerOutOfRangeColor;

    /**
     * Also sets the vertical offset of the cardinal labels: they are drawn a third of this below
     * the centre.
     */
    public float mainTextSize;

    public final float dp1;

    public final float minorTickLength;

    public final float majorTickLength;

    public final float markerRadius;

    public final boolean showDecorations;

    public final DecimalFormat labelFormat;

    public Drawable backgroundDrawable;

    public final Paint labelPaint;

    public final Paint linePaint;

    public final Paint mainMarkerPaint;

    public final Paint coursePaint;

    /**
     * Holds one TextOverlay per mils label text and is never cleared, so a cached overlay keeps
     * the text size and colour it was built with.
     */
    public final HashMap<String, TextOverlay> labelCache;

    public CompassView2(Context context, AttributeSet attrs) {
        super(context, attrs, true);
        this.markerColor = context.getColor(R.color.mc_green1);
        this.markerOutOfRangeColor = Color.parseColor("#ffff1313");
        this.mainTextSize = 16.0f;
        this.dp1 = getResources().getDimension(R.dimen.dp1);
        this.minorTickLength = getResources().getDimension(R.dimen.dp4);
        this.majorTickLength = getResources().getDimension(R.dimen.dp8);
        this.markerRadius = getResources().getDimension(R.dimen.dp10);
        this.showDecorations = true;
        this.labelFormat = new DecimalFormat("####");
        this.backgroundDrawable = context.getDrawable(R.drawable.fade_to_black_left_right2);
        if (attrs != null) {
            Context viewContext = getContext();
            // Given attributes replace the default background, even with null when index 0 is
            // unset, and then no background is drawn.
            TypedArray a = viewContext.obtainStyledAttributes(attrs, ViewAttrs.COMPASS_VIEW2, 0, 0);
            this.backgroundDrawable = a.getDrawable(0);
            this.lineColor = a.getColor(1, this.lineColor);
            this.textColor = a.getColor(2, this.textColor);
            a.recycle();
        }
        // The paints are built after the attributes are read, so they pick up the styled line and
        // text colours.
        Resources resources = getResources();
        Paint paint = new Paint();
        paint.setColor(this.textColor);
        paint.setStrokeWidth(resources.getDimension(R.dimen.dp1));
        paint.setTextAlign(Paint.Align.CENTER);
        Typeface typeface = Typeface.MONOSPACE;
        paint.setTypeface(typeface);
        paint.setTextSize(resources.getDimension(R.dimen.dp10));
        this.labelPaint = paint;
        // Used for the minor ticks and frame lines; the major ticks use labelPaint instead.
        Paint linePaint = new Paint();
        linePaint.setColor(this.lineColor);
        linePaint.setStrokeWidth(resources.getDimension(R.dimen.dp1));
        this.linePaint = linePaint;
        // Its colour is overwritten in onDraw for each cardinal label, and drawDecorations
        // inherits whichever colour was set last.
        Paint mainMarkerPaint = new Paint();
        mainMarkerPaint.setColor(this.lineColor);
        mainMarkerPaint.setAntiAlias(true);
        mainMarkerPaint.setStrokeWidth(resources.getDimension(R.dimen.dp2));
        mainMarkerPaint.setTextAlign(Paint.Align.CENTER);
        mainMarkerPaint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        this.mainMarkerPaint = mainMarkerPaint;
        // Stroke style makes the course marker an outline circle; onDraw resets its colour on
        // every draw.
        Paint coursePaint = new Paint();
        coursePaint.setColor(this.markerColor);
        coursePaint.setStyle(Paint.Style.STROKE);
        coursePaint.setAntiAlias(true);
        coursePaint.setStrokeWidth(resources.getDimension(R.dimen.dp3));
        this.coursePaint = coursePaint;
        this.labelCache = new HashMap<>();
    }

    @Override
    public void setCourseToDestination(float angle) {
        this.hasCourseToDestination = true;
        // Results lie in 0..360: -30 gives 330 because (30/360+1)*360 = 360 is added, while -720
        // gives 360 and 720 gives 0.
        if (angle > 360.0f) {
            angle %= 360.0f;
        } else if (angle < 0.0f) {
            angle += (float) (((int) -angle / 360 + 1) * 360);
        }
        this.courseToDestination = angle;
    }

    @Override
    public final void onViewReady(View viewRegisterSensorListener) {
        // Copies the listener and the reading from another CompassView2; any other view is
        // ignored, and colours, sizes and useMils are not copied.
        if (viewRegisterSensorListener instanceof CompassView2) {
            CompassView2 compassView2 = (CompassView2) viewRegisterSensorListener;
            setRegisterSensorListener(compassView2.getRegisterSensorListener());
            this.orientation = compassView2.orientation;
            this.scaleBase = compassView2.scaleBase;
            this.scaleOffset = compassView2.scaleOffset;
            this.courseToDestination = compassView2.courseToDestination;
            this.hasCourseToDestination = compassView2.hasCourseToDestination;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Any angle unit other than 10 selects the mils scale.
        this.useMils = FormatUtils.angleUnit != 10;
        if (this.useMils) {
            // mils scale: 3200 mils across the view width
            for (int majorMils = -1600; majorMils <= 1600; majorMils += 800) {
                for (int minorMils = majorMils + 200; minorMils < majorMils + 800; minorMils += 200) {
                    // Maps mils to pixels with 3200 mils across the width; with width 320 and
                    // scaleOffset 100, mark 0 lands at 0.1 * 1500 = 150, left of the centre at
                    // 160.
                    float minorX = this.viewWidth / 3200.0f * (minorMils - this.scaleOffset + 1600);
                    canvas.drawLine(minorX, 0.0f, minorX, this.minorTickLength, this.linePaint);
                    float height = this.viewHeight;
                    canvas.drawLine(minorX, height, minorX, height - this.minorTickLength, this.linePaint);
                }
                float majorX = this.viewWidth / 3200.0f * (majorMils - this.scaleOffset + 1600);
                // Major ticks use labelPaint, so they take the text colour rather than the line
                // colour.
                canvas.drawLine(majorX, 0.0f, majorX, this.majorTickLength, this.labelPaint);
                float height = this.viewHeight;
                canvas.drawLine(majorX, height, majorX, height - this.majorTickLength, this.labelPaint);
                int labelMils = majorMils + this.scaleBase;
                float centerY = this.viewHeight / 2.0f;
                // Converts the label to whole degrees, truncating toward zero: 1600 mils gives 90
                // and 4000 gives 225.
                int degrees = (int) (float) (labelMils / 6400.0 * 360.0);
                // Adding 360 once is enough because scaleBase is never negative, so labelMils is never
                // below -1600 mils (-90 degrees).
                if (degrees < 0) {
                    degrees += 360;
                } else {
                    degrees %= 360;
                }
                // Only whole quarter turns (multiples of 1600 mils) get a cardinal label; north
                // takes its own colour.
                if (degrees % 90 == 0) {
                    this.mainMarkerPaint.setColor(degrees == 0 ? getMainMarkerNorthColor() : getMainMarkerColor());
                    canvas.drawText(FormatUtils.formatDirection(degrees), majorX, this.mainTextSize / 3.0f + centerY, this.mainMarkerPaint);
                } else {
                    // Brings the numeric label into 0..6399 mils before it is formatted.
                    if (labelMils < 0) {
                        labelMils += 6400;
                    } else {
                        labelMils %= 6400;
                    }
                    String label = this.labelFormat.format(Integer.valueOf(labelMils));
                    TextOverlay textOverlay;
                    if (this.labelCache.containsKey(label)) {
                        textOverlay = this.labelCache.get(label);
                    } else {
                        Context context = getContext();
                        textOverlay = new TextOverlay(context, label, this.labelPaint.getTextSize(), this.labelPaint.getColor(), Color.BLACK, HorizontalAlign.CENTER, VerticalPosition.CENTER, this.dp1);
                        // No bubble behind the label: its background is left transparent.
                        textOverlay.backgroundPaint.setAlpha(0);
                        this.labelCache.put(label, textOverlay);
                    }
                    // Rotates the label a quarter turn about its anchor so mils labels run
                    // vertically; the restore keeps the rotation off everything drawn afterwards.
                    int saved = canvas.save();
                    canvas.rotate(90.0f, majorX, centerY + 3.0f);
                    BubbleDrawer.draw(textOverlay, canvas, majorX, centerY + 3.0f, 0);
                    canvas.restoreToCount(saved);
                }
            }
        } else {
            // degree scale: 180 degrees across the view width
            for (int majorDegrees = -90; majorDegrees <= 90; majorDegrees += 30) {
                for (int minorDegrees = majorDegrees + 10; minorDegrees < majorDegrees + 30; minorDegrees += 10) {
                    // Same mapping with 180 degrees across the width: at width 180 and scaleOffset
                    // 12, mark 0 sits at x = 78, and centre x = 90 reads scaleBase + 12.
                    float minorX = this.viewWidth / 180.0f * (minorDegrees - this.scaleOffset + 90);
                    canvas.drawLine(minorX, 0.0f, minorX, this.minorTickLength, this.linePaint);
                    float height = this.viewHeight;
                    canvas.drawLine(minorX, height, minorX, height - this.minorTickLength, this.linePaint);
                }
                float majorX = this.viewWidth / 180.0f * (majorDegrees - this.scaleOffset + 90);
                canvas.drawLine(majorX, 0.0f, majorX, this.majorTickLength, this.labelPaint);
                float height = this.viewHeight;
                canvas.drawLine(majorX, height, majorX, height - this.majorTickLength, this.labelPaint);
                int labelDegrees = majorDegrees + this.scaleBase;
                float centerY = this.viewHeight / 2.0f;
                // With scaleBase 0, the -90 mark becomes 270.
                if (labelDegrees < 0) {
                    labelDegrees += 360;
                } else {
                    labelDegrees %= 360;
                }
                if (labelDegrees % 90 == 0) {
                    this.mainMarkerPaint.setColor(labelDegrees == 0 ? getMainMarkerNorthColor() : getMainMarkerColor());
                    canvas.drawText(FormatUtils.formatDirection(labelDegrees), majorX, this.mainTextSize / 3.0f + centerY, this.mainMarkerPaint);
                } else {
                    // After the wrap above, labelDegrees is already in 0..359, so these checks change
                    // nothing.
                    if (labelDegrees > 360) {
                        labelDegrees %= 360;
                    } else if (labelDegrees < 0) {
                        labelDegrees += (-labelDegrees / 360 + 1) * 360;
                    }
                    String string = String.valueOf(labelDegrees);
                    // For example "120" is shown as "12".
                    if (this.shortLabels && StringUtils.endsWith(string, '0')) {
                        string = string.substring(0, string.length() - 1);
                    }
                    // Drawn just below the vertical centre and centred horizontally by
                    // labelPaint's alignment.
                    canvas.drawText(string, majorX, centerY + 3.0f, this.labelPaint);
                }
            }
        }
        // Top and bottom borders, then the centre line that marks the current heading.
        canvas.drawLine(0.0f, 0.0f, this.viewWidth, 0.0f, this.linePaint);
        float height = this.viewHeight;
        canvas.drawLine(0.0f, height, this.viewWidth, height, this.linePaint);
        float centerX = this.viewWidth / 2.0f;
        canvas.drawLine(centerX, 0.0f, centerX, this.viewHeight, this.linePaint);
        if (this.hasCourseToDestination) {
            // Relative bearing shifted so that 90 is straight ahead, giving -90..270. Course 100
            // and orientation 70 give (30 + 540) % 360 - 90 = 120, which is 30 degrees right of
            // centre at width 180. The 180-degree spread matches the mils scale as well, since
            // 3200 mils equals 180 degrees.
            float course = ((this.courseToDestination - this.orientation) % 360.0f + 540.0f) % 360.0f - 90.0f;
            float markerX = this.viewWidth / 180.0f * course;
            float radius = this.markerRadius;
            // clamp the marker to the view and highlight it when out of range
            if (markerX - radius < 0.0f) {
                this.coursePaint.setColor(this.markerOutOfRangeColor);
                markerX = radius;
            } else if (markerX + radius > canvas.getWidth()) {
                markerX = canvas.getWidth() - radius;
                this.coursePaint.setColor(this.markerOutOfRangeColor);
            } else {
                this.coursePaint.setColor(this.markerColor);
            }
            // The marker's y position is a fixed 12 pixels and is not scaled by density.
            canvas.drawCircle(markerX, 12.0f, radius, this.coursePaint);
        }
        // Drawn after the scale and marker, so it lies over them; only the lubber marks are drawn
        // on top of it.
        Drawable drawable = this.backgroundDrawable;
        if (drawable != null) {
            drawable.setBounds(0, 0, (int) this.viewWidth, (int) this.viewHeight);
            drawable.draw(canvas);
        }
        if (this.showDecorations) {
            drawDecorations(canvas);
        }
    }

    @Override
    public void setOrientation(Orientation data) {
        // For azimuth 100 in mils: 1777.8 rounds to 1778, giving offset 178 and base 1600; in
        // degrees it gives offset 10 and base 90.
        float optimalOrientation = data.getAzimuth() % 360.0f;
        this.orientation = optimalOrientation;
        if (this.useMils) {
            int mils = MathUtils.roundToInt((float) (optimalOrientation / 360.0 * 6400.0));
            this.scaleOffset = mils % 800;
            this.scaleBase = mils / 800 * 800;
            return;
        }
        int degrees = MathUtils.roundToInt(optimalOrientation);
        this.scaleOffset = degrees % 30;
        this.scaleBase = degrees / 30 * 30;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        int shorterSide = Math.min(w, h);
        Resources resources = getResources();
        // Label size is 20% of the shorter side, held between 8 and 12 dp; mainTextSize is 40% of
        // it, but never below 16 dp.
        this.labelPaint.setTextSize(Math.min(resources.getDimension(R.dimen.dp12), Math.max(resources.getDimension(R.dimen.dp8), 0.2f * shorterSide)));
        this.mainTextSize = Math.max(resources.getDimension(R.dimen.dp16), 0.4f * shorterSide);
        this.mainMarkerPaint.setTextSize(this.mainTextSize);
        // Short labels are used when the shorter side is under 150 dp.
        this.shortLabels = shorterSide < this.dp1 * 150.0f;
    }

    /** The lubber line's marks: a small triangle at the top and the bottom of the centre line. */
    public final void drawDecorations(Canvas canvas) {
        // Two filled triangles, each minorTickLength deep, point inward from the top and bottom
        // edges at the centre line.
        float x = this.viewWidth / 2.0f;
        float size = this.minorTickLength;
        android.graphics.Path path = new android.graphics.Path();
        path.moveTo(x - size, 0.0f);
        path.lineTo(x + size, 0.0f);
        path.lineTo(x, size);
        path.close();
        path.moveTo(x - size, this.viewHeight);
        path.lineTo(x + size, this.viewHeight);
        path.lineTo(x, this.viewHeight - size);
        path.close();
        canvas.drawPath(path, this.mainMarkerPaint);
    }
}
