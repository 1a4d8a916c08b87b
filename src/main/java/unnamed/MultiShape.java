package unnamed;

import java.util.ArrayList;

/** Several polygons under one id; bounds holds them all. */
public final class MultiShape extends Feature {
    public final ArrayList<PolygonShape> polygons = new ArrayList<>();
    /** Extra bounds the shape must also cover; empty unless set. */
    public final BoundingBox origin = new BoundingBox();

    public MultiShape(long id) {
        super(id);
    }
}
