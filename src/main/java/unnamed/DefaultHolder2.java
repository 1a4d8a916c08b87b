package unnamed;

/**
 * Holder for the shared default values.
 */
public interface DefaultHolder2 {

    /**
     * Default instance of {@link DefaultValues}.
     */
    DefaultValues DEFAULT = DefaultValues.INSTANCE;
}
