package unnamed;

/** Code that must never run was reached. */
public final class UnreachableCodeException extends RuntimeException {
}
