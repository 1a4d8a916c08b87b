/*
 * Preference fragment for the location pointer style that opens a ColorPaletteDialogFragment for
 * the pointer color key and leaves other keys to the base class. The chosen color comes back in
 * onColorSelected, which stores it, refreshes the ColorPalettePreference swatch and asks the
 * hosting map activity to refresh the map so the preview follows.
 */
package com.miberen.mapapp.prefs;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;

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

public final class V11LocationOverlayStylePreferenceFragment extends PreferenceFragmentBase implements ColorSelectionListener {

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences_locoverlay_style);
        PreferenceScreen prefScreen = getPreferenceScreen();
        PreferenceFragmentBase.applyScreenDefaults(prefScreen);
    }

    @Override
    public final void onDisplayPreferenceDialog(Preference preference) {
        String key = preference.getKey();
        if(StringUtils2.equal(key, "pref_loc_overlay_style_color")) {
            SharedPreferences p = getPreferenceManager().getSharedPreferences();

            ColorPaletteDialogFragment d = new ColorPaletteDialogFragment();
            android.os.Bundle args = PaintFactory.colorPaletteArgs(R.array.colorpalette_loc_overlay, "colorpalette");
            int selectedColor = p != null ? p.getInt(key, Color.WHITE) : Color.WHITE;
            // White is both the default and the marker for nothing stored, so a stored white and a
            // missing value both open the palette with no preselected color.
            if (selectedColor != Color.WHITE) {
                args.putInt("selected_color", selectedColor);
            }
            d.setArguments(args);
            d.setTargetFragment(this, 0);

            DialogUtils.show(this, d);
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    @Override
    public final void onColorSelected(int color) {
        PreferenceManager pm = getPreferenceManager();
        SharedPreferences p = pm.getSharedPreferences();
        SharedPreferences.Editor editor = p != null ? p.edit() : null;
        if(editor != null) {
            // apply updates the in-memory value at once, so updateColor below reads the new color.
            editor.putInt("pref_loc_overlay_style_color", color).apply();
        }

        ColorPalettePreference colorPreference = (ColorPalettePreference) pm.findPreference("pref_loc_overlay_style_color");
        if (colorPreference != null) {
            colorPreference.updateColor();
        }

        // Precondition: the fragment is attached to a V11LocationOverlayStylePreferenceActivity;
        // any other host fails this cast.
        V11LocationOverlayStylePreferenceActivity activity = (V11LocationOverlayStylePreferenceActivity) getActivity();
        activity.mapFragment().refreshMap();
    }
}
