package unnamed;

/** A value a deferred task stores. */
public class StoredValue {
}
