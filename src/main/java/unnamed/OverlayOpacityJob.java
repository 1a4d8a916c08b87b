/*
 * A coroutine body that writes the opacity into the "opacity" column of the layers row whose _id
 * is the layer's id, through LayerInfoProvider's database, and returns Unit without suspending.
 */
package unnamed;

import android.content.ContentValues;

import com.miberen.mapapp.TiledMapLayer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Stores a tiled overlay's new opacity (0-100) in the layers database; runs off the main thread. */
public final class OverlayOpacityJob implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AbstractMapActivity activity;
    public final TiledMapLayer layer;
    public final float opacity;

    public OverlayOpacityJob(AbstractMapActivity activity, TiledMapLayer layer, float opacity, Continuation<?> completion) {
        this.activity = activity;
        this.layer = layer;
        this.opacity = opacity;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        ContentValues values = new ContentValues();
        values.put("opacity", opacity);
        // No row changes when the layer's id is not in the table, and the count of updated rows is
        // not checked.
        LayerInfoProvider.holder.getInstance(activity).db.update("layers", values, "_id=?", new String[]{String.valueOf(layer.id)});
        return Unit.INSTANCE;
    }
}
