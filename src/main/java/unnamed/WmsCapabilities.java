package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * What a WMS server's GetCapabilities document says: its version, the layer tree and each layer's
 * first style with its legend graphic. The url is the one the document was requested from.
 */
public final class WmsCapabilities {
    public String url;
    public String version;
    public Layer rootLayer;
    public final ServiceDetails details = new ServiceDetails();
    /** The reference systems the layers are offered in (such as "EPSG:3857"). */
    public final HashSet<String> crs = new HashSet<>();
    /** The image formats GetMap answers in. */
    public final List<String> formats = new ArrayList<>();

    /**
     * The EPSG codes of the offered reference systems that WMS tiles can be built in: web mercator
     * (3857, 900913) and geographic (4326, CRS:84).
     */
    public HashSet<Integer> getProjections() {
        HashSet<Integer> codes = new HashSet<>();
        for (String c : crs) {
            // Folded with the root locale, so "epsg:3857" matches too. Codes other than these four
            // are dropped.
            String code = c.toUpperCase(java.util.Locale.ROOT);
            // 900913 is the older code for the same web mercator, and CRS:84 is WGS84 with
            // longitude first. So each pair maps to one code.
            if (code.equals("EPSG:3857") || code.equals("EPSG:900913")) {
                codes.add(3857);
            } else if (code.equals("EPSG:4326") || code.equals("CRS:84")) {
                codes.add(4326);
            }
        }
        return codes;
    }

    /** The capabilities of the WMS service at the url (GetCapabilities added when missing). */
    public static WmsCapabilities forService(String serviceUrl) {
        return AdRequestHelper.fetchCapabilities(null, serviceUrl);
    }

    /** A layer: its name (null for a group without one), title, children and first style. */
    public static final class Layer {
        public String name;
        public String title;
        public Style style;
        public final List<Layer> children = new ArrayList<>();

        /** This layer or the first layer below it with the name. */
        public Layer findLayer(String layerName) {
            // A null name never matches, not even a nameless group, so the search falls through to
            // the children.
            if (layerName != null && layerName.equals(name)) {
                return this;
            }
            // Depth-first in document order, so the first match wins when names repeat.
            for (Layer child : children) {
                Layer found = child.findLayer(layerName);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
    }

    /** A layer style and its legend graphic. */
    public static final class Style {
        public String name;
        public LegendUrl legendUrl;
    }

    /** Where a legend graphic is, its format and size in pixels. */
    public static final class LegendUrl {
        public String url;
        public String format;
        public int width;
        public int height;
    }
}
