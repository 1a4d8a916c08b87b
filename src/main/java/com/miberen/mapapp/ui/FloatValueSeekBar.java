/*
 * Makes a SeekBar stand for a float range. Integer progress counts steps, so the value is minValue
 * + progress * stepSize, and the number of steps becomes the bar's max. The range is saved with
 * the view state and restored from it.
 */
package com.miberen.mapapp.ui;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import unnamed.FloatSeekBarListener;
import unnamed.FloatSeekBarState;
import unnamed.MathUtils;

/**
 * Custom seekbar view that supports to work with float values.
 */
public final class FloatValueSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {

    public float minValue = 0.0F;
    public float maxValue = 1.0F;
    public float stepSize = 0.1F;

    public FloatValueSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The cast truncates, so a range that is not a whole number of steps loses the partial
        // step: 0 to 1 with step 0.3 gives max 3 and a top value of 0.9.
        setMax((int) ((maxValue - minValue) / stepSize));
    }

    public final void setOnFlatSeekbarChangeListener(FloatSeekBarListener listener) {
        setOnSeekBarChangeListener(this);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    public final float getFloatProgress() {
        // Example: with the defaults, progress 4 gives 4 * 0.1 + 0 = 0.4.
        return (float) this.getProgress() * this.stepSize + this.minValue;
    }

    public final void setFloatProgress(float value) {
        // The value becomes a step count measured from minValue, and setProgress then keeps it
        // between 0 and max.
        this.setProgress((int) MathUtils.roundToInt((value - this.minValue) / this.stepSize));
    }

    private void setFloatValueProgress(float value) {
        this.setProgress((int) MathUtils.roundToInt((value - this.minValue) / this.stepSize));
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        FloatSeekBarState savedState = (FloatSeekBarState) state;
        this.minValue = savedState.minValue;
        this.maxValue = savedState.maxValue;
        this.stepSize = savedState.stepSize;
        // Max is restored before the superclass restores progress, so the saved progress is
        // checked against the saved range rather than the default one.
        this.setMax((int) ((this.maxValue - this.minValue) / this.stepSize));
        super.onRestoreInstanceState(savedState.getSuperState());
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        FloatSeekBarState savedState = null;
        // When the superclass saves nothing, null is returned and the range is not saved either.
        if (superState != null) {
            savedState = new FloatSeekBarState(superState);
            savedState.minValue = this.minValue;
            savedState.maxValue = this.maxValue;
            savedState.stepSize = this.stepSize;
        }

        return savedState;
    }
}
