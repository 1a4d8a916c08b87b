/*
 * Fills the colours-and-styles preference screen from its XML resource, then applies the base
 * class's screen defaults to it.
 */
package unnamed;

import android.os.Bundle;

import com.miberen.sovietmaps.free.R;

/**
 * The list of colours and styles screens.
 */
public final class ColorsAndStylesPreferenceFragment extends PreferenceFragmentBase {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences_colors_and_styles);
        // Must follow the inflation, because getPreferenceScreen only holds these preferences once
        // they are added.
        applyScreenDefaults(getPreferenceScreen());
    }
}
