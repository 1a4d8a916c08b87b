package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Extra search providers an edition brings; the engine accepts none (any entry fails). */
public final class ProviderList {
    /**
     * Starts empty; callers add to it directly.
     */
    public final List entries = new ArrayList();
}
