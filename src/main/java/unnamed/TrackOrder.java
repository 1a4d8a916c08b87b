/*
 * Compares two FileNode tracks for export: kind 0 by name ignoring case, any other kind by time
 * ascending.
 */
package unnamed;

import java.util.Comparator;

/** Orders tracks (FileNode) for export: kind 0 by name, kind 1 by time. */
public final class TrackOrder implements Comparator {
    public final TrackDatabase database;
    public final byte kind;

    public TrackOrder(TrackDatabase database, byte kind) {
        this.database = database;
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        FileNode first = (FileNode) a;
        FileNode second = (FileNode) b;
        if (kind == 0) {
            // String.valueOf turns a null name into the text "null", so it sorts as that word
            // instead of throwing.
            return String.valueOf(first.name).compareToIgnoreCase(String.valueOf(second.name));
        }
        // Long.compare avoids the overflow that subtracting the two times could give.
        return Long.compare(first.time, second.time);
    }
}
