package unnamed;

/** The state of a pager: its current page and scroll. */
public class PageScrollState {
}
