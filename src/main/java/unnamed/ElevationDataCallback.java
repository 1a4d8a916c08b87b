package unnamed;

/** Hears that an elevation profile view got its data (valid or not). */
public interface ElevationDataCallback {
    /**
     * Also called for invalid data, so check data.valid before drawing.
     */
    void updateElevationView(ElevationData data);
}
