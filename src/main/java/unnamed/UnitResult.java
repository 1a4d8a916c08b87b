package unnamed;

/**
 * The result of a function that returns nothing (Kotlin's Unit for Java-written lambdas).
 */
public final class UnitResult {
    public static final UnitResult INSTANCE = new UnitResult();

    private UnitResult() {
    }

    @Override
    public String toString() {
        // Prints the same text as Kotlin's Unit, so logs read alike.
        return "kotlin.Unit";
    }
}
