package unnamed;

/** An item that may carry a shape; sorted by that shape's weight. */
public class ShapeHolder {
    public ShapeData shape;

    /**
     * The shape may be null for items that carry none.
     */
    public ShapeHolder(ShapeData shape) {
        this.shape = shape;
    }
}
