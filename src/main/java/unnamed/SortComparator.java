package unnamed;

import java.util.Comparator;

/**
 * The comparators of list sorts, merged; kind 16 orders data fields (FieldEntry) by name. Kind 13
 * (the storage folders of MultiCaseSuspendLambda) keeps the given order until its items' type is
 * written.
 */
public final class SortComparator implements Comparator<Object> {
    public final byte kind;

    public SortComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        if (kind == 16) {
            return ((FieldEntry) a).label.compareToIgnoreCase(((FieldEntry) b).label);
        }
        // Every other kind, 13 included, calls all items equal, so a stable sort keeps their given
        // order.
        return 0;
    }
}
