package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.List;

/**
 * Resolves a folder path (names from the top) to a folder id through a MapCursorCallback, making
 * the missing folders when create is set; a blank name takes defaultName. A screen's tracker binds
 * the tracking service instead and keeps its binder (handed on to the listener, if any) until stop().
 */
public final class PositionTracker implements ServiceConnection {
    public final MapCursorCallback folders;
    public final boolean create;
    public final String defaultName;

    public PositionTracker(MapCursorCallback folders, boolean create, String defaultName) {
        this.folders = folders;
        this.create = create;
        this.defaultName = defaultName;
    }

    public Context context;
    public Object listener;
    public TripServiceBinder tripService;
    public boolean bound;

    public PositionTracker(Context context, TripServiceListener listener) {
        // folders is null here, so resolveFolder needs the other constructor.
        this(null, false, null);
        this.context = context;
        this.listener = listener;
        Intent intent = new Intent().setClassName(context, "com.miberen.mapapp.TrackingService");
        // bound records whether binding succeeded; stop() unbinds only then, and only once.
        bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Any other binder is ignored and tripService stays null.
        if (binder instanceof TripServiceBinder) {
            tripService = (TripServiceBinder) binder;
            if (listener != null) {
                ((TripServiceListener) listener).onServiceConnected(tripService);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The binding itself remains, so stop() must still be called.
        tripService = null;
    }

    public void stop() {
        if (bound) {
            context.unbindService(this);
            bound = false;
        }
    }

    public Long resolveFolder(List path) {
        // The first name is looked up with parent -1. An empty path returns -1, not null.
        long parentId = -1L;
        for (Object item : path) {
            // Null or whitespace-only names take defaultName. Other names are used untrimmed, so "
            // a" and "a" differ.
            String name = item == null || String.valueOf(item).trim().isEmpty() ? defaultName : String.valueOf(item);
            Long id = folders.findFolder(name, parentId);
            if (id == null) {
                // Without create, the first missing folder ends the walk with null and nothing is
                // made.
                if (!create) {
                    return null;
                }
                // The new folder's id becomes the parent of the next name.
                id = folders.createFolder(name, parentId);
            }
            parentId = id;
        }
        return parentId;
    }

    /** As a banner's visibility tracker: stopped once the banner is destroyed, and its callback dropped. */
    public boolean stopped;
    public Object callback;
}
