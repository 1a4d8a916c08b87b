package unnamed;

/** The shared primary default value. */
public final class PrimaryDefaultValue {
    /**
     * Made once when the class loads; every user shares it.
     */
    public static final PrimaryDefaultValue instance = new PrimaryDefaultValue();
}
