package unnamed;

/** How each pane of an adaptive scaffold is shown, and the pane of the current destination. */
public final class ScaffoldPaneValues {
    public final PaneValue primary;
    public final PaneValue secondary;
    public final PaneValue tertiary;
    public final PaneRole current;

    public ScaffoldPaneValues(PaneValue primary, PaneValue secondary, PaneValue tertiary, PaneRole current) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.current = current;
    }

    public PaneValue valueFor(PaneRole role) {
        // A null role makes the switch throw NullPointerException.
        switch (role) {
            case Primary:
                return primary;
            case Secondary:
                return secondary;
            // Every role other than Primary and Secondary gets the tertiary value.
            default:
                return tertiary;
        }
    }
}
