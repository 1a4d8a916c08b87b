package unnamed;

public class SchemaResult {
}
