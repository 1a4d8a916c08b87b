/*
 * Callback contract for writing a value into a Bundle under a given key.
 */
package unnamed;

import android.os.Bundle;

public interface BundleWriter {
    void writeToBundle(Bundle outBundle, String key);
}
