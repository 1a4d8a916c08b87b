package unnamed;

/** Statistics of a tracking session; active while the session runs. */
public final class SessionStats {
    public boolean active;
}
