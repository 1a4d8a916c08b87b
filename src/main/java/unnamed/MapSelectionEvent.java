package unnamed;

/**
 * What the map's overlay dialog picked (ActionDispatcher kind 0): a stored item by id or a POI,
 * acted on only when enabled.
 */
public final class MapSelectionEvent {
    public final boolean enabled;
    public final Long selectedId;
    public final PoiData poi;

    public MapSelectionEvent(boolean enabled, Long selectedId, PoiData poi) {
        this.enabled = enabled;
        this.selectedId = selectedId;
        this.poi = poi;
    }
}
