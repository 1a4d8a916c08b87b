package unnamed;

/** A navigation destination of an adaptive scaffold: the pane it shows. */
public final class PaneDestination {
    public final PaneRole pane;

    public PaneDestination(PaneRole pane) {
        this.pane = pane;
    }
}
