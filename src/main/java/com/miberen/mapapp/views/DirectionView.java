/*
 * An arrow view that points toward a destination relative to the device heading. onSizeChanged
 * builds an arrow path scaled to the view. onDraw rotates that path by heading plus
 * courseToDestination around the centre, fills it only while a target is active and always
 * outlines it. Below the arrow it shows "?" when there is no target, or a distance label when one
 * is set. setOrientation stores the negated azimuth as the heading and swaps the source icon when
 * the orientation source changes. onViewReady copies heading, target state and course from another
 * DirectionView.
 */
package com.miberen.mapapp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.miberen.sovietmaps.free.R;

import java.util.Objects;

import com.miberen.mapapp.model.Orientation;
import com.miberen.mapapp.model.Orientation.OrientationSource;

import unnamed.BaseDirectionView;
import unnamed.DistanceLabelDrawer;
import unnamed.DistanceValue;
import unnamed.ExceptionUtils;
import unnamed.PaintFactory;
import unnamed.ViewCallback;

public final class DirectionView extends BaseDirectionView implements ViewCallback {

    public final Paint arrowFillPaint;
    public final Paint arrowStrokePaint;
    public final Paint textPaint;
    public DistanceValue distanceLabel;
    public float heading;
    public float courseToDestination;
    public Path cArrowPath;
    public final boolean labelEnabled;
    public final DistanceLabelDrawer drawer;
    public float cArrowSize;
    public float cCenterX;
    public float cCenterY;
    public int width;
    public int height;

    /**
     * The source whose icon was shown last; starting at MAG_SENSOR means an orientation from that
     * source leaves the icon alone until the source first changes.
     */
    public OrientationSource sensorType;

    public DirectionView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DirectionView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, false);

        int arrowFQColor = ContextCompat.getColor(context, R.color.mc_blue2);
        Paint p = new Paint();
        p.setColor(arrowFQColor);
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL);
        p.setStrokeWidth(context.getResources().getDimension(R.dimen.dp1));
        arrowFillPaint = p;

        p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setAntiAlias(true);
        p.setColor(ContextCompat.getColor(context, R.color.outline_on_map));
        p.setStrokeWidth(context.getResources().getDimension(R.dimen.dp2));
        arrowStrokePaint =  p;

        Paint thePaint = PaintFactory.createPaint(true);
        thePaint.setColor(Color.parseColor("#ccffffff"));
        thePaint.setTextAlign(Paint.Align.CENTER);
        textPaint = thePaint;

        labelEnabled = true;

        drawer = new DistanceLabelDrawer(Objects.requireNonNull(getContext()));

        sensorType = OrientationSource.MAG_SENSOR;

        if (attrs != null)
            drawer.readAttributes(attrs);
    }

    /**
     * The heading is always copied, but the course only when the other view has an active target,
     * so a stale course is not carried over.
     */
    @Override
    public void onViewReady(final View v) {
        if (v instanceof DirectionView) {
            DirectionView other = (DirectionView) v;
            setRegisterSensorListener(other.getRegisterSensorListener());

            // check is target state equals
            boolean otherState = other.getHasActiveTarget();
            if (hasActiveTarget != otherState)
                hasActiveTarget = otherState;

            // update target if available
            if (other.getHasActiveTarget())
                setCourseToDestination(other.courseToDestination);

            heading = other.heading;
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();

        canvas.translate(cCenterX, cCenterY);

        // Because heading holds the negated azimuth, an azimuth of 30 and a course of 90 rotate
        // the arrow 60 degrees clockwise from straight up.
        canvas.rotate(this.heading + this.courseToDestination, 0f, 0f);

        if (getHasActiveTarget())
            canvas.drawPath(cArrowPath, arrowFillPaint);

        canvas.drawPath(cArrowPath, arrowStrokePaint);

        canvas.restore();

        // The "?" baseline sits at 60% of the height, with the text size set to half the smaller
        // side in onSizeChanged.
        if (!getHasActiveTarget()) {
            canvas.drawText("?", cCenterX, height * 0.6f, textPaint);
        } else {
            if (labelEnabled && distanceLabel != null)
                DistanceLabelDrawer.drawLabel(drawer, canvas, distanceLabel, width, height);
        }
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.width = w;
        this.height = h;

        cCenterX = width / 2f;
        cCenterY = height / 2f;

        // On a 100x80 view, the size is 80, the text size 40 and the arrow target 64.
        cArrowSize = Math.min(width, height);
        textPaint.setTextSize(0.5f * cArrowSize);
        final float arrowScale = 0.8f;
        float tmp = arrowScale * cArrowSize;

        // The arrow points up (tip at y -12) around the origin, which onDraw moves to the view
        // centre; its bounds are 12 wide and 22 tall.
        Path p = new Path();
        p.moveTo(-6, -2f);
        p.lineTo(0f, -12f);
        p.lineTo(6f, -2f);
        p.lineTo(2f, -2f);
        p.lineTo(2f, 10f);
        p.lineTo(-2f, 10f);
        p.lineTo(-2f, -2f);
        p.close();

        if (tmp != 1f) {
            RectF bounds = new RectF();
            p.computeBounds(bounds, true);
            // The longer side is scaled to the target: 64 / 22 ≈ 2.91, giving an arrow about 35
            // wide and 64 tall.
            float sX = tmp / Math.max(bounds.width(), bounds.height());
            Matrix m = new Matrix();
            m.postScale(sX, sX);
            p.transform(m);
        }
        cArrowPath = p;
    }

    @Override
    public void setCourseToDestination(final float crsToDest) {
        this.courseToDestination = crsToDest;
    }

    public void setDistanceLabel(final DistanceValue label) {
        this.distanceLabel = label;
    }

    /**
     * Update the heading from the device orientation and the source indicator icon
     *
     * @param mo the device orientation
     */
    @Override
    public void setOrientation(final Orientation mo) {
        this.heading = -mo.getAzimuth();
        // The icon is updated only when the source differs from the one last recorded.
        if (mo.getSource() != this.sensorType) {
            switch (mo.getSource().ordinal()) {
                case 1:
                    ImageView siv = getSourceIndicatorView();
                    if (siv != null)
                        siv.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_gps_fixed_gray_24dp));
                    break;
                case 0:
                    siv = getSourceIndicatorView();
                    if (siv != null)
                        siv.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_magnet_gray_24dp));
                    break;
                // An unmatched ordinal returns before sensorType is updated, so the same check
                // runs again on the next call.
                default:
                    ExceptionUtils.noWhenBranchMatched();
                    return;
            }
            this.sensorType = mo.getSource();
        }
    }
}
