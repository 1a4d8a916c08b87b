/*
 * Builds the tracking service settings screen from its XML resource, then applies the base class's
 * screen defaults to the loaded screen.
 */
package unnamed;

import android.os.Bundle;

import com.miberen.sovietmaps.free.R;

/**
 * The tracking service settings.
 */
public final class TrackingServicePreferenceFragment extends PreferenceFragmentBase {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences_trackingservice);
        applyScreenDefaults(getPreferenceScreen());
    }
}
