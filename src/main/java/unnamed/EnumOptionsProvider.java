package unnamed;

/** An enum's values and, when given, its preset options (DispatchedLambda kind 15). */
public final class EnumOptionsProvider {
    public final Enum[] values;
    /**
     * Not final, so it may be null or replaced after construction.
     */
    public EnumOptions options;

    public EnumOptionsProvider(Enum[] values, EnumOptions options) {
        this.values = values;
        this.options = options;
    }
}
