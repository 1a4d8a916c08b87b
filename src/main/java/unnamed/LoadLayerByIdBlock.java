/*
 * A coroutine block that queries the layers table for the single row with the given id, using
 * LoadLayersBlock's column set and reader. It then posts to the list's RecyclerView so the adapter
 * replaces that row on the main thread. If no row matches, the adapter receives null for that id.
 */
package unnamed;

import android.database.Cursor;

import com.miberen.mapapp.ManageLayersListFragment;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Reads one layer row again and puts it in place in the list (after its details changed).
 */
public final class LoadLayerByIdBlock implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final ManageLayersListFragment fragment;
    private final long layerId;

    public LoadLayerByIdBlock(ManageLayersListFragment fragment, long layerId, Continuation<?> continuation, byte kind) {
        this.fragment = fragment;
        this.layerId = layerId;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        LoadLayersBlock.LayerRow row = null;
        // try-with-resources closes the cursor before the post, so only the LayerRow leaves this
        // thread.
        try (Cursor c = LayerInfoProvider.holder.get(fragment.requireContext()).db.query("layers", LoadLayersBlock.COLUMNS,
                "_id=?", new String[]{Long.toString(layerId)}, null, null, null)) {
            if (c.moveToFirst()) {
                row = LoadLayersBlock.read(c);
            }
        }
        final LoadLayersBlock.LayerRow found = row;
        fragment.recyclerView.post(() -> {
            // This check skips the update when the list has not yet been given its
            // LayerListAdapter.
            if (fragment.recyclerView.getAdapter() instanceof LayerListAdapter) {
                ((LayerListAdapter) fragment.recyclerView.getAdapter()).replace(layerId, found);
            }
        });
        return kotlin.Unit.INSTANCE;
    }
}
