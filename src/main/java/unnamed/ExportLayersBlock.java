package unnamed;

import android.app.Activity;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Exports the layers (kind 18): a copy of layers.db goes to the app's external files directory,
 * and a toast names where (or the error).
 */
public final class ExportLayersBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final Activity activity;

    /**
     * continuation and kind are not kept.
     */
    public ExportLayersBlock(Activity activity, Continuation<?> continuation, byte kind) {
        this.activity = activity;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        String message;
        try {
            // getExternalFilesDir may return null when external storage isn't mounted.
            File copy = AppUtils.copyFileToDir(activity.getDatabasePath("layers.db"), activity.getExternalFilesDir(null));
            message = copy.getAbsolutePath();
        } catch (IOException e) {
            // Only an IOException is caught; the toast then shows its message instead of a path.
            message = e.getLocalizedMessage();
        }
        // The lambda needs an effectively final copy.
        final String text = message;
        // Toasts must be shown on the main thread, and this block may run on another.
        activity.runOnUiThread(() -> Toast.makeText(activity, text, Toast.LENGTH_LONG).show());
        return Unit.INSTANCE;
    }
}
