// Stand-in for the Yandex ads SDK's (obfuscated) tracker of the resumed activity (the SDK is not in
// the build; it tracks none, so there is no current activity).
package yads;

import android.app.Activity;

public final class ActivityProvider {
    private ActivityProvider() {
    }

    public static Activity getCurrentActivity() {
        return null;
    }
}
