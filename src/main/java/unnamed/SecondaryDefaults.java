package unnamed;

/** The secondary defaults; reading its companion loads them. */
public final class SecondaryDefaults {
    /**
     * Built when SecondaryDefaults is first initialized, following Java's class-loading rules.
     */
    public static final SecondaryDefaultsCompanion companion = new SecondaryDefaultsCompanion();
}
