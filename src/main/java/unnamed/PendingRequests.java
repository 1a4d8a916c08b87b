package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Requests in flight by key; a request leaves when its task completes. */
public final class PendingRequests {
    public final Map requests = new HashMap();
}
