package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Finds and makes the folders of an import's folder path in the store it is given (kind 17: the
 * routes database).
 */
public final class MapCursorCallback {
    public final Object target;
    public final Object context;
    public final byte kind;

    public MapCursorCallback(Object target, Object context, byte kind) {
        this.target = target;
        this.context = context;
        this.kind = kind;
    }

    public Long findFolder(String name, long parentId) {
        ArrayList folders = ((RouteDatabase) target).queryRoutes("itemType=1 AND parentId=? AND name=?", null, null,
                new String[]{String.valueOf(parentId), name});
        return folders.isEmpty() ? null : ((RouteRecord) folders.get(0)).id;
    }

    public long createFolder(String name, long parentId) {
        return ((RouteDatabase) target).createFolder((Context) context, name, null, parentId);
    }
}
