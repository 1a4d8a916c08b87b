package unnamed;

/** A pager's part in nested scrolling. */
public final class PageScrollConnection extends ScrollConnection {
    public final PageScrollState state;

    public PageScrollConnection(PageScrollState state) {
        this.state = state;
    }
}
