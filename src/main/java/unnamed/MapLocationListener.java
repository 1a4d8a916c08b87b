package unnamed;

/**
 * Told when the map comes to rest at a zoom level.
 */
public interface MapLocationListener {
    /**
     * Called once the map stops moving, with its zoom level then.
     */
    void onMapIdle(int zoomlevel);
}
