/*
 * invoke rewrites the built-in layer rows on the coroutine's own thread, then posts the list
 * reload and a toast to the UI thread. The constructor also takes a cache root, a continuation and
 * a kind, but it does not keep them.
 */
package unnamed;

import android.widget.Toast;

import com.miberen.mapapp.ManageLayersListFragmentActivity;
import com.miberen.sovietmaps.free.R;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Resets the layers (kind 25): the built-in layers' rows are written anew by the app's specifics,
 * then the manage-layers list is reloaded on the main thread.
 */
public final class ResetLayersBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final ManageLayersListFragmentActivity activity;
    private final LayerFactory layers;

    public ResetLayersBlock(ManageLayersListFragmentActivity activity, LayerFactory layers, File cacheRoot,
            Continuation<?> continuation, byte kind) {
        this.activity = activity;
        this.layers = layers;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // The database comes through the layer factory's provider, so the rows land in the store
        // the list reads.
        AppUtils.getSpecifics(activity).populateLayers(activity, layers.provider.db, true);
        // Views may only be touched on the UI thread, so the reload and toast are posted there
        // after the rows are written.
        activity.runOnUiThread(() -> {
            // With no list fragment attached, only the toast shows.
            if (activity.listFragment != null) {
                activity.listFragment.loadLayers(-1L);
            }
            Toast.makeText(activity, R.string.changes_saved, Toast.LENGTH_SHORT).show();
        });
        return Unit.INSTANCE;
    }
}
