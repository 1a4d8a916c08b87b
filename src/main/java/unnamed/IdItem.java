package unnamed;

/** A list item known by its id. */
public class IdItem {
    /**
     * Set once at construction.
     */
    public final long id;

    public IdItem(long id) {
        this.id = id;
    }
}
