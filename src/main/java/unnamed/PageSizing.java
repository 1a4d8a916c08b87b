package unnamed;

/** How big a pager's pages are. */
public class PageSizing {
    /** Each page fills the pager. */
    public static final PageSizing FILL = new PageSizing();
}
