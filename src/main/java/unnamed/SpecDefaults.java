package unnamed;

/** The spring used when nothing else is asked: damping ratio 1, stiffness 1500, no threshold vector. */
public final class SpecDefaults {
    /**
     * A single shared instance, typed Object, so callers must cast it.
     */
    public static final Object DEFAULT = new CompositeAdapter(1.0f, 1500.0f);

    private SpecDefaults() {
    }
}
