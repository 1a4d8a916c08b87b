package unnamed;

import java.util.UUID;

/** The map the server made of an upload: its layer id, bounds, top zoom and tile URL. */
public final class UploadedMapInfo {
    /**
     * All fields are final and set once, so an instance never changes.
     */
    public final UUID layerId;
    public final BoundingBox bounds;
    public final int maxZoom;
    public final String baseUrl;

    public UploadedMapInfo(UUID layerId, BoundingBox bounds, int maxZoom, String baseUrl) {
        this.layerId = layerId;
        this.bounds = bounds;
        this.maxZoom = maxZoom;
        this.baseUrl = baseUrl;
    }
}
