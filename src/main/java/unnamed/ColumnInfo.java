package unnamed;

public class ColumnInfo {
}
