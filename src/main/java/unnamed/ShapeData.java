package unnamed;

import java.io.Serializable;
import java.util.HashMap;

/** One shape's point data: where it is, from which source, its properties and its weight. */
public final class ShapeData implements Serializable {
    public String provider;
    public double latitude;
    public double longitude;
    /**
     * Starts empty rather than null, so callers can add properties at once.
     */
    public HashMap<String, String> properties = new HashMap<>();
    public float weight;

    public ShapeData() {
    }
}
