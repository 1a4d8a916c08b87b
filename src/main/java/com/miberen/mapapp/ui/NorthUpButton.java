/*
 * A custom view that draws a round, translucent background and a two-part needle, rotated against
 * the current heading. setHeading and setNorthUpMode store their state and call invalidate, so
 * onDraw redraws with the new rotation or paint style. setSize resizes the view to match the zoom
 * buttons.
 */
package com.miberen.mapapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.miberen.sovietmaps.free.R;

import unnamed.ZoomControlSize;

/**
 * The map's north button: a needle that points north while the map is turned by the heading.
 * In north-up mode the needle is drawn filled, otherwise as an outline.
 */
public final class NorthUpButton extends View {

    public float heading;
    public boolean northUpMode = true;
    public final Paint northPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint southPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path needle = new Path();

    public NorthUpButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        northPaint.setColor(Color.RED);
        southPaint.setColor(Color.DKGRAY);
        // In #ccffffff the alpha byte is cc, which gives white at about 80% opacity.
        backgroundPaint.setColor(Color.parseColor("#ccffffff"));
        setClickable(true);
        setContentDescription(context.getString(R.string.north_up));
    }

    public void setHeading(float heading) {
        this.heading = heading;
        invalidate();
    }

    public void setNorthUpMode(boolean northUpMode) {
        this.northUpMode = northUpMode;
        Paint.Style style = northUpMode ? Paint.Style.FILL : Paint.Style.STROKE;
        northPaint.setStyle(style);
        southPaint.setStyle(style);
        invalidate();
    }

    /**
     * Takes the zoom buttons' size.
     */
    public void setSize(ZoomControlSize size) {
        // Large scales the dp42 dimension by 1.5; any other size keeps it at 1.
        float f = size == ZoomControlSize.Large ? 1.5f : 1f;
        int side = (int) (getResources().getDimension(R.dimen.dp42) * f);
        // A view without layout params, for example one not yet added to a parent, keeps its size.
        if (getLayoutParams() != null) {
            getLayoutParams().width = side;
            getLayoutParams().height = side;
            requestLayout();
        }
    }

    /**
     * Drawing runs on each invalidate, so a new heading or style appears on the next frame.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is half the shorter side, so the circle fits inside a view that is not
        // square.
        float r = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, r, backgroundPaint);
        canvas.save();
        // Rotating by minus the heading turns the needle against the map's turn. For example,
        // heading 90 draws the north tip pointing left.
        canvas.rotate(-heading, cx, cy);
        // Each half of the needle is a triangle whose base is r/2 wide, spanning x from cx-w to
        // cx+w, through the centre. Its tip lies 0.8 r from the centre.
        float w = r / 4f;
        needle.reset();
        needle.moveTo(cx, cy - r * 0.8f);
        needle.lineTo(cx + w, cy);
        needle.lineTo(cx - w, cy);
        needle.close();
        canvas.drawPath(needle, northPaint);
        // The same path is reset and reused for the south half, which is drawn with the south
        // paint.
        needle.reset();
        needle.moveTo(cx, cy + r * 0.8f);
        needle.lineTo(cx + w, cy);
        needle.lineTo(cx - w, cy);
        needle.close();
        canvas.drawPath(needle, southPaint);
        canvas.restore();
    }
}
