/*
 * Draws a gauge sized to the view's smaller side: a grey arc, a red needle turned by speed over
 * maxSpeed, and the rounded speed with its unit below the centre. setSpeed and setUnitLabel change
 * state without redrawing, while syncWith copies another gauge and invalidates.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A speed gauge: a 240 degree dial up to maxSpeed (raised in steps of 20 when the speed passes it),
 * a needle at the speed, and the speed with its unit in the middle.
 */
public final class SpeedometerValueView extends View {
    public float speed;
    public float maxSpeed = 60.0F;
    public String unitLabel = "";
    public final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF dial = new RectF();

    public SpeedometerValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = context.getResources().getDisplayMetrics().density;
        dialPaint.setStyle(Paint.Style.STROKE);
        dialPaint.setStrokeWidth(3 * dp);
        dialPaint.setColor(Color.LTGRAY);
        needlePaint.setStrokeWidth(3 * dp);
        needlePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSpeed(float speed) {
        this.speed = Math.max(0.0F, speed);
        // Raises the maximum until the speed fits: maximum 60 and speed 95 give 80, then 100. A
        // negative speed is stored as 0.
        while (this.speed > maxSpeed) {
            maxSpeed += 20.0F;
        }
    }

    public void setUnitLabel(String label) {
        this.unitLabel = label != null ? label : "";
    }

    /** Takes the other gauge's reading. */
    public void syncWith(View other) {
        if (other instanceof SpeedometerValueView) {
            SpeedometerValueView o = (SpeedometerValueView) other;
            // The maximum is copied before setSpeed so the 20-step raises start from the other
            // gauge's maximum, not this one's.
            maxSpeed = o.maxSpeed;
            setSpeed(o.speed);
            setUnitLabel(o.unitLabel);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Keeps a stroke width clear on each side; a view too small for that draws nothing.
        float size = Math.min(getWidth(), getHeight()) - dialPaint.getStrokeWidth() * 2;
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        dial.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        canvas.drawArc(dial, 150, 240, false, dialPaint);
        // Angles run clockwise from the right, so the arc spans 150 to 390 degrees; speed 30 of 60
        // gives 270, a needle pointing straight up, and speeds above the maximum stop at the arc's
        // end.
        double angle = Math.toRadians(150 + 240 * Math.min(1f, speed / maxSpeed));
        float r = size / 2 * 0.85f;
        canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)), needlePaint);
        textPaint.setTextSize(size / 5);
        canvas.drawText(String.valueOf(Math.round(speed)), cx, cy + size / 4, textPaint);
        textPaint.setTextSize(size / 10);
        canvas.drawText(unitLabel, cx, cy + size / 4 + size / 8, textPaint);
    }
}
