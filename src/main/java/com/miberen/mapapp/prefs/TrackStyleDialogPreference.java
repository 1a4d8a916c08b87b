package com.miberen.mapapp.prefs;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Objects;

import unnamed.Overlay;
import unnamed.PreferenceStyle;
import unnamed.TrackOverlay;
import unnamed.TrackPointType;

/**
 * A preference dialog to specify a track line style.
 *
 */
@PreferenceStyle
public final class TrackStyleDialogPreference extends BaseStyleDialogPreference {

    /**
     * Constructor.
     * @param context this instance context reference
     * @param attrs attributes fetched for this instance.
     */
    public TrackStyleDialogPreference(Context context, AttributeSet attrs) {
        // Persists its color under the track color key.
        super("pref_track_style_color", context, attrs);
    }

    @Override
    public final Overlay createStyle() {
        // The preview track is drawn with start and end markers.
        return new TrackOverlay(
                Objects.requireNonNull(getContext()),
                TrackPointType.TrackStart,
                TrackPointType.TrackEnd,
                color,
                strokeWidth);
    }
}
