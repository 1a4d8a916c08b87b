package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function1;

/**
 * Holds the one waypoints store, made by {@link #source} on first request.
 */
public final class StoreHolder extends SingletonHolder<WaypointStore2, Context> {
    public Function1<? super Context, ? extends WaypointStore2> source;

    public StoreHolder() {
        this(new StoreHolder[1]);
    }

    /**
     * The array lets the lambda reach this instance before super returns; self[0] is set right
     * after that.
     */
    private StoreHolder(StoreHolder[] self) {
        // source is read on each creation call, so it must be set before the first request.
        super(context -> self[0].source.invoke(context));
        self[0] = this;
    }

    /** A new, unsaved folder of the given name. */
    public static Waypoint createFolder(Context context, String name) {
        // A folder has no position; 0, 0 only fills the fields.
        Waypoint folder = new Waypoint(0.0, 0.0, System.currentTimeMillis(), name);
        folder.isFolder = true;
        return folder;
    }
}
