/*
 * Holds a single TileProvider reference, set once at construction.
 */
package unnamed;

import de.miberen.tilemapview.TileProvider;

public final class ProviderWrapper {
    public final TileProvider provider;

    public ProviderWrapper(TileProvider provider) {
        this.provider = provider;
    }
}
