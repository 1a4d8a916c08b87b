/*
 * Preference screen for sharing waypoints: its entries load from an XML resource, then the base
 * class applies its screen defaults.
 */
package unnamed;

import android.os.Bundle;

import com.miberen.sovietmaps.free.R;

/**
 * The settings of sharing waypoints.
 */
public final class ShareWaypointsFragment extends PreferenceFragmentBase {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences_share_waypoints);
        // Runs after loading, so the screen it is given already holds the loaded preferences.
        applyScreenDefaults(getPreferenceScreen());
    }
}
