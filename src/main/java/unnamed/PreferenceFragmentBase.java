/*
 * Builds a preference screen from an XML resource id passed in the fragment's arguments. It
 * removes the reserved icon space from every preference at any nesting depth. It listens for
 * shared-preference changes only between onResume and onPause.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

/**
 * A preference screen that hears the changes of its preferences while it is shown; on its own it
 * loads the preference XML given in the argument "xml".
 */
public class PreferenceFragmentBase extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The XML id goes in the arguments bundle so that it survives when the system recreates the
     * fragment.
     */
    public static PreferenceFragmentBase forXml(int preferencesXml) {
        PreferenceFragmentBase fragment = new PreferenceFragmentBase();
        Bundle args = new Bundle();
        args.putInt("xml", preferencesXml);
        fragment.setArguments(args);
        return fragment;
    }

    /** Lays the screen's preferences out without the icon space. */
    public static void applyScreenDefaults(PreferenceGroup group) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            p.setIconSpaceReserved(false);
            if (p instanceof PreferenceGroup) {
                // Recurses into nested groups such as categories so that their children lose the
                // icon space too.
                applyScreenDefaults((PreferenceGroup) p);
            }
        }
    }

    public Preference findPreference2(CharSequence key) {
        return findPreference(key);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // requireArguments throws when the fragment was made without arguments.
        addPreferencesFromResource(requireArguments().getInt("xml"));
        applyScreenDefaults(getPreferenceScreen());
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        // Unregistering before super.onPause means no change callback arrives while the fragment
        // is paused.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    }
}
