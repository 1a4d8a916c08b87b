package unnamed;

/**
 * The scale an animation has applied so far.
 */
public final class ScaleState {
    public float value;
}
