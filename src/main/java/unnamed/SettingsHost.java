/*
 * Gives settings code access to shared preferences, lookup of a preference, and binding of a list
 * preference with three strings.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

public interface SettingsHost {
    SharedPreferences getPreferences();

    Preference findPreference2(CharSequence charSequence);

    void bindListPreference(ListPreference listPreference, String str, String str2, String str3);
}
