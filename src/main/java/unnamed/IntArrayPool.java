package unnamed;

import java.util.ArrayDeque;

/** Int arrays kept for reuse, at most maxSize of them. */
public final class IntArrayPool {
    public final int maxSize;
    /**
     * The deque doesn't cap its own size; maxSize is the limit to keep.
     */
    public final ArrayDeque<int[]> arrays = new ArrayDeque<>();

    public IntArrayPool(int maxSize) {
        this.maxSize = maxSize;
    }
}
