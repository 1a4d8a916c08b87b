/*
 * Attaches one exception as suppressed by another, but skips it when both are the same object,
 * which Throwable.addSuppressed rejects.
 */
package unnamed;

/** Exception helpers. */
public final class ExceptionHelper {
    private ExceptionHelper() {
    }

    public static void addSuppressed(Throwable target, Throwable suppressed) {
        if (target != suppressed) {
            target.addSuppressed(suppressed);
        }
    }
}
