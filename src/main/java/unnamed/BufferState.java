package unnamed;

/** A solver variable's nine goal strengths. */
public final class BufferState {
    /**
     * Always nine slots, one for each strength.
     */
    public final float[] values = new float[9];
}
