package unnamed;

/** How a pane of an adaptive scaffold is shown. */
public class PaneValue {
    /**
     * equals isn't overridden, so a new PaneValue("Hidden") is not equal to HIDDEN. Compare
     * against this instance.
     */
    public static final PaneValue HIDDEN = new PaneValue("Hidden");

    public final String name;

    public PaneValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
