package unnamed;

/** Lets go of what it holds, or starts over. */
public interface Releasable {
    void release();

    void reset();
}
