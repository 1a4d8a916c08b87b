package unnamed;

/**
 * A note that comes with a layer (coverage, licence, age of the data), shown when the layer is
 * picked until the user asks not to see it again.
 */
public final class LayerAnnotation {
    public final String text;

    public LayerAnnotation(String text) {
        this.text = text;
    }
}
