package unnamed;

/** A role type of the merged holders; it declares no members. */
public interface Provider {
}
