package unnamed;

import java.util.HashMap;

/** One shape of a shape file, with its id, title, description and other properties. */
public abstract class Feature {
    public final long id;
    public String title;
    public String description;
    public HashMap<String, String> properties;
    public ShapeFile shape;
    public final BoundingBox bounds = new BoundingBox();

    protected Feature(long id) {
        this.id = id;
    }
}
