package unnamed;

public class IndexInfo {
}
