/*
 * One horizontal row holding a label, a SeekBar that takes the remaining width, and a value text.
 * Its range, position and shown value all come from the ValueMapper. showMapperValue pushes the
 * mapper's state into the seekbar, on setValueMapper and whenever the view becomes visible.
 * onProgressChanged sends user moves through select and other changes only through toValue.
 * Without a mapper the seekbar and text are left alone.
 */
package com.miberen.mapapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import unnamed.ValueMapper;

/**
 * A seekbar across the width with a label and the current value; a ValueMapper turns its steps
 * into values and tells its listener of each change the user makes.
 */
public final class WideSeekbar extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    public final TextView labelView;
    public final SeekBar seekBar;
    public final TextView valueView;
    public ValueMapper valueMapper;

    public WideSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        labelView = new TextView(context);
        seekBar = new SeekBar(context);
        valueView = new TextView(context);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The widget is its own seekbar listener; only onProgressChanged does anything, and the
        // tracking callbacks are empty.
        seekBar.setOnSeekBarChangeListener(this);
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public ValueMapper getValueMapper() {
        return valueMapper;
    }

    public void setValueMapper(ValueMapper mapper) {
        this.valueMapper = mapper;
        showMapperValue();
    }

    /**
     * Puts the seekbar at the mapper's current value.
     */
    public void showMapperValue() {
        ValueMapper mapper = valueMapper;
        if (mapper != null) {
            // The max is set before the progress because SeekBar clamps progress to its current
            // max; with the old max still 100, a progress of 150 would show as 100.
            seekBar.setMax(mapper.getMax());
            // This setProgress also triggers onProgressChanged with fromUser false, so the
            // mapper's select is never called for it.
            int progress = mapper.toProgress();
            seekBar.setProgress(progress);
            valueView.setText(mapper.format(mapper.toValue(progress)));
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Re-reading on becoming visible shows any change made to the mapper's value while the row
        // was hidden.
        if (visibility == VISIBLE) {
            showMapperValue();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // LinearLayout does not pass enabled to its children, so the seekbar is switched
        // explicitly.
        seekBar.setEnabled(enabled);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        ValueMapper mapper = valueMapper;
        if (mapper == null) {
            return;
        }
        // Only real user input (fromUser true) goes through select, which both produces the shown
        // value and acts on it; programmatic moves just format toValue.
        float value = fromUser ? mapper.select(progress) : mapper.toValue(progress);
        valueView.setText(mapper.format(value));
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
