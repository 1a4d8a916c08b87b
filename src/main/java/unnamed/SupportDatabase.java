package unnamed;

import android.database.Cursor;

/** A SQLite database as the schema code uses it: run a statement, run a query. */
public abstract class SupportDatabase {
    public abstract void execSql(String sql);

    /**
     * The caller closes the cursor; TableInfo.read does it with try-with-resources.
     */
    public abstract Cursor query(String sql);
}
