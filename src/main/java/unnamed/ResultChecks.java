package unnamed;

/**
 * Kotlin's Result checks in resumed coroutines.
 */
public final class ResultChecks {
    private ResultChecks() {
    }

    /** Throws the exception a failed Result value holds. */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
