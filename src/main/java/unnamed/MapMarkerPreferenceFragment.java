/*
 * Shows the map marker settings screen from its XML resource, then applies the base class's screen
 * defaults to that loaded screen.
 */
package unnamed;

import android.os.Bundle;

import com.miberen.sovietmaps.free.R;

/**
 * The map marker settings.
 */
public final class MapMarkerPreferenceFragment extends PreferenceFragmentBase {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences_map_marker);
        applyScreenDefaults(getPreferenceScreen());
    }
}
