package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/** The stored scoped ad ids, in the app's default preferences. */
public class GpidStore {
    public static GpidStore instance;

    public final SharedPreferences prefs;

    public GpidStore(Context context) {
        // Uses the application context, so holding the store does not hold an activity.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public void removeKey(String key) {
        // apply writes in the background; removing an absent key changes nothing.
        prefs.edit().remove(key).apply();
    }
}
