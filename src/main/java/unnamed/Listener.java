package unnamed;

/** A listener role of the merged holders (each implementer's methods belong to its own role). */
public interface Listener {
}
