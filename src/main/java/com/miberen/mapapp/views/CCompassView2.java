/*
 * Wraps a CompassView as the value view of a labelled widget with the default bottom-left view,
 * which the constructor gives a gray magnet icon when that view exists. When synced with another
 * CCompassView2, this compass is handed the other widget's value view through onViewReady.
 */
package com.miberen.mapapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.miberen.sovietmaps.free.R;

import unnamed.CompassView;
import unnamed.ValueLabelView;

public final class CCompassView2 extends ValueLabelView {

    public CCompassView2(Context context, AttributeSet attrs) {
        super(context, attrs, true, true);

        // The null check covers a base class that built no bottom-left view; the cast assumes any
        // view it did build is an ImageView.
        ImageView iView = (ImageView) getBottomLeftIconView();
        if (iView != null) {
            iView.setImageDrawable(context.getDrawable(R.drawable.ic_magnet_gray_24dp));
        }
    }

    @Override
    public final View createBottomLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        return ValueLabelView.createDefaultBottomLeftView(context, attrs, defStyleAttr);
    }

    @Override
    public final View createValueView(Context context, AttributeSet attrs) {
        return new CompassView(context, attrs);
    }

    @Override
    public final void syncWith(View other) {
        super.syncWith(other);
        if (other instanceof CCompassView2) {
            CompassView ownCompass = (CompassView) getValueView();
            View otherCompass = ((CCompassView2) other).getValueView();
            ownCompass.onViewReady(otherCompass);
        }
    }
}
