package unnamed;

import java.util.ArrayList;

/** Gathers the shapes loaded for a list. */
public final class ShapeListCollector {
    public final ArrayList<ShapeFile> shapes = new ArrayList<>();

    public void add(ShapeFile shape) {
        // Duplicates are kept: the same file added twice appears twice.
        shapes.add(shape);
    }
}
