package unnamed;

/** The elevation values a chart shows, from a track's elevation profile. */
public final class ElevationSeries {
    public final ElevationData data;

    /**
     * The data is kept by reference, so later changes to it show through.
     */
    public ElevationSeries(ElevationData data) {
        this.data = data;
    }
}
