/*
 * Two packed sizes are equal only when their raw longs match.
 */
package unnamed;

/** Packed size helpers. */
public final class PackedSizes {
    private PackedSizes() {
    }

    public static boolean equal(long a, long b) {
        return a == b;
    }
}
