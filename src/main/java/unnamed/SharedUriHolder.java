package unnamed;

import android.net.Uri;

/** The content URI a screen last made for a waypoint photo (through the app's file provider). */
public final class SharedUriHolder {
    /**
     * Static, so it holds only the last URI and is gone when the process ends.
     */
    public static Uri uri;

    private SharedUriHolder() {
    }
}
