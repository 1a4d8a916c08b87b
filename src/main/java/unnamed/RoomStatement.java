/*
 * Holds a query's SQL with its string arguments; the bind calls fill slots by 1-based index into
 * args, which is sized at creation, and release does nothing.
 */
package unnamed;

/** A query with its bound arguments, numbered from 1 as in SQL. */
public final class RoomStatement {
    public final String sql;
    public final String[] args;

    private RoomStatement(int argumentCount, String sql) {
        this.sql = sql;
        this.args = new String[argumentCount];
    }

    public static RoomStatement acquire(int argumentCount, String sql) {
        return new RoomStatement(argumentCount, sql);
    }

    public void bindNull(int index) {
        // SQL index 1 goes to args[0], so an index of 0 or above argumentCount throws
        // ArrayIndexOutOfBoundsException.
        args[index - 1] = null;
    }

    public void bindString(int index, String value) {
        args[index - 1] = value;
    }

    public void release() {
    }
}
