package unnamed;

/** An element of an ItemVector. */
public interface VectorItem {
}
