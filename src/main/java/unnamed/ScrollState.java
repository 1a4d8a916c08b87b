package unnamed;

/**
 * A scratch array, by kind: 16 the nine values of a matrix.
 */
public final class ScrollState {
    public final Object values;

    public ScrollState(byte kind) {
        this.values = new float[9];
    }
}
