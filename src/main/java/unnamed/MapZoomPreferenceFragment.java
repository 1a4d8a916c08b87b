/*
 * Sets up the map zoom settings screen: it loads the zoom preference layout, then applies the
 * shared screen defaults.
 */
package unnamed;

import android.os.Bundle;

import com.miberen.sovietmaps.free.R;

/**
 * The map zoom settings.
 */
public final class MapZoomPreferenceFragment extends PreferenceFragmentBase {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences_map_zoom);
        // Called after the resource is added, so the defaults apply to the preferences just
        // loaded.
        applyScreenDefaults(getPreferenceScreen());
    }
}
