package unnamed;

public class PgsCueParser {
}
