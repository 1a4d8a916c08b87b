/*
 * A preference that edits a float with a SeekBar, mapping integer progress onto values from min to
 * max in steps of the step size, all read from custom XML attributes. Construction reads the
 * attributes and builds one SeekBar that lives as long as the preference. Each onBindView moves
 * that bar into the freshly inflated layout and fills the value, units and note views. Dragging
 * only updates the text; releasing the bar converts the progress to a value, offers it to the
 * change listener and persists it if accepted. currentValue is the shared state: set by
 * onSetInitialValue, shown on bind and restored when a change is refused.
 */
package com.miberen.ui.prefs;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miberen.ui.AppLog;
import com.miberen.ui.IdRes;
import com.miberen.ui.LayoutIds;

import java.text.DecimalFormat;

public class FloatSeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {

    /**
     * scale is 1 / stepSize and converts between values and integer progress; both conversion
     * methods depend on it, so it has to be set before any conversion runs.
     */
    private float maxValue = 1f, minValue = 0f, stepSize = 0.1f, scale, currentValue;
    private SeekBar seekBar;
    private TextView valueView;
    private String units, note;
    private DecimalFormat formatter;

    public FloatSeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSeekBar(context, attrs);
    }

    public FloatSeekBarPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSeekBar(context, attrs);
    }

    private float progressToValue(int p) {
        // Rounds to the nearest multiple of stepSize, then clamps into [minValue, maxValue]; with
        // min 0, max 1 and step 0.1, progress 3 gives 0.3 × 10 = 3, rounded 3, divided by 10 =
        // 0.3.
        float value = Math.round((p * stepSize + minValue) * scale) / scale;
        if (value > maxValue) value = maxValue;
        else if (value < minValue) value = minValue;
        return value;
    }

    private int valueToProgress(float value) {
        // Inverse of progressToValue: with min 0 and step 0.1, a value of 0.3 gives round(3.0) =
        // 3.
        return Math.round((value - minValue) * scale);
    }

    private String getStringAttribute(Context context, AttributeSet attrs, String ns,
                                      String attr, String defaultValue) {

        Resources res = context.getResources();

        String value = attrs.getAttributeValue(ns, attr);
        if (value != null) {
            // A value such as "@string/label" is looked up as "<package>:string/label" in this
            // app's package and replaced by its text; any other value is returned as written.
            if (value.length() > 1 && value.charAt(0) == '@' && value.contains("@string/")) {
                int id = res.getIdentifier(context.getPackageName() + ":" + value.substring(1), null, null);
                // An unknown name yields identifier 0 and getString then throws; readAttributes,
                // the caller here, catches and logs it.
                value = res.getString(id);
            }
        } else {
            value = defaultValue;
        }
        return value;
    }

    private String getStringAttributeOrDefault(AttributeSet attrs, String ns, String attr, String defaultValue) {

        String value = attrs.getAttributeValue(ns, attr);
        if (value == null) {
            value = defaultValue;
        }
        return value;
    }

    private void initSeekBar(Context context, AttributeSet attrs) {

        // Must come first, because valueToProgress below needs minValue and scale.
        readAttributes(attrs);

        seekBar = new SeekBar(context, attrs);
        // With min 0, max 1 and step 0.1 the bar gets progress 0 to 10.
        int steps = valueToProgress(maxValue);
        seekBar.setMax(steps);
        seekBar.setOnSeekBarChangeListener(this);
    }

    private void readAttributes(AttributeSet attrs) {

        // One try covers every read, so an exception stops reading at that point and later fields
        // keep their initial values; scale stays 0 unless the assignment after the step parsing is
        // reached.
        try {
            maxValue = attrs.getAttributeFloatValue("http://miberen.com", "max", 1f);
            minValue = attrs.getAttributeFloatValue("http://miberen.com", "min", 0f);
            units = attrs.getAttributeValue("http://miberen.com", "units");

            String formatPattern = getStringAttributeOrDefault(attrs, "http://miberen.com", "formatPattern", "#.#");
            formatter = new DecimalFormat(formatPattern);

            // The "steps" attribute holds the step size itself, not a count of steps.
            String steps = attrs.getAttributeValue("http://miberen.com", "steps");
            if (steps != null) {
                stepSize = Float.parseFloat(steps);
            }
            scale = 1 / stepSize;

            // optional note at the bottom of the seekbar preference view
            note = getStringAttribute(getContext(), attrs, "http://miberen.com", "note", null);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Bind views only used to display the value and not the SeekBar itself
     */
    protected void bindValueViews(View view) {

        try {
            RelativeLayout layout = (RelativeLayout) view;
            valueView = (TextView) layout.findViewById(IdRes.seekBarPrefValue);
            // With the default "#.#" pattern, a value of 1.0 shows as "1".
            valueView.setText(formatter.format(currentValue));
            valueView.setMinimumWidth(30);
            // This setProgress is not by the user, so onProgressChanged leaves the text just set
            // above.
            seekBar.setProgress(valueToProgress(currentValue));

            if (units != null) {
                TextView unitsView = (TextView) layout.findViewById(IdRes.seekBarPrefUnitsRight);
                unitsView.setText(units);
            }

            if (note != null) {
                TextView noteView = (TextView) layout.findViewById(IdRes.tv_note);
                noteView.setText(note);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);

        // move our seekbar to the new view we've been given
        try {
            // The same SeekBar instance is reused for every bound view; a view can have only one
            // parent, so it is removed from the old one before being added to the new container.
            ViewParent parent = seekBar.getParent();
            ViewGroup container = (ViewGroup) view.findViewById(IdRes.seekBarContainer);

            if (parent != container) {
                if (parent != null) {
                    ((ViewGroup) parent).removeView(seekBar);
                }
                // Clears whatever the inflated layout placed in the container so that only this
                // seek bar remains.
                container.removeAllViews();
                container.addView(seekBar, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }

        // bind the views we actually use to display the value
        bindValueViews(view);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {

        // make a new layout that hosts the seekbar
        LayoutInflater infalInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so the view comes back unattached and parent only supplies layout
        // parameters.
        return infalInflater.inflate(LayoutIds.pref_float_seekbar, parent, false);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // Reads android:defaultValue as a float, giving 0 when the attribute is not defined.
        return a.getFloat(index, 0f);
    }

    @Override
    public void onProgressChanged(SeekBar seek, int newValue, boolean byUser) {
        // change view value if the user drags the bar
        if (byUser) {
            // Only the text follows the drag; nothing is persisted or offered to the listener
            // until onStopTrackingTouch.
            float value = progressToValue(newValue);
            valueView.setText(formatter.format(value));
        }
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        if (restoreValue) {
            // currentValue is still at its initial 0 here, which becomes the fallback when nothing
            // has been persisted.
            currentValue = getPersistedFloat(currentValue);
        } else {
            float temp = 0f;
            try {
                // A null default fails on unboxing and any non-Float fails the cast; both are
                // logged and 0 is persisted instead.
                temp = (Float) defaultValue;
            } catch (Exception ex) {
                AppLog.logException(ex);
            }
            persistFloat(temp);
            currentValue = temp;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seek) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seek) {
        // turn the seek bar progress into a preference value
        int progress = seek.getProgress();
        float newValue = progressToValue(progress);

        // only notify if they want to know about changes
        if (callChangeListener(newValue)) {
            // keep the new value and tell the android system to save it if
            // necessary
            currentValue = newValue;
            // persistFloat writes only when the preference is persistent, but currentValue is
            // updated either way, so the next bind shows the new value.
            persistFloat(currentValue);
        } else {
            // the listener didn't like it, set our value back to what it was
            seek.setProgress(valueToProgress(currentValue));
            // A programmatic setProgress does not update the text through onProgressChanged, so
            // the text is restored here as well.
            valueView.setText(formatter.format(currentValue));
        }
    }

}
