package unnamed;

import java.util.Locale;

/**
 * A table column: its position in the primary key (0 when not in it), name, declared type,
 * default value and whether it may be null. Columns compare by name, key position, nullability and
 * type affinity.
 */
public final class ColumnInfo {
    public final int primaryKeyPosition;
    public final String name;
    public final String type;
    public final String defaultValue;
    public final boolean notNull;
    public final int createdFrom;
    public final int affinity;

    public ColumnInfo(int primaryKeyPosition, String name, String type, String defaultValue, boolean notNull, int createdFrom) {
        this.primaryKeyPosition = primaryKeyPosition;
        this.name = name;
        this.type = type;
        this.defaultValue = defaultValue;
        this.notNull = notNull;
        this.createdFrom = createdFrom;
        // Computed once here, because equals and hashCode compare affinity rather than the type
        // text.
        this.affinity = affinityOf(type);
    }

    /** SQLite's type affinity rules: 3 INTEGER, 2 TEXT, 5 BLOB, 4 REAL, 1 NUMERIC. */
    static int affinityOf(String type) {
        // A column with no declared type gets BLOB affinity.
        if (type == null) {
            return 5;
        }
        // Locale.US keeps the check independent of the user's locale, for example Turkish casing
        // of "int".
        String t = type.toUpperCase(Locale.US);
        // The order of the checks matters: "INT" is tested first, so "FLOATING POINT" becomes
        // INTEGER.
        if (t.contains("INT")) {
            return 3;
        }
        // For example, "VARCHAR(20)" gives 2, "DOUBLE" gives 4 and "DECIMAL" falls through to 1.
        if (t.contains("CHAR") || t.contains("CLOB") || t.contains("TEXT")) {
            return 2;
        }
        if (t.contains("BLOB")) {
            return 5;
        }
        if (t.contains("REAL") || t.contains("FLOA") || t.contains("DOUB")) {
            return 4;
        }
        return 1;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ColumnInfo)) {
            return false;
        }
        ColumnInfo c = (ColumnInfo) other;
        // The type text, the default value and createdFrom are not compared, so "VARCHAR" equals
        // "TEXT".
        return primaryKeyPosition == c.primaryKeyPosition && name.equals(c.name) && notNull == c.notNull && affinity == c.affinity;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals; 1231 and 1237 are the values of Boolean.hashCode.
        return ((name.hashCode() * 31 + affinity) * 31 + (notNull ? 1231 : 1237)) * 31 + primaryKeyPosition;
    }

    @Override
    public String toString() {
        return "Column{name='" + name + "', type='" + type + "', affinity='" + affinity + "', notNull=" + notNull
                + ", primaryKeyPosition=" + primaryKeyPosition + ", defaultValue='" + defaultValue + "'}";
    }
}
