package unnamed;

import android.content.Context;

/**
 * A layer that comes with a note (its annotation), remembered under a key of its own rather than
 * under the layer's id.
 */
public interface AnnotationLayer {
    /**
     * The key the annotation's "don't show again" choice is stored under.
     */
    String getKey();

    /** The layer's note, or null when it has none. */
    LayerAnnotation getAnnotation(Context context);
}
