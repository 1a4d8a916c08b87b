/*
 * A SAX handler that builds a WmsCapabilities while the parser streams a GetCapabilities document.
 * startElement opens layers, styles and legends and reads attributes. characters buffers the text.
 * endElement assigns that text to whichever object is open. A stack of layers gives nesting, and
 * the inService and inGetMap flags send the same tag names, such as Name, Title and Format, to
 * different targets.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayDeque;

/**
 * Reads a WMS GetCapabilities document into WmsCapabilities (service, layers, styles, legend URLs,
 * reference systems, GetMap formats).
 */
public final class WmsCapabilitiesHandler extends DefaultHandler {
    public final WmsCapabilities capabilities = new WmsCapabilities();
    /**
     * This is a stack of open Layer elements, with the innermost on top. Names and titles go to
     * the top layer.
     */
    private final ArrayDeque<WmsCapabilities.Layer> layers = new ArrayDeque<>();
    private WmsCapabilities.Style style;
    private WmsCapabilities.LegendUrl legend;
    /**
     * The buffer is cleared at every start and end tag, so an end tag sees only the text since the
     * previous tag.
     */
    private final StringBuilder text = new StringBuilder();
    private boolean inService;
    private boolean inGetMap;

    /**
     * A namespace prefix is dropped, so "wms:Layer" becomes "Layer". localName is used when the
     * parser filled it, otherwise qName.
     */
    private static String nameOf(String localName, String qName) {
        String n = localName != null && !localName.isEmpty() ? localName : qName;
        int colon = n.indexOf(':');
        return colon >= 0 ? n.substring(colon + 1) : n;
    }

    /**
     * A missing or non-numeric size attribute yields 0.
     */
    private static int intOf(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String name = nameOf(localName, qName);
        text.setLength(0);
        switch (name) {
            case "WMS_Capabilities":
            case "WMT_MS_Capabilities":
                // WMS 1.3.0 names the root WMS_Capabilities and 1.1.x names it
                // WMT_MS_Capabilities. Both carry the version attribute.
                capabilities.version = attributes.getValue("version");
                break;
            case "Layer": {
                WmsCapabilities.Layer layer = new WmsCapabilities.Layer();
                WmsCapabilities.Layer parent = layers.peek();
                if (parent != null) {
                    parent.children.add(layer);
                } else if (capabilities.rootLayer == null) {
                    capabilities.rootLayer = layer;
                }
                layers.push(layer);
                break;
            }
            case "Style":
                style = new WmsCapabilities.Style();
                break;
            case "Service":
                inService = true;
                break;
            case "GetMap":
                inGetMap = true;
                break;
            case "LegendURL":
                // A LegendURL outside a Style is ignored, and so are its Format and
                // OnlineResource.
                if (style != null) {
                    legend = new WmsCapabilities.LegendUrl();
                    legend.width = intOf(attributes.getValue("width"));
                    legend.height = intOf(attributes.getValue("height"));
                }
                break;
            case "OnlineResource":
                if (legend != null) {
                    // The href is looked up by the xlink namespace first. For parsers without
                    // namespace processing, it falls back to the prefixed name.
                    String href = attributes.getValue("http://www.w3.org/1999/xlink", "href");
                    legend.url = href != null ? href : attributes.getValue("xlink:href");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String name = nameOf(localName, qName);
        String value = text.toString().trim();
        text.setLength(0);
        WmsCapabilities.Layer layer = layers.peek();
        // Inside Service, every end tag is handled here and then returns. This keeps the service's
        // Name and Title out of the layer tree.
        if (inService) {
            ServiceDetails details = capabilities.details;
            switch (name) {
                case "Service": inService = false; break;
                case "Name": details.name = value; break;
                case "Title": details.title = value; break;
                case "Abstract": details.abstractText = value; break;
                case "Fees": details.fees = value; break;
                case "AccessConstraints": details.constraints = value; break;
                case "ContactElectronicMailAddress": details.contact = value; break;
                default: break;
            }
            return;
        }
        switch (name) {
            case "GetMap":
                inGetMap = false;
                break;
            case "CRS":
            case "SRS":
                // CRS (1.3) and SRS (1.1) values of every layer are pooled into one set.
                capabilities.crs.add(value);
                break;
            case "Layer":
                // Popping on the layer's end makes later Name and Title tags apply to the parent
                // again.
                layers.poll();
                break;
            case "Name":
                // A Name inside an open Style names the style, not the layer.
                if (style != null) {
                    style.name = value;
                } else if (layer != null) {
                    layer.name = value;
                }
                break;
            case "Title":
                // Only the first Title seen while the layer is on top and no style is open is
                // kept. Later titles don't overwrite it.
                if (style == null && layer != null && layer.title == null) {
                    layer.title = value;
                }
                break;
            case "Format":
                // A Format inside a legend sets the legend's format. Inside GetMap, it is added to
                // the map formats. A Format elsewhere is dropped.
                if (legend != null) {
                    legend.format = value;
                } else if (inGetMap) {
                    capabilities.formats.add(value);
                }
                break;
            case "LegendURL":
                // Only the first LegendURL of a style is kept.
                if (style != null && style.legendUrl == null) {
                    style.legendUrl = legend;
                }
                legend = null;
                break;
            case "Style":
                // Only the first Style of a layer is kept. The style is closed either way, so a
                // following Name goes to the layer.
                if (layer != null && layer.style == null) {
                    layer.style = style;
                }
                style = null;
                break;
            default:
                break;
        }
    }
}
