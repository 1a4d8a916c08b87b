package unnamed;

/** Several source elements read as one, in order; the kind picks how they are combined. */
public class CompositeSource {
    /**
     * The elements are read in this order, and the array is held as given.
     */
    public final SourceElement[] elements;
    public final byte kind;

    public CompositeSource(SourceElement[] elements, byte kind) {
        this.elements = elements;
        this.kind = kind;
    }
}
