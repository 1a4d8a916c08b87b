package unnamed;

/** Modifier helpers of the composer. */
public final class ModifierUtils {
    private ModifierUtils() {
    }

    /** The modifier as a node takes it: its elements are plain values, so it is used as it is. */
    public static Modifier resolve(Composer composer, Modifier modifier) {
        return modifier;
    }
}
