package unnamed;

import java.util.Comparator;

/** Orders layout nodes (by the comparator it wraps). */
public final class NodeComparator implements Comparator<Object> {
    public final Comparator<Object> order;

    @SuppressWarnings("unchecked")
    public NodeComparator(Comparator order) {
        this.order = order;
    }

    @Override
    public int compare(Object a, Object b) {
        // Delegates unchanged, so null handling and consistency are those of order.
        return order.compare(a, b);
    }
}
