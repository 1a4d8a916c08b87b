package unnamed;

import android.content.Context;

/** What the shapes are made with: the context, and kind 0 for lines, 1 for polygons. */
public final class GeometryFactory {
    public final Context context;
    public final byte kind;

    /**
     * The context is kept as given, not swapped for the application context.
     */
    public GeometryFactory(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }
}
