package unnamed;

/**
 * A brush and the offset it is drawn at; DispatchTask kind 26 gives the brush's shader only for a
 * set but invalid offset.
 */
public final class OffsetState {
    /**
     * Both fields start null; nothing in this class sets them.
     */
    public MutableState state;
    public ShaderBrush brush;
}
