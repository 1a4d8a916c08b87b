/*
 * Loads the live-track style preferences and opens a palette dialog, built from the live-track
 * colour array, for the colour key. A picked colour comes back to onColorSelected, which saves it,
 * refreshes the palette preference's swatch and redraws the host map. Other keys get the standard
 * dialog.
 */
package com.miberen.mapapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import com.miberen.sovietmaps.free.R;

import unnamed.PreferenceFragmentBase;
import unnamed.ColorPaletteDialogFragment;
import unnamed.ColorSelectionListener;
import unnamed.DialogUtils;
import unnamed.PaintFactory;
import unnamed.StringUtils2;

public final class V11TrackLiveStylePreferenceFragment extends PreferenceFragmentBase implements ColorSelectionListener {

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences_tracklive_style);
        PreferenceScreen screen = getPreferenceScreen();
        PreferenceFragmentBase.applyScreenDefaults(screen);
    }

    @Override
    public final void onDisplayPreferenceDialog(Preference preference) {
        String key = preference.getKey();
        if (StringUtils2.equal(key, "pref_live_track_style_color")) {
            Context ctx = requireContext();
            SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
            ColorPaletteDialogFragment f = new ColorPaletteDialogFragment();
            Bundle args = PaintFactory.createPaletteBundle(R.array.colorpalette_track_live, "colorpalette");
            // A missing value reads as -1, so selected_color is left out, while def_color always
            // comes from the default_color_track_live resource.
            int selectedColor = prefs != null ? prefs.getInt(key, -1) : -1;
            if (selectedColor != -1) {
                args.putInt("selected_color", selectedColor);
            }
            args.putInt("def_color", ctx.getColor(R.color.default_color_track_live));
            f.setArguments(args);
            // Targeting this fragment routes the dialog's choice to onColorSelected.
            f.setTargetFragment(this, 0);
            DialogUtils.show(this, f);
            return;
        }
        super.onDisplayPreferenceDialog(preference);
    }

    @Override
    public final void onColorSelected(int color) {
        PreferenceManager prefManager = getPreferenceManager();
        SharedPreferences prefs = prefManager.getSharedPreferences();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            // Saved under the same key the dialog read from, so the next time it opens the new
            // colour is preselected.
            editor.putInt("pref_live_track_style_color", color);
            editor.apply();
        }
        ColorPalettePreference tracklive_color =
                (ColorPalettePreference) prefManager.findPreference("pref_live_track_style_color");
        if (tracklive_color != null) {
            tracklive_color.updateColor();
        }
        // The host must be V11TrackLiveStylePreferenceActivity; only a redraw follows, and no
        // paint is changed here.
        FragmentActivity act = getActivity();
        ((V11TrackLiveStylePreferenceActivity) act).getMapViewHost().redraw();
    }

}
