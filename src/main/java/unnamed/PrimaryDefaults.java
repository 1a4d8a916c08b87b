package unnamed;

/** The primary defaults; reading its companion loads them. */
public final class PrimaryDefaults {
    /**
     * Created during class initialization, on first use of PrimaryDefaults.
     */
    public static final PrimaryDefaultsCompanion companion = new PrimaryDefaultsCompanion();
}
