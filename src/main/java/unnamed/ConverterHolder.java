package unnamed;

/** Which converter a store uses. */
public final class ConverterHolder {
    /**
     * Null until a store sets it.
     */
    public ConverterKind kind;
}
