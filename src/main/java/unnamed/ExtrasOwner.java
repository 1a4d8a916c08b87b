package unnamed;

/** The owner type that creation-extras keys of this kind are made for. */
public final class ExtrasOwner {
    /**
     * No instances; the class serves only as a type.
     */
    private ExtrasOwner() {
    }
}
