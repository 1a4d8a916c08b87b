package unnamed;

public class StoredValue {
}
