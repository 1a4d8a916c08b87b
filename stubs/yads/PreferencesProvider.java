// Stand-in for the Yandex ads SDK's (obfuscated) preferences lookup (the SDK is not in the build):
// the consent storage of the named preferences file.
package yads;

import android.content.Context;

public final class PreferencesProvider {
    private PreferencesProvider() {
    }

    public static ConsentStorage getPreferences(Context context, String name) {
        return new ConsentStorageEditor(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }
}
