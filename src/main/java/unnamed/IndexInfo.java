/*
 * Holds one index's name, columns and uniqueness and compares them by value, so equal descriptions
 * also hash alike.
 */
package unnamed;

import java.util.List;

/** An index: its name, columns and whether it is unique. */
public final class IndexInfo {
    public final String name;
    public final List<String> columns;
    public final boolean unique;

    public IndexInfo(String name, List<String> columns, boolean unique) {
        this.name = name;
        this.columns = columns;
        this.unique = unique;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof IndexInfo)) {
            return false;
        }
        IndexInfo i = (IndexInfo) other;
        // Column order counts, since list equality is ordered.
        return unique == i.unique && name.equals(i.name) && columns.equals(i.columns);
    }

    @Override
    public int hashCode() {
        // The unique flag adds 1 before the last multiply by 31, so otherwise equal indexes differ
        // in hash by exactly 31.
        return (name.hashCode() * 31 + (unique ? 1 : 0)) * 31 + columns.hashCode();
    }

    @Override
    public String toString() {
        return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + "}";
    }
}
