package unnamed;

/** The path command that closes the current figure (Z). */
public final class Close {
    /**
     * The command carries no data, so one instance serves every path.
     */
    public static final Close INSTANCE = new Close();

    private Close() {
    }
}
