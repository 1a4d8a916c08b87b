package com.miberen.mapapp.prefs;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Objects;

import unnamed.Overlay;
import unnamed.PreferenceStyle;
import unnamed.RouteOverlay;

/**
 * A preference dialog to specify a route line style.
 *
 */
@PreferenceStyle
public final class RouteStyleDialogPreference extends BaseStyleDialogPreference {

    /**
     * Constructor.
     * @param context this instance context reference
     * @param attrs attributes fetched for this instance.
     */
    public RouteStyleDialogPreference(Context context, AttributeSet attrs) {
        // Persists its color under the route color key.
        super("pref_route_style_color", context, attrs);
    }

    @Override
    public final Overlay createStyle() {
        RouteOverlay lineOverlay = new RouteOverlay(Objects.requireNonNull(getContext()), color, strokeWidth);
        // Color is set again after construction, in addition to the constructor argument.
        lineOverlay.setColor(color);
        return lineOverlay;
    }
}
