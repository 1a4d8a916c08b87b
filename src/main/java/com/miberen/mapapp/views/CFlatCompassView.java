/*
 * Same arrangement as the other compass labels but with CompassView2 as the value view: the
 * default bottom-left view gets a gray magnet icon, and syncing with another CFlatCompassView
 * passes its value view to this compass through onViewReady.
 */
package com.miberen.mapapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.miberen.sovietmaps.free.R;

import unnamed.CompassView2;
import unnamed.ValueLabelView;

public final class CFlatCompassView extends ValueLabelView {

    public CFlatCompassView(Context context, AttributeSet attrs) {
        super(context, attrs, true, true);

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
        return new CompassView2(context, attrs);
    }

    @Override
    public final void syncWith(View other) {
        super.syncWith(other);
        // Only peers of the same class are linked, so the casts match the CompassView2 type made
        // in createValueView.
        if (other instanceof CFlatCompassView) {
            CompassView2 ownCompass = (CompassView2) getValueView();
            View otherCompass = ((CFlatCompassView) other).getValueView();
            ownCompass.onViewReady(otherCompass);
        }
    }
}
