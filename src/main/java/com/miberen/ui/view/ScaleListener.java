/*
 * Passes each pinch step's scale factor, used for both axes, and its focus point to
 * ImageScaleView.scaleAt. It redraws only when scaleAt returns true.
 */
package com.miberen.ui.view;

import android.view.ScaleGestureDetector;

/**
 * Pinch zoom of an ImageScaleView around the pinch's focus.
 */
final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private final ImageScaleView view;

    ScaleListener(ImageScaleView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float factor = detector.getScaleFactor();
        if (view.scaleAt(factor, factor, detector.getFocusX(), detector.getFocusY()))
            view.invalidate();
        // Returning true marks the step as handled, so the next factor is measured from this step
        // rather than accumulated from earlier ones.
        return true;
    }
}
