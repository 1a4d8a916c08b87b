/*
 * A value-display panel whose value view is a CompassValueView, with the default label view and a
 * magnet icon in the bottom-left slot. copyStateFrom first copies the base state, then the compass
 * value when the source is another CCompassView.
 */
package com.miberen.mapapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.miberen.sovietmaps.free.R;

import unnamed.CompassValueView;
import unnamed.ValueDisplayView;

public final class CCompassView extends ValueDisplayView {

    @Override
    public View createValueView(final Context ctx, final AttributeSet attrs) {
        return new CompassValueView(ctx, attrs);
    }

    @Override
    public void copyStateFrom(final View v) {
        super.copyStateFrom(v);

        // The cast of this view's own value view relies on createValueView above always returning
        // a CompassValueView.
        if (v instanceof CCompassView) {
            final View vvOther = ((CCompassView) v).getValueView();
            CompassValueView vView = (CompassValueView) getValueView();
            vView.copyValueFrom(vvOther);
        }
    }

    @Override
    public View createLabelView(final Context ctx, final AttributeSet attrs, final int defStyle) {
        return ValueDisplayView.createDefaultLabelView(ctx, attrs, defStyle);
    }

    public CCompassView(final Context context, final AttributeSet attrs) {
        super(context, attrs, false, true);
        // The bottom-left icon view can be null, and then no icon is set.
        final ImageView vBL = (ImageView) getBottomLeftIconView();
        if (vBL != null)
            vBL.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_magnet_gray_24dp));
    }
}
