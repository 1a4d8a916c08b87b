/*
 * Cancels one work item by id inside a store transaction, then reschedules with the database's
 * config and schedulers.
 */
package unnamed;

import java.util.UUID;

public final class WorkDeleteAction extends WorkAction {

    public final WorkDatabase database;
    public final UUID workId;

    public WorkDeleteAction(WorkDatabase database, UUID uuid) {
        this.database = database;
        this.workId = uuid;
    }

    @Override
    public final void runInternal() {
        WorkDatabase db = this.database;
        WorkStore store = db.store;
        store.beginTransaction();
        try {
            WorkAction.cancel(db, this.workId.toString());
            // Reached only if cancel returned normally; otherwise endTransaction runs without
            // success and the exception skips the rescheduling.
            store.setTransactionSuccessful();
        } finally {
            store.endTransaction();
        }
        SchedulerUtil.schedule(db.config, db.store, db.schedulers);
    }
}
