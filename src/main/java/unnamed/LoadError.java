package unnamed;

/**
 * A failed load's result.
 */
public final class LoadError {
    public final Throwable cause;

    public LoadError(Throwable cause) {
        this.cause = cause;
    }
}
