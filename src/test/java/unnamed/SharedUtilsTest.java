/*
 * Tests how a message dialog reports back to its host activity, how the cache root is chosen from
 * preferences, and the JSON and compression helpers. HostActivity implements FragmentCallbacks and
 * records what the dialog reports. show builds the dialog from its argument bundle, shows it, and
 * idles the main looper so the fragment is attached and its dialog exists.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SharedUtilsTest {
    public static class HostActivity extends FragmentActivity implements FragmentCallbacks {
        /**
         * -1 marks a callback that has not been received.
         */
        int resultAction = -1;
        Intent resultData;
        int dismissedAction = -1;

        @Override
        public void onDialogResult(int action, Intent data) {
            resultAction = action;
            resultData = data;
        }

        @Override
        public void onDialogDismissed(int action) {
            dismissedAction = action;
        }
    }

    private static AlertDialog show(HostActivity activity, int action, Intent returnData) {
        MessageDialogFragment dialog = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("msg", "Delete?");
        args.putInt("action", action);
        args.putParcelable("returnData", returnData);
        dialog.setArguments(args);
        DialogUtils.show(activity, dialog, "dialog");
        // Without idling, the fragment transaction has not run and the dialog would not yet be
        // created to click.
        ShadowLooper.idleMainLooper();
        return (AlertDialog) dialog.getDialog();
    }

    @Test
    public void messageDialogHandsItsActionBackToTheHost() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        Intent data = new Intent().putExtra("route_id", 5L);
        show(activity, 9, data).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(9, activity.resultAction);
        assertEquals(5L, activity.resultData.getLongExtra("route_id", 0));

        // Cancelling instead of confirming reports only the dismissal, so resultAction keeps the 9
        // from the first dialog.
        show(activity, 7, null).cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(7, activity.dismissedAction);
        assertEquals(9, activity.resultAction);
    }

    @Test
    public void cacheRootIsTheChosenFolderElseTheAppFolder() {
        // Built but not set up; only the activity as a context is needed.
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).get();
        assertEquals(activity.getExternalFilesDir(null), AppUtils.getCacheRoot(activity));
        // commit writes synchronously, so the next lookup already sees the chosen folder.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("sdcard.cache.root", "/sdcard/maps").commit();
        assertEquals(new File("/sdcard/maps"), AppUtils.getCacheRoot(activity));
    }

    @Test
    public void addressAndShapeTextsSurviveTheirHelpers() throws Exception {
        JSONObject props = new JSONObject("{\"street\":\"Main St\",\"housenumber\":\" \",\"city\":\"Riga\",\"country\":null}");
        // The housenumber value is a single space and is skipped, so no separator follows "Main
        // St".
        assertEquals("Main St", CoroutineScopes.joinFields(props, new String[]{"street", "housenumber"}, " "));
        // district is absent and country is JSON null, so only city contributes.
        assertEquals("Riga", CoroutineScopes.joinFields(props, new String[]{"district", "city", "country"}, ", "));

        byte[] json = "{\"type\":\"FeatureCollection\"}".getBytes(StandardCharsets.UTF_8);
        // Compressing and then decompressing must give back the original UTF-8 bytes.
        assertEquals(new String(json, StandardCharsets.UTF_8),
                new String(MathUtils.decompress(MathUtils.compress(json)), StandardCharsets.UTF_8));
        // A JSON null yields null, not the string "null".
        assertNull(ViewModelScopes.getStringOrNull("country", props));
    }
}
