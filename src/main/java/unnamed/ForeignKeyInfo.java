/*
 * A value object for one foreign key, whose equality, hash and text all use the same five fields.
 * Column lists are compared in order, so the pairing of each columnNames entry with the
 * referenceColumnNames entry at the same position matters.
 */
package unnamed;

import java.util.List;

/** A foreign key: the referenced table, its update and delete actions and the column pairs. */
public final class ForeignKeyInfo {
    public final String referenceTable;
    public final String onDelete;
    public final String onUpdate;
    public final List<String> columnNames;
    public final List<String> referenceColumnNames;

    public ForeignKeyInfo(String referenceTable, String onDelete, String onUpdate, List<String> columnNames, List<String> referenceColumnNames) {
        this.referenceTable = referenceTable;
        this.onDelete = onDelete;
        this.onUpdate = onUpdate;
        this.columnNames = columnNames;
        this.referenceColumnNames = referenceColumnNames;
    }

    @Override
    public boolean equals(Object other) {
        // Any other type, null included, is unequal.
        if (!(other instanceof ForeignKeyInfo)) {
            return false;
        }
        ForeignKeyInfo f = (ForeignKeyInfo) other;
        // Requires all five fields to be non-null, because each one is dereferenced directly.
        return referenceTable.equals(f.referenceTable) && onDelete.equals(f.onDelete) && onUpdate.equals(f.onUpdate)
                && columnNames.equals(f.columnNames) && referenceColumnNames.equals(f.referenceColumnNames);
    }

    @Override
    public int hashCode() {
        // Combines the same five fields that equals compares, with the usual factor of 31, so
        // equal keys always hash alike.
        return (((referenceTable.hashCode() * 31 + onDelete.hashCode()) * 31 + onUpdate.hashCode()) * 31
                + columnNames.hashCode()) * 31 + referenceColumnNames.hashCode();
    }

    @Override
    public String toString() {
        return "ForeignKey{referenceTable='" + referenceTable + "', onDelete='" + onDelete + "', onUpdate='" + onUpdate
                + "', columnNames=" + columnNames + ", referenceColumnNames=" + referenceColumnNames + "}";
    }
}
