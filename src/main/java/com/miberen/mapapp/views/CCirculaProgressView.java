/*
 * Builds a labelled progress readout: the base label class is given a ProgressValueView as its
 * value view and no bottom-left view at all. Syncing with another view of this type runs the
 * base-class sync.
 */
package com.miberen.mapapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ProgressValueView;
import unnamed.ValueLabelView;

public final class CCirculaProgressView extends ValueLabelView {

    public CCirculaProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, true, false);
    }

    @Override
    public final View createBottomLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Returning null leaves this label without any bottom-left icon or text.
        return null;
    }

    @Override
    public final View createValueView(Context context, AttributeSet attrs) {
        return new ProgressValueView(context, attrs);
    }

    @Override
    public final void syncWith(View other) {
        super.syncWith(other);

        if (other instanceof CCirculaProgressView) {
            ProgressValueView pvv = (ProgressValueView) getValueView();
            View opvv = ((CCirculaProgressView) other).getValueView();
        }
    }
}
