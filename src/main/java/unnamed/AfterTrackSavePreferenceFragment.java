/*
 * A settings page loaded from preferences_after_track_save. The screen defaults are applied only
 * after loading, once its preferences exist.
 */
package unnamed;

import android.os.Bundle;

import com.miberen.sovietmaps.free.R;

/**
 * What happens after a track is saved.
 */
public final class AfterTrackSavePreferenceFragment extends PreferenceFragmentBase {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences_after_track_save);
        applyScreenDefaults(getPreferenceScreen());
    }
}
