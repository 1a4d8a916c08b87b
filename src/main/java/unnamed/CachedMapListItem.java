package unnamed;

/** A row of the cached maps list: the map, its layer, and the overlay label (null for a base layer). */
public final class CachedMapListItem {
    public final CachedMapInfo map;
    public final ArchiveInfo layer;
    public final String overlayLabel;

    /**
     * The fields are final, so a changed map needs a new item.
     */
    public CachedMapListItem(CachedMapInfo map, ArchiveInfo layer, String overlayLabel) {
        this.map = map;
        this.layer = layer;
        this.overlayLabel = overlayLabel;
    }
}
