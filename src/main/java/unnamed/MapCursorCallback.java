package unnamed;

import android.content.Context;

import java.util.ArrayList;

/** Finds and makes folders in a store; kind 19: the tracks database's folders. */
public final class MapCursorCallback {
    public final Object target;
    public final Object context;
    public final byte kind;

    public MapCursorCallback(Object target, Object context, byte kind) {
        this.target = target;
        this.context = context;
        this.kind = kind;
    }

    /** The id of the folder of this name under parentId, or null. */
    public Long findFolder(String name, long parentId) {
        ArrayList folders = ((TrackDatabase) target).queryTracks("itemType=1 AND parentId=? AND name=?",
                new String[]{String.valueOf(parentId), name}, null);
        return folders.isEmpty() ? null : ((FileNode) folders.get(0)).id;
    }

    public long createFolder(String name, long parentId) {
        return ((TrackDatabase) target).createFolder((Context) context, name, null, parentId);
    }
}
