package unnamed;

/**
 * The result of a function that returns nothing (Kotlin's Unit for Java-written lambdas).
 */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }

    @Override
    public String toString() {
        // Matches Kotlin's Unit text, so printed results look the same.
        return "kotlin.Unit";
    }
}
