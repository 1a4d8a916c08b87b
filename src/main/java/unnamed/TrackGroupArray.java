/*
 * Immutable list of TrackGroups with value equality. The constructor copies the groups, and when
 * two of them are equal it only logs an error, without throwing. equals compares the length and
 * the list contents, and hashCode caches the list's hash.
 */
package unnamed;

public final class TrackGroupArray  {
    /**
     * Shared instance holding no groups.
     */
    public static final TrackGroupArray EMPTY = new TrackGroupArray();
    public final int length;
    public final ArrayBackedList trackGroups;
    public int hashCodeCache;

    static {
        Integer.toString(0, 36);
    }

    public TrackGroupArray(TrackGroup... trackGroups) {
        this.trackGroups = ListFactory.copyOf(trackGroups);
        this.length = trackGroups.length;
        // Every pair is compared once, so 4 groups need 6 equals calls. Each duplicate pair logs
        // its own error.
        for (int i = 0; i < this.trackGroups.size; i++) {
            for (int j = i + 1; j < this.trackGroups.size; j++) {
                if (((TrackGroup) this.trackGroups.get(i)).equals(this.trackGroups.get(j))) {
                    LogUtil.error("TrackGroupArray", "", new IllegalArgumentException(
                            "Multiple identical TrackGroups added to one TrackGroupArray."));
                }
            }
        }
    }

    public final TrackGroup get(int index) {
        return (TrackGroup) trackGroups.get(index);
    }

    @Override
    public final int hashCode() {
        // Zero means not yet computed, so a list whose real hash is 0 is rehashed on every call,
        // with the same result each time. Concurrent callers can at worst compute the hash twice.
        if (hashCodeCache == 0) {
            hashCodeCache = trackGroups.hashCode();
        }
        return hashCodeCache;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || TrackGroupArray.class != obj.getClass()) {
            return false;
        } else {
            TrackGroupArray other = (TrackGroupArray) obj;
            return this.length == other.length && this.trackGroups.equals(other.trackGroups);
        }
    }
}
