/*
 * Holds one parsed layer's values. The three collections are final and start empty, so a reader
 * fills them in place and never replaces them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A layer of a WMTS capabilities document.
 */
public final class LayerInfo {
    public String identifier;
    public String title;
    public String abstractText;
    public StyleInfo style;
    public BoundingBox wgs84BoundingBox;
    public final HashMap<String, DimensionInfo> dimensions = new HashMap<>();
    public final ArrayList<String> tileMatrixSetLinks = new ArrayList<>();
    public final ArrayList<ResourceUrlInfo> resourceUrls = new ArrayList<>();
}
