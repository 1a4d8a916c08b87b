package unnamed;

import android.content.Context;

/** The ad settings kept in the app's default preferences (CompositeAdapter kind 0). */
public final class PrefsStore extends GpidStore {
    public static PrefsStore instance;

    public PrefsStore(Context context) {
        super(context);
    }

    /**
     * Value comes before key, the reverse of SharedPreferences; apply saves in the background.
     */
    public void putBoolean(boolean value, String key) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        removeKey(key);
    }
}
