package unnamed;

import java.util.Comparator;

/**
 * Orders items by kind: 29 overlays by their z index.
 */
public final class ListComparator implements Comparator<Object> {
    public final byte kind;

    public ListComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        // Both items must be Overlays; lower z index sorts first. Integer.compare avoids overflow
        // from subtracting.
        return Integer.compare(((Overlay) a).getZIndex(), ((Overlay) b).getZIndex());
    }
}
