/*
 * Holds a map data set's id, uuid, name, description, time and type, with value equality, a
 * matching hash and a readable string; dataDesc is the one mutable field and is left out of all
 * three.
 */
package unnamed;

public final class MapDataSetInfo {
    public final long longId;
    public final String uuid;
    public final int type;
    public final long time;
    public final String name;
    public final String description;

    /**
     * The constructor does not set it, so it stays null until assigned.
     */
    public String dataDesc;

    public MapDataSetInfo(long longId, String uuid, String name, String description, long time, int type) {
        this.longId = longId;
        this.uuid = uuid;
        this.type = type;
        this.time = time;
        this.name = name;
        this.description = description;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == (other)) {
            return true;
        } else if (other instanceof MapDataSetInfo) {
            MapDataSetInfo n = (MapDataSetInfo) other;
            // All six fields take part, and the String fields must not be null or this throws
            // NullPointerException; dataDesc is left out.
            return longId == n.longId && uuid.equals(n.uuid) && name.equals(n.name) && description.equals(n.description) && time == n.time && type == n.type;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds in the same six fields that equals compares, passing 31 to each mixing step, so
        // equal objects get equal hashes; type is added last.
        int hash = Long.hashCode(longId) * 31;
        hash = StringFormatter.mixString(hash, 31, uuid);
        hash = StringFormatter.mixString(hash, 31, name);
        hash = StringFormatter.mixString(hash, 31, description);
        hash = StringFormatter.mixLong(hash, 31, time);
        return Integer.hashCode(type) + hash;
    }

    @Override
    public final String toString() {
        // The labels are fixed text: longId prints as "longID=" and description as "desc=".
        StringBuilder sb = new StringBuilder("MapDataSetInfo(longID=");
        sb.append(longId);
        sb.append(", uuid=");
        sb.append(uuid);
        FragmentTransactions.appendFields(sb, ", name=", name, ", desc=", description);
        sb.append(", time=");
        sb.append(time);
        sb.append(", type=");
        return FragmentTransactions.appendAndClose(sb, type, ")");
    }
}
