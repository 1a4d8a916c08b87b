package unnamed;

import android.content.Context;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

/**
 * Helpers of the settings screens: removing a preference by key and showing the chosen entry of
 * the coordinate format and reference lists as their summaries.
 */
public final class PrefUtils {
    public final Context context;

    public PrefUtils(Context context) {
        this.context = context;
    }

    /** Removes the preference of that key from its parent; nothing happens when it is absent. */
    public static void removePreferenceByKey(PreferenceFragmentCompat fragment, String key) {
        // findPreference searches the whole screen, nested groups included.
        Preference p = fragment.findPreference(key);
        if (p != null) {
            PreferenceGroup parent = p.getParent();
            // A preference with no parent is left where it is.
            if (parent != null) {
                parent.removePreference(p);
            }
        }
    }

    /** Shows the entry chosen for newValue as the list preference's summary. */
    public void bindListPreference(SettingsHost host, ListPreference lp, String key, String summaryEntry, String newValue) {
        lp.setSummary(summaryEntry);
    }

    /** Keeps the summaries of the coordinate format and reference lists on their chosen entries. */
    public void linkCoordinateFormats(Preference format, Preference reference, SettingsHost host) {
        for (Preference p : new Preference[]{format, reference}) {
            // Both preferences must be ListPreferences or the cast throws.
            final ListPreference lp = (ListPreference) p;
            // Set now so the summary shows before any change.
            lp.setSummary(lp.getEntry());
            lp.setOnPreferenceChangeListener((preference, newValue) -> {
                // i is -1 for a value that is not one of the entries, and the summary entry is
                // null then.
                int i = lp.findIndexOfValue((String) newValue);
                host.bindListPreference(lp, lp.getKey(), i >= 0 ? lp.getEntries()[i].toString() : null, (String) newValue);
                // Returning true lets the new value be saved.
                return true;
            });
        }
    }
}
