/*
 * Preference fragment for grid overlay style that inflates its screen from XML and replaces the
 * default dialog for the line color key with a ColorPaletteDialogFragment. The palette opens on
 * the stored color or the grid default color and reports back through onColorSelected, which
 * stores the pick, refreshes the ColorPalettePreference swatch and dismisses the dialog by its
 * color tag. Every other key falls through to the base dialog handling.
 */
package com.miberen.mapapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.miberen.sovietmaps.free.R;

import unnamed.PreferenceFragmentBase;
import unnamed.ColorPaletteDialogFragment;
import unnamed.ColorSelectionListener;
import unnamed.PaintFactory;
import unnamed.StringUtils2;

/**
 * Grid overlay style configuration.
 * 
 *
 */
public final class V11GridOverlayStylePreferenceFragment extends PreferenceFragmentBase implements ColorSelectionListener {

	public V11GridOverlayStylePreferenceFragment() {
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences_gridoverlay_style);
        PreferenceScreen prefScreen = getPreferenceScreen();
        PreferenceFragmentBase.applyScreenDefaults(prefScreen);
    }

    @Override
    public final void onDisplayPreferenceDialog(Preference preference) {
        String key = preference.getKey();
        if(StringUtils2.equal(key, "pref_gridoverlay_line_color")) {
            Context ctx = requireContext();

            SharedPreferences p = getPreferenceManager().getSharedPreferences();

            ColorPaletteDialogFragment d = new ColorPaletteDialogFragment();
            android.os.Bundle args = PaintFactory.colorPaletteArgs(R.array.colorpalette_grid_overlay, "colorpalette");
            args.putInt("selected_color",
                    p != null ? p.getInt("pref_gridoverlay_line_color", ctx.getColor(R.color.default_color_grid_fg)) : ctx.getColor(R.color.default_color_grid_fg));

            d.setArguments(args);
            // Makes this fragment the dialog's target, with 123 as the request code.
            d.setTargetFragment(this, 123);

            FragmentManager fm = getParentFragmentManager();
            d.show(fm.beginTransaction(), "color");

        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    @Override
    public final void onColorSelected(int color) {
        SharedPreferences p = getPreferenceManager().getSharedPreferences();
        SharedPreferences.Editor editor = p != null ? p.edit() : null;
        if(editor != null) {
            editor.putInt("pref_gridoverlay_line_color", color);
            // apply writes to disk in the background but updates the in-memory value at once, so
            // updateColor below already reads the new color.
            editor.apply();
        }

        ColorPalettePreference colorPreference = (ColorPalettePreference) findPreference("pref_gridoverlay_line_color");
        if (colorPreference != null) {
            colorPreference.updateColor();
        }

        FragmentManager fm = getParentFragmentManager();
        // Looks the dialog up by the same tag used when it was shown above.
        Fragment prev = fm.findFragmentByTag("color");
        if (prev != null) {
            PaintFactory.dismissDialog(fm, prev);
        }
    }
}
