package unnamed;

import com.miberen.mapapp.model.BBox84;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a WMS layer is made from: the service, its version, reference system, layers, styles and
 * image format, the area it covers; and the name, cache folder and overlay flag the user gave. It
 * is stored as the layer row's extra.
 */
public final class WmsLayerConfig {
    public String url;
    public String version;
    public int srsCode;
    public String layers;
    public String styles = "";
    public String imageFormat;
    public String extraArgs;
    /** The WMS name of the (first) layer. */
    public String layerName;
    public BoundingBox tileCache;
    public String label;
    public String cacheName;
    public boolean overlay;

    public String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("url", url).put("version", version).put("srs", srsCode).put("layers", layers).put("styles", styles)
                .put("format", imageFormat).put("layerName", layerName).put("label", label).put("overlay", overlay);
        if (extraArgs != null) {
            json.put("extraArgs", extraArgs);
        }
        if (tileCache != null) {
            json.put("bbox", tileCache.toBboxString());
        }
        return json.toString();
    }

    /** The config as toJson wrote it. */
    public static WmsLayerConfig fromJson(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        WmsLayerConfig config = new WmsLayerConfig();
        config.url = json.getString("url");
        config.version = json.optString("version", "1.1.1");
        config.srsCode = json.getInt("srs");
        config.layers = json.getString("layers");
        config.styles = json.optString("styles", "");
        config.imageFormat = json.getString("format");
        config.layerName = json.optString("layerName", config.layers);
        config.label = json.optString("label", null);
        config.overlay = json.optBoolean("overlay");
        config.extraArgs = json.optString("extraArgs", null);
        if (json.has("bbox")) {
            config.tileCache = BBox84.fromSerializedString(json.getString("bbox"));
        }
        return config;
    }
}
