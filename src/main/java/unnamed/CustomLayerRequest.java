package unnamed;

/** What the custom layer screen asks for beside the layer itself. */
public final class CustomLayerRequest {
    /**
     * The value is untyped; readers cast it to the type they expect.
     */
    public Object value;
}
