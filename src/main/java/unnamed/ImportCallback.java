package unnamed;

/**
 * Told about the progress of an import.
 */
public interface ImportCallback {
}
