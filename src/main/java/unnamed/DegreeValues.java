package unnamed;

/** The one {@link DegreeValue} the input screens reuse (main thread only). */
public final class DegreeValues {
    private static final DegreeValue SHARED = new DegreeValue();

    private DegreeValues() {
    }

    public static DegreeValue shared() {
        // Always the same instance, so set() overwrites whatever a previous caller left in it.
        return SHARED;
    }
}
