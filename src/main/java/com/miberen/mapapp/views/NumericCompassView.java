/*
 * Shows the device heading as text in a label. The compass sensor is registered when the view is
 * attached and unregistered when it is detached, and each heading reading passes through a
 * smoothing filter before being formatted. The label text changes at most once every 500 ms, while
 * every reading still feeds the filter.
 */
package com.miberen.mapapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.miberen.sovietmaps.free.R;

import unnamed.CompassSensor;
import unnamed.DistanceValue;
import unnamed.FormatUtils;
import unnamed.HeadingListener;
import unnamed.LabelView;
import unnamed.SensorStatus;
import unnamed.SmoothingFilter;
import unnamed.ValueLabelView;

public final class NumericCompassView extends LabelView implements HeadingListener {

    public final CompassSensor compassSensor;
    public final DistanceValue smoothing = new DistanceValue(null, null);
    public final SmoothingFilter headingFilter = new SmoothingFilter(8);

    /**
     * Starts at -1 so the first reading lies more than 500 ms past it and is shown at once.
     */
    public long lastUpdateMillis = -1;

    /**
     * Standard constructor.
     * @param context See underlying class doc.
     * @param attrs See underlying class doc.
     */
    public NumericCompassView(Context context, AttributeSet attrs) {
        super(context, attrs, true);

        compassSensor = new CompassSensor(context);

        ImageView iView = (ImageView) getBottomLeftIconView();
        if (iView != null) {
            Context ctx = getContext();
            iView.setImageDrawable(ctx.getDrawable(R.drawable.ic_magnet_gray_24dp));
        }
    }

    @Override
    public final View createBottomLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        return ValueLabelView.createDefaultBottomLeftView(context, attrs, defStyleAttr);
    }

    @Override
    public final void onAttachedToWindow() {
        // In the layout editor no sensor is registered and the base attach step is skipped.
        if (isInEditMode()) return;

        SensorStatus status = compassSensor.register(this);
        // Without a compass sensor the label shows a fixed message instead of a heading.
        if (status == SensorStatus.NO_SENSOR) {
            setValue("No Sensor!");
        }

        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        compassSensor.unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onHeadingChanged(int status, float azimuth) {
        // Smoothing runs for every reading, including throttled ones, so the shown value reflects
        // all recent samples.
        float heading = headingFilter.smooth(azimuth);
        long now = System.currentTimeMillis();
        long diff = now - lastUpdateMillis;
        if (diff > 500) {
            setValue(FormatUtils.formatHeading(heading, smoothing));
            lastUpdateMillis = now;
        }
    }
}
