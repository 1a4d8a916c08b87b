/*
 * Places a SpeedometerValueView inside a labelled widget with the default bottom-left view.
 * Syncing with another CSpeedometerView first runs the base sync, then lets the two speedometer
 * value views sync with each other directly.
 */
package com.miberen.mapapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.SpeedometerValueView;
import unnamed.ValueLabelView;

public final class CSpeedometerView extends ValueLabelView {

    public CSpeedometerView(Context context, AttributeSet attrs) {
        super(context, attrs, false, false);
    }

    @Override
    public final View createBottomLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        return ValueLabelView.createDefaultBottomLeftView(context, attrs, defStyleAttr);
    }

    @Override
    public final View createValueView(Context context, AttributeSet attrs) {
        return new SpeedometerValueView(context, attrs);
    }

    @Override
    public final void syncWith(View other) {
        super.syncWith(other);
        // Other view types get only the base-class sync; the cast relies on getValueView returning
        // the view built by createValueView.
        if (other instanceof CSpeedometerView) {
            SpeedometerValueView thisSv = (SpeedometerValueView) getValueView();
            View otherSv = ((CSpeedometerView) other).getValueView();
            thisSv.syncWith(otherSv);
        }
    }
}
