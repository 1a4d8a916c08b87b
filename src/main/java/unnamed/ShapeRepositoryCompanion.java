package unnamed;

import android.content.Context;

/** ShapeRepository's static part: stores a file read elsewhere as a new shape. */
public final class ShapeRepositoryCompanion {
    public static final ShapeRepositoryCompanion INSTANCE = new ShapeRepositoryCompanion();

    /** Saves the file's features as a new shape named by its first titled feature; returns the row id. */
    public static long load(Context context, ShapeFile shapeFile) {
        String name = null;
        // The first feature with a non-null title names the shape; later titles are ignored.
        for (Feature feature : shapeFile.features) {
            if (feature.title != null) {
                name = feature.title;
                break;
            }
        }
        // With no titled feature, or no features at all, the name falls back to "Shape".
        return ShapeRepository.HOLDER.get(context).saveShape(shapeFile, name != null ? name : "Shape", null);
    }
}
