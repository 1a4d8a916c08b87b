/*
 * Holds a paint that is white, centred and 12 sp by default, which the view's XML attributes may
 * override, and draws a DistanceValue's value with its short unit text using that paint;
 * readAttributes must run before drawLabel for the attributes to take effect.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Draws a distance (value and unit) centred at the bottom of a direction view.
 */
public final class DistanceLabelDrawer {
    public final Context context;
    public final Paint paint;

    public DistanceLabelDrawer(Context context) {
        this.context = context;
        this.paint = PaintFactory.createPaint(true);
        this.paint.setColor(Color.WHITE);
        this.paint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity follows the user's font size, so at density 2 and the default font scale
        // the text is 24 px.
        this.paint.setTextSize(12f * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** The view's android:textSize and android:textColor, where given. */
    public void readAttributes(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.textSize, android.R.attr.textColor});
        try {
            // Indices 0 and 1 follow the order of the attribute array above; an absent attribute
            // keeps the current paint value.
            paint.setTextSize(a.getDimension(0, paint.getTextSize()));
            paint.setColor(a.getColor(1, paint.getColor()));
        } finally {
            // The finally block recycles the TypedArray even if reading throws.
            a.recycle();
        }
    }

    public static void drawLabel(DistanceLabelDrawer drawer, Canvas canvas, DistanceValue label, int width, int height) {
        // Nothing is drawn while no value is set.
        if (label.value == null) {
            return;
        }
        String text = label.value + " " + label.getUnitText(drawer.context, DistanceUnit.SHORT);
        // The baseline sits one descent above the bottom so that descenders stay inside the view;
        // with height 100 and descent 3 it lands at y 97.
        canvas.drawText(text, width / 2f, height - drawer.paint.descent(), drawer.paint);
    }
}
