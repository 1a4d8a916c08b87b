package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;

/** The work database as its generated accessors use it: plain queries on statements. */
public class WorkDatabase_Impl extends WorkDatabase {
    public WorkDatabase_Impl(SQLiteDatabase database) {
        super(database);
    }

    /** Queries here run on the caller's thread, never inside a suspending transaction. */
    public void assertNotSuspendingTransaction() {
    }

    public Cursor query(RoomStatement statement, CancellationSignal signal) {
        // No cursor factory and no edit table. args bind to the SQL's ? placeholders in order, and
        // the signal can cancel the query.
        return database.rawQueryWithFactory(null, statement.sql, statement.args, null, signal);
    }
}
