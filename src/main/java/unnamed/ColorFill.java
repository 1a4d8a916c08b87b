package unnamed;

/** A fill in one colour (a packed colour, see {@link Colors}). */
public final class ColorFill {
    /**
     * The colour is packed as described in Colors.
     */
    public final long color;

    public ColorFill(long color) {
        this.color = color;
    }
}
