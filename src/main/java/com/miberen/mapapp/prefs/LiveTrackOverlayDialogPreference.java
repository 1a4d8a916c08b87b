/*
 * Style dialog preference for the live-track overlay: it hands the live-track colour and width
 * keys to the base class and builds its preview overlay according to the stored alternate-overlay
 * flag.
 */
package com.miberen.mapapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import com.miberen.mapapp.DensityGridOverlay;
import com.miberen.mapapp.FixedGridOverlay;
import com.miberen.mapapp.PrefKeys;
import com.miberen.mapapp.overlays.MapOverlay;

public final class LiveTrackOverlayDialogPreference extends BaseStyleDialogPreference {
    private boolean useAlternateOverlay;

    public LiveTrackOverlayDialogPreference(Context ctx, AttributeSet attrs) {
        super(ctx, PrefKeys.Companion.getLiveTrackColorKey(), PrefKeys.Companion.getLiveTrackWidthKey(), attrs);
    }

    @Override
    protected MapOverlay createOverlay() {
        Context context = getContext();
        Resources res = context.getResources();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The flag is reread from default shared preferences each time an overlay is created, with
        // false as default. The density variant receives the screen density where the fixed
        // variant receives the style width.
        this.useAlternateOverlay = prefs.getBoolean(PrefKeys.Companion.getLiveTrackAlternateOverlayKey(), false);

        if (this.useAlternateOverlay) {
            return new DensityGridOverlay(context, getStyleColor(), res.getDisplayMetrics().density, 100);
        } else {
            return new FixedGridOverlay(context, getStyleColor(), getStyleWidth(), 100);
        }
    }
}
