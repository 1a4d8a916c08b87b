/*
 * Forwards statements to execSQL and queries to rawQuery with no bind arguments, so any values
 * must already be written into the SQL text.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** The framework's SQLite database behind the schema code. */
public class SqliteDb extends SupportDatabase {
    public final SQLiteDatabase database;

    public SqliteDb(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public void execSql(String sql) {
        database.execSQL(sql);
    }

    @Override
    public Cursor query(String sql) {
        return database.rawQuery(sql, null);
    }
}
