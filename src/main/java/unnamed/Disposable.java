package unnamed;

/** Something that can be cancelled and cleared. */
public interface Disposable {
    void clear();

    boolean isCancelled();
}
