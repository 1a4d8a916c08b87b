package unnamed;

public class TableInfo {
}
