package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.miberen.sovietmaps.free.R;

/**
 * Shows a layer's annotation; "don't show again" stores false under the layer's key in the
 * "annotations" preferences, which the map reads before showing it.
 */
public final class AnnotationHelper {
    private AnnotationHelper() {
    }

    public static void showAnnotation(Activity activity, String title, LayerAnnotation annotation, String key) {
        // OK only closes the dialog. Only "don't show again" writes the preference.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(annotation.text)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(R.string.dont_show_again, (d, w) ->
                        activity.getSharedPreferences("annotations", 0).edit().putBoolean(key, false).apply())
                .show();
    }
}
