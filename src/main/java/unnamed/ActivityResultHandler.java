package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.miberen.mapapp.ManageLayersListFragmentActivity;
import com.miberen.mapapp.wizard.AddMapAssistantActivity;

/**
 * What a screen does with the results it asked for: a map file picked for the add-map dialog
 * (request 2301) goes to the add-map assistant, and the manage-layers list is reloaded after any
 * other result, as a wizard may have added a layer.
 */
public interface ActivityResultHandler {
    int REQUEST_PICK_MAP_FILE = 2301;

    static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICK_MAP_FILE) {
            if (data != null && data.getData() != null) {
                activity.startActivity(new Intent(activity, AddMapAssistantActivity.class).setData(data.getData()));
            }
        } else if (activity instanceof ManageLayersListFragmentActivity) {
            ManageLayersListFragmentActivity screen = (ManageLayersListFragmentActivity) activity;
            if (screen.listFragment != null) {
                screen.listFragment.loadLayers(-1L);
            }
        }
    }

    /** The screens ask for no permission whose answer starts anything. */
    static void handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
