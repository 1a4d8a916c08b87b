package unnamed;

/** The state of a piece of the map's work: what it reports and whether it runs now. */
public final class ThreadInfo {
    public final TextResult text;
    /**
     * Whether the work runs now; text is what it reports.
     */
    public final boolean active;

    public ThreadInfo(TextResult text, boolean active) {
        this.text = text;
        this.active = active;
    }
}
