/*
 * Callback that receives a root view once it is ready.
 */
package unnamed;

import android.view.View;

public interface ViewCallback {
    void onViewReady(View rootView);
}
