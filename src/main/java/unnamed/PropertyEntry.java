/*
 * Immutable record pairing an owner reference with a property map and a timestamp; the map
 * reference is stored as passed.
 */
package unnamed;

import java.util.Map;

public final class PropertyEntry {

    public final ObjectRef owner;

    public final Map properties;

    public final long timestamp;

    public PropertyEntry(
            ObjectRef owner,
            Map properties,
            long timestamp
    ) {
        this.owner = owner;
        this.properties = properties;
        this.timestamp = timestamp;
    }

}
