package unnamed;

/** A factory of the variant picked by its kind. */
public final class VariantFactory {
    /**
     * Final, so a factory's kind never changes after construction.
     */
    public final byte kind;

    public VariantFactory(byte kind) {
        this.kind = kind;
    }
}
