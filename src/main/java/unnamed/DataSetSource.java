package unnamed;

import java.util.List;

/**
 * A store of map data sets that can be listed by folder.
 */
public interface DataSetSource {
    /**
     * The list is raw, so its element type is up to the implementation.
     */
    List listChildren(long parentId);
}
