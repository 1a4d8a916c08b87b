package unnamed;

/** Two floats handed out as one animation value (CompositeAdapter kind 23). */
public final class FloatPairValue implements ValueContainer {
    /**
     * Both values are final, so a changed pair needs a new object.
     */
    public final float first;
    public final float second;

    public FloatPairValue(float first, float second) {
        this.first = first;
        this.second = second;
    }
}
