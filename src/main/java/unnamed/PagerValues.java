package unnamed;

/** Where a pager snaps a page, and its default page size. */
public class PagerValues {
    /**
     * The same instance as PageSizing.FILL, so identity checks against either one match.
     */
    public static final PageSizing DEFAULT_PAGE_SIZE = PageSizing.FILL;
    public static final PagerValues DEFAULT_SNAP_POSITION = new PagerValues();
}
