package unnamed;

/** The shared secondary default value. */
public final class SecondaryDefaultValue {
    /**
     * Made once when the class loads; this is the shared value to use.
     */
    public static final SecondaryDefaultValue instance = new SecondaryDefaultValue();
}
