/*
 * Callback that receives a result code, an MMS flag and a data bundle.
 */
package unnamed;

import android.os.Bundle;

public interface ResultCallback3 {
    void onResult(int resultCode, boolean isMms, Bundle data);
}
