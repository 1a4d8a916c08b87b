package unnamed;

import java.util.List;

/** A store of items in folders. */
public interface DatabaseOwner {
    /**
     * The list is raw, so its element type is up to the implementation.
     */
    List getChildShapes(long folderId);
}
