package unnamed;

public class SqliteDb {
}
