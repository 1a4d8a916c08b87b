package unnamed;

import java.io.IOException;

/** Answers what a map layer shows at a point (a WMS GetFeatureInfo query); null for nothing there. */
public interface FeatureInfoProvider {
    /**
     * Blocks on the network, so it must be called off the main thread.
     */
    DataFeatureInfo query(GeoPoint2 point, int zoom) throws IOException;
}
