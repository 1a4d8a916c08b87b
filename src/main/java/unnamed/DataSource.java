package unnamed;

import java.util.List;

/** Where a list and its detail are loaded from. */
public interface DataSource {
    List<Object> loadList();

    /**
     * The call takes no key; the source decides which detail it returns.
     */
    Object loadDetail();
}
