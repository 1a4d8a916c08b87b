/*
 * A mutable holder for one float, given its starting value by create.
 */
package unnamed;

/** A single float cell. */
public final class FloatCells {
    public float value;

    public static FloatCells create(float value) {
        FloatCells cell = new FloatCells();
        cell.value = value;
        return cell;
    }
}
