package unnamed;

import android.content.Context;

/** Holds one instance made from a Context; bindToLayer opens the layers database (built-in layers on a new one). */
public class LayerBinder<T> extends SingletonHolder<T, Context> {
    public LayerBinder(kotlin.jvm.functions.Function1<? super Context, ? extends T> creator) {
        super(creator);
    }

    public static LayerInfoProvider bindToLayer(Context ctx) {
        // Goes through LayerInfoProvider.holder, so every caller shares its one instance.
        return LayerInfoProvider.holder.getInstance(ctx);
    }
}
