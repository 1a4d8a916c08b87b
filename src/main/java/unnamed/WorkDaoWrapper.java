package unnamed;

/** Writes one kind of work entity (kind: 0 dependencies, 3 work names) into the work database. */
public final class WorkDaoWrapper {
    public final WorkDatabase_Impl database;
    public final byte kind;

    /**
     * Holds only the database. The kind decides which entity the writes go to.
     */
    public WorkDaoWrapper(WorkDatabase_Impl database, byte kind) {
        this.database = database;
        this.kind = kind;
    }
}
