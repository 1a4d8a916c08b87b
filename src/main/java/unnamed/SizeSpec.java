package unnamed;

/** A width and a height, each in pixels or left open. */
public final class SizeSpec {
    /**
     * Both sides are stored as given; the constructor checks neither for null.
     */
    public final Dimension width;
    public final Dimension height;

    public SizeSpec(Dimension width, Dimension height) {
        this.width = width;
        this.height = height;
    }
}
