package unnamed;

/** A click on a context menu entry. */
public final class ClickEvent {
    /**
     * The object the click came from, kept as given.
     */
    public final Object source;

    public ClickEvent(Object source) {
        this.source = source;
    }
}
