package unnamed;

public class WorkDatabase {
}
