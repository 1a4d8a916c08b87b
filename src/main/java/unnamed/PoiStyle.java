package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The points of a route as the map draws them: all of them, thinned at 10, 100, 1000 and 10000
 * metres for the zoom levels, the first and last, and whether they are loading or loaded.
 */
public final class PoiStyle {
    public final List points = new ArrayList();
    public final List reduced10 = new ArrayList();
    public final List reduced100 = new ArrayList();
    public final List reduced1000 = new ArrayList();
    public final List reduced10000 = new ArrayList();
    /**
     * first and last are the route's end points as hit areas; each reduced list holds the points
     * left after thinning at that many metres.
     */
    public PoiHitArea first;
    public PoiHitArea last;
    public boolean loading;
    public boolean loaded;
}
