package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

/**
 * Finds and makes folders in a store; kind 19: the tracks database's folders, kind 17: the routes
 * database's folders. Made with a toolbar, it is where the drawer toggle shows its indicator.
 */
public final class MapCursorCallback implements ToggleDelegate, CursorListener {
    public final Object target;
    public final Object context;
    public final byte kind;

    public MapCursorCallback(Object target, Object context, byte kind) {
        this.target = target;
        this.context = context;
        this.kind = kind;
    }

    public MapCursorCallback(Toolbar toolbar) {
        // Callbacks made with a toolbar serve only the drawer toggle; the folder methods would
        // fail their database cast.
        this(toolbar, null, (byte) 0);
    }

    @Override
    public Context getContext() {
        // The toggle methods cast target to Toolbar, so they need the toolbar constructor.
        return ((Toolbar) target).getContext();
    }

    @Override
    public void setContentDescription(int resId) {
        Toolbar toolbar = (Toolbar) target;
        // Resource id 0 clears the description instead of loading a resource.
        toolbar.setNavigationContentDescription(resId == 0 ? null : toolbar.getContext().getText(resId));
    }

    @Override
    public boolean isNavigationVisible() {
        return true;
    }

    @Override
    public void setActionBarUpIndicator(Drawable indicator, int contentDescRes) {
        ((Toolbar) target).setNavigationIcon(indicator);
        setContentDescription(contentDescRes);
    }

    /** The id of the folder of this name under parentId, or null. */
    public Long findFolder(String name, long parentId) {
        // parentId is bound first, then name, matching the placeholders in order.
        String[] args = new String[]{String.valueOf(parentId), name};
        if (target instanceof RouteDatabase) {
            // itemType=1 selects folders; if names repeat, the first match wins.
            ArrayList folders = ((RouteDatabase) target).queryRoutes("itemType=1 AND parentId=? AND name=?", null, null, args);
            return folders.isEmpty() ? null : ((RouteRecord) folders.get(0)).id;
        }
        // Any target that is not a RouteDatabase is taken as a TrackDatabase.
        ArrayList folders = ((TrackDatabase) target).queryTracks("itemType=1 AND parentId=? AND name=?", args, null);
        return folders.isEmpty() ? null : ((FileNode) folders.get(0)).id;
    }

    public long createFolder(String name, long parentId) {
        if (target instanceof RouteDatabase) {
            // context must be a Context, as passed to the three-argument constructor.
            return ((RouteDatabase) target).createFolder((Context) context, name, null, parentId);
        }
        return ((TrackDatabase) target).createFolder((Context) context, name, null, parentId);
    }

    /** The value the cursor's lookup gave (an archive's info), null until then. */
    public Object value;
}
