package unnamed;

/** Builds a configuration from an optional base. */
public final class ConfigBuilder {
    /**
     * May be null when there is no base.
     */
    public final Object base;

    public ConfigBuilder(Object base) {
        this.base = base;
    }
}
