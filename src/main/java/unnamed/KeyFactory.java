/*
 * Supplies fresh objects for one fixed kind: kind 1 gives a new TileKey on each get.
 */
package unnamed;

import java.util.function.Supplier;

/**
 * Makes pooled keys, by kind: 1 tile keys.
 */
public final class KeyFactory implements Supplier<Object> {
    public final byte kind;

    public KeyFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 1) {
            return new TileKey();
        }
        // Other kinds fail only when get is called, not at construction.
        throw new IllegalArgumentException("kind " + kind);
    }
}
