/*
 * Loads the route style preferences and swaps the standard dialog for the colour key with a
 * palette dialog built from the route colour array. A colour picked there comes back to
 * onColorSelected, which saves it under the same key and refreshes the palette preference. It then
 * asks the host activity to redraw the map. Unlike the navigation style fragment, it recolours no
 * layer paint itself.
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

public final class V11RouteStylePreferenceFragment extends PreferenceFragmentBase implements ColorSelectionListener {

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences_route_style);
        PreferenceScreen screen = getPreferenceScreen();
        PreferenceFragmentBase.applyScreenDefaults(screen);
    }

    @Override
    public final void onDisplayPreferenceDialog(Preference preference) {
        if (StringUtils2.equal(preference.getKey(), "pref_route_style_color")) {
            Context ctx = requireContext();
            SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
            ColorPaletteDialogFragment f = new ColorPaletteDialogFragment();
            Bundle args = PaintFactory.createPaletteBundle(R.array.colorpalette_route, "colorpalette");
            // With no stored colour, the -1 default means selected_color is left out and the
            // dialog gets only def_color, taken from the default_color_track resource.
            int selectedColor = prefs != null ? prefs.getInt(preference.getKey(), -1) : -1;
            if (selectedColor != -1) {
                args.putInt("selected_color", selectedColor);
            }
            args.putInt("def_color", ctx.getColor(R.color.default_color_track));

            f.setArguments(args);
            // The target fragment is how the dialog's pick reaches onColorSelected here.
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
        // Each step of the edit chain is null-checked, so a missing preference store skips the
        // save but not the swatch refresh or redraw.
        SharedPreferences.Editor editor = prefs != null ? prefs.edit() : null;
        if (editor != null) {
            SharedPreferences.Editor editor2 = editor.putInt("pref_route_style_color", color);
            if (editor2 != null) {
                editor2.apply();
            }
        }
        ColorPalettePreference route_style_color =
                (ColorPalettePreference) prefManager.findPreference("pref_route_style_color");
        if (route_style_color != null) {
            route_style_color.updateColor();
        }
        FragmentActivity act = getActivity();
        // The host must be V11RouteStylePreferenceActivity for this cast to hold.
        V11RouteStylePreferenceActivity r = (V11RouteStylePreferenceActivity) act;
        r.getMapViewHost().redraw();
    }

}
