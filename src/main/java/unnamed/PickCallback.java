package unnamed;

import android.net.Uri;

/**
 * Told the file picked for a map format.
 */
public interface PickCallback {
    void onPicked(Uri uri);
}
