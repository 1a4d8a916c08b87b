package unnamed;

import java.util.List;

/**
 * Resolves a folder path (names from the top) to a folder id through a MapCursorCallback, making
 * the missing folders when create is set; a blank name takes defaultName.
 */
public final class PositionTracker {
    public final MapCursorCallback folders;
    public final boolean create;
    public final String defaultName;

    public PositionTracker(MapCursorCallback folders, boolean create, String defaultName) {
        this.folders = folders;
        this.create = create;
        this.defaultName = defaultName;
    }

    public Long resolveFolder(List path) {
        long parentId = -1L;
        for (Object item : path) {
            String name = item == null || String.valueOf(item).trim().isEmpty() ? defaultName : String.valueOf(item);
            Long id = folders.findFolder(name, parentId);
            if (id == null) {
                if (!create) {
                    return null;
                }
                id = folders.createFolder(name, parentId);
            }
            parentId = id;
        }
        return parentId;
    }
}
