package unnamed;

import java.util.List;

/**
 * Turns a folder path from an imported file into the id of its innermost folder, under a root
 * folder named rootName that is made on first use.
 */
public final class FolderPathResolver {
    public final PreviewArgs folders;
    public final boolean create;
    public final String rootName;
    private long rootId = -1L;

    public FolderPathResolver(PreviewArgs folders, boolean create, String rootName) {
        this.folders = folders;
        this.create = create;
        this.rootName = rootName;
    }

    /** null when a folder is missing and none may be made. */
    public Long resolve(List path) {
        // The root is looked up once and then cached; if the lookup fails (-1), it is retried on
        // the next call.
        if (rootId == -1L) {
            rootId = folders.folderId(rootName, 0L, create);
            if (rootId == -1L) {
                return null;
            }
        }
        long parent = rootId;
        // Each name is looked up under the folder before it, e.g. ["A","B"] gives B inside A
        // inside rootName. An empty path gives the root's id.
        for (Object name : path) {
            parent = folders.folderId(String.valueOf(name), parent, create);
            if (parent == -1L) {
                return null;
            }
        }
        return parent;
    }
}
