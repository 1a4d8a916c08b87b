package unnamed;

import java.lang.ref.Reference;

/** The shared cached bitmap of the drawer's messages entry (SeparatorItem kind 1), held by reference; null while none is cached. */
public final class p91 {
    /**
     * Static and cleared by the collector at will, so check get() for null before use.
     */
    public static Reference cachedBitmap;

    private p91() {
    }
}
