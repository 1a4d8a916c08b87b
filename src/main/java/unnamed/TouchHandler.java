package unnamed;

/** A role type of the merged TaggedHolder; it declares no members. */
public interface TouchHandler {
}
