package unnamed;

import java.util.List;

/** A list of items in folders: the items directly in a folder. */
public interface ChildItemProvider {
    /**
     * Direct children only; items in nested folders need their own queries.
     */
    List queryChildren(long parentId);
}
