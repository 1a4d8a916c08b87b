/*
 * Style preference for the location pointer: createStyle builds a LocationOverlay preview from the
 * color and stroke width inherited from BaseStyleDialogPreference.
 */
package com.miberen.mapapp.prefs;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Objects;

import unnamed.LocationOverlay;
import unnamed.Overlay;
import unnamed.PreferenceStyle;

@PreferenceStyle
public final class LocationPointerStyleDialogPreference extends BaseStyleDialogPreference {

    public LocationPointerStyleDialogPreference(Context context, AttributeSet attrs) {
        // The base constructor reads the persisted color from this key, with its default from the
        // app defaults map.
        super("pref_loc_overlay_style_color", context, attrs);
    }

    @Override
    public final Overlay createStyle() {
        LocationOverlay locationOverlay = new LocationOverlay(Objects.requireNonNull(getContext()));
        synchronized (locationOverlay) {
            locationOverlay.setStrokeWidth(strokeWidth);
        }
        locationOverlay.setColor(color);
        
        return locationOverlay;
    }
}
