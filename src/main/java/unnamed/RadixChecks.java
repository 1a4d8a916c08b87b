/*
 * Throws IllegalArgumentException for any radix outside Character.MIN_RADIX..MAX_RADIX (2..36),
 * e.g. 1 or 37, and returns silently otherwise.
 */
package unnamed;

/** Checks a radix for Integer.toString. */
public final class RadixChecks {
    private RadixChecks() {
    }

    public static void checkRadix(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + Character.MIN_RADIX + ".." + Character.MAX_RADIX);
        }
    }
}
