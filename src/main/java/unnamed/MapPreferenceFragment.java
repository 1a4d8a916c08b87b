/*
 * Sets up the map settings screen: it loads the map preference layout, then applies the shared
 * screen defaults.
 */
package unnamed;

import android.os.Bundle;

import com.miberen.sovietmaps.free.R;

/**
 * The map settings.
 */
public final class MapPreferenceFragment extends PreferenceFragmentBase {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences_map);
        // This runs after the resource is added, so the defaults reach the preferences that were
        // just loaded.
        applyScreenDefaults(getPreferenceScreen());
    }
}
