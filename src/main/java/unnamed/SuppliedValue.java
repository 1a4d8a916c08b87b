package unnamed;

/** A value a ValueProvider supplies. */
public interface SuppliedValue {
}
