package unnamed;

/** One filter an item list offers: the category it keeps (null keeps all). */
public final class FilterItem {
    /**
     * Null keeps every category; any other value keeps only that one.
     */
    public final String category;

    public FilterItem(String category) {
        this.category = category;
    }
}
