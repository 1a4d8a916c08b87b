package unnamed;

import android.os.Bundle;

import com.miberen.sovietmaps.free.R;

/**
 * The settings of caching maps for offline use.
 */
public final class CacheMapPreferenceFragment extends PreferenceFragmentBase {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences_cache_map);
        // Applied after the resource loads, so the screen's preferences exist when the defaults
        // are set.
        applyScreenDefaults(getPreferenceScreen());
    }
}
