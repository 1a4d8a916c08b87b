package unnamed;

import java.util.List;

/** Takes a loaded list. */
public interface ListTarget {
    /**
     * Receives the whole list at once, as ListLoader hands it over.
     */
    void onListLoaded(List<Object> items);
}
