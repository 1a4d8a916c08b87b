package unnamed;

import java.util.ArrayList;

/**
 * Reads rows of the layers table.
 */
public interface LayerInfoSource {
    /**
     * In LayerInfoDao, a null where clause reads every row.
     */
    ArrayList<ListItem> query(String where, String[] args, String orderBy);
}
