package unnamed;

/** A row view of a list (a track row is one). */
public interface ItemView {
}
