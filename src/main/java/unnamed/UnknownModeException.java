package unnamed;

/**
 * A layer's storage type that no loader knows.
 */
public final class UnknownModeException extends RuntimeException {
}
