/*
 * Shows a DirectionView as the value of a labelled widget and reuses the default bottom-left icon,
 * set to a gray magnet, as that view's source indicator. Syncing with another CDirectionView hands
 * the other widget's value view to this one through the ViewCallback interface.
 */
package com.miberen.mapapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.miberen.sovietmaps.free.R;

import unnamed.ValueLabelView;
import unnamed.ViewCallback;

public final class CDirectionView extends ValueLabelView {

    public CDirectionView(Context context, AttributeSet attrs) {
        super(context, attrs, false, true);

        // The indicator is passed on even when it is null, and the cast of getValueView relies on
        // it returning the view built by createValueView.
        ImageView iView = (ImageView) getBottomLeftIconView();
        if (iView != null) {
            iView.setImageDrawable(context.getDrawable(R.drawable.ic_magnet_gray_24dp));
        }
        ((DirectionView) getValueView()).setSourceIndicatorView((ImageView) getBottomLeftIconView());
    }

    @Override
    public final View createBottomLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        return ValueLabelView.createDefaultBottomLeftView(context, attrs, defStyleAttr);
    }

    @Override
    public final View createValueView(Context context, AttributeSet attrs) {
        return new DirectionView(context, attrs);
    }

    @Override
    public final void syncWith(View other) {
        super.syncWith(other);
        if (other instanceof CDirectionView) {
            View myView = getValueView();
            ((ViewCallback) myView).onViewReady(((CDirectionView) other).getValueView());
        }
    }
}
