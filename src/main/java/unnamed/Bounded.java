package unnamed;

/** Something laid out with bounds; the layout comparators order by them. */
public interface Bounded {
    /**
     * The comparators read these, so they should not change while a sort is running.
     */
    Bounds bounds();
}
