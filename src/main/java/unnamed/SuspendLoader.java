package unnamed;

/**
 * Loads a result, or a LoadError (DispatchTask kind 6 gives null for an error).
 */
public interface SuspendLoader {
    /**
     * Gives the result, or a LoadError object in its place.
     */
    Object load();
}
