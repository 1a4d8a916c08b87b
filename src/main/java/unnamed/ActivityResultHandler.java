package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.miberen.mapapp.ManageLayersListFragmentActivity;

/**
 * What a screen does with the results it asked for: the manage-layers list is reloaded after any
 * result, as a wizard may have added a layer.
 */
public interface ActivityResultHandler {
    static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results other than OK change nothing, so the list keeps its current state.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // requestCode is not checked: any OK result reloads the list.
        if (activity instanceof ManageLayersListFragmentActivity) {
            ManageLayersListFragmentActivity screen = (ManageLayersListFragmentActivity) activity;
            // The list fragment may be null, and then there is nothing to reload.
            if (screen.listFragment != null) {
                screen.listFragment.loadLayers(-1L);
            }
        }
    }

    /** The screens ask for no permission whose answer starts anything. */
    static void handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
