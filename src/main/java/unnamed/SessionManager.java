package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Sessions by key: sessionKeys maps a key to its SessionKey, sessions a SessionKey to the session
 * open under it.
 */
public abstract class SessionManager {
    public final Map sessionKeys = new HashMap();
    /**
     * Keyed by the SessionKey taken from sessionKeys, not by the raw key, so a lookup goes through
     * both maps.
     */
    public final Map sessions = new HashMap();

    public abstract Session openSession(Object key);

    public abstract void closeSession(Object key);

    public abstract void detachSession(ActiveSession session, boolean close);
}
