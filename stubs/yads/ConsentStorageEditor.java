// Stand-in for the Yandex ads SDK's (obfuscated) consent storage over a preferences file (the SDK
// is not in the build).
package yads;

import android.content.SharedPreferences;

public final class ConsentStorageEditor implements ConsentStorage {
    private final SharedPreferences preferences;

    public ConsentStorageEditor(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
