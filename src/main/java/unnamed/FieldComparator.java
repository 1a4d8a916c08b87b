/*
 * Compares route records by a named numeric extra in ascending order.
 */
package unnamed;

import java.util.Comparator;

/** Orders points by a numeric extra (kind 1: ascending). */
public final class FieldComparator implements Comparator<Object> {
    public final String field;
    public final byte kind;

    public FieldComparator(String field, byte kind) {
        this.field = field;
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return Double.compare(valueOf(a), valueOf(b));
    }

    private double valueOf(Object item) {
        Object value = ((RouteRecord) item).getExtra(field);
        // A missing or non-numeric extra counts as Double.MAX_VALUE, so such records sort after
        // all numeric ones; for example, values 3, absent and 1 order as 1, 3, absent.
        return value instanceof Number ? ((Number) value).doubleValue() : Double.MAX_VALUE;
    }
}
