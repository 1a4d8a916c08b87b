package unnamed;

import android.content.Context;

/** A layer source that loads a stored layer by its key. */
public interface BaseLayerSource extends LayerSource {
    /**
     * The key names the stored layer; options are handed on untyped.
     */
    Object load(Context context, LayerKey key, Object options);
}
