package unnamed;

/** A set of value options: three numbers and two switches (ValueHolder2.defaultOptions is all off). */
public final class ValueOptions {
    public final int first;
    public final int second;
    public final int third;
    public final boolean enabled;
    public final boolean forced;

    /**
     * Immutable, so a different set needs a new instance.
     */
    public ValueOptions(int first, int second, int third, boolean enabled, boolean forced) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.enabled = enabled;
        this.forced = forced;
    }
}
