package unnamed;

import android.content.Context;

/**
 * An entry of a layer's legend as the layer supplies it.
 */
public abstract class LegendEntry {
    /** The entry's text, or null. */
    public abstract String getText(Context context);
}
