package unnamed;

import java.util.ArrayList;

/**
 * The search results of one provider, with the distance the engine sorts groups by.
 */
public final class ResultGroup {
    public final String key;
    public final ArrayList items = new ArrayList();
    /**
     * 0 until the engine sets it. Groups are ordered by this value.
     */
    public float distance;

    public ResultGroup(String key) {
        this.key = key;
    }
}
