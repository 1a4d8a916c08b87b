/*
 * Loads the route-navigation style preferences and replaces the standard dialog for the colour key
 * with a palette dialog that targets this fragment. When a colour is picked, onColorSelected saves
 * it, refreshes the palette preference's swatch, and recolours the host activity's routeOverlay
 * line while keeping its alpha. It then redraws the map. Every other preference key falls back to
 * the standard dialog.
 */
package com.miberen.mapapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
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
import unnamed.PoiLayer;
import unnamed.StringUtils2;

public final class V11RouteNavigationStylePreferenceFragment extends PreferenceFragmentBase implements ColorSelectionListener {

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences_route_navigation_style);
        PreferenceScreen screen = getPreferenceScreen();
        PreferenceFragmentBase.applyScreenDefaults(screen);
    }

    @Override
    public final void onDisplayPreferenceDialog(Preference preference) {
        if (StringUtils2.equal(preference.getKey(), "pref_route_nav_style_color")) {
            Context ctx = requireContext();
            SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
            ColorPaletteDialogFragment f = new ColorPaletteDialogFragment();
            // Palette entries come from the route-navigation colour array.
            Bundle args = PaintFactory.colorPaletteArgs(R.array.colorpalette_route_navigation, "colorpalette");
            int defColor = ctx.getColor(R.color.route_path);
            // If no colour is stored, the route_path resource colour is used. The value -1 counts
            // as no selection, so selected_color is only added for other values, while def_color
            // is always supplied.
            int selectedColor = prefs != null ? prefs.getInt(preference.getKey(), defColor) : defColor;
            if (selectedColor != -1) {
                args.putInt("selected_color", selectedColor);
            }
            args.putInt("def_color", defColor);

            f.setArguments(args);
            // Setting this fragment as target lets the dialog deliver its choice to
            // onColorSelected.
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
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("pref_route_nav_style_color", color);
            edit.apply();
        }
        ColorPalettePreference route_nav_style_color = (ColorPalettePreference) prefManager.findPreference("pref_route_nav_style_color");
        if (route_nav_style_color != null) {
            route_nav_style_color.updateColor();
        }

        FragmentActivity act = getActivity();
        // The host must be V11RouteNavigationStylePreferenceActivity, or this cast fails.
        V11RouteNavigationStylePreferenceActivity routeStyleActivity = (V11RouteNavigationStylePreferenceActivity) act;

        PoiLayer route = routeStyleActivity.routeOverlay;
        if (route != null) {
            Paint linePaint = route.paint;
            linePaint.setColor(color);
            // setColor also replaces the alpha, so the layer's own alpha is set again afterwards;
            // picking 0xFF3366CC with alpha 128 gives 0x803366CC.
            linePaint.setAlpha(route.alpha);
        }

        routeStyleActivity.getMapViewHost().redraw();

    }

}
