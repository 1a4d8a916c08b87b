package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * A brush and the offset it is drawn at; DispatchTask kind 26 gives the brush's shader only for a
 * set but invalid offset.
 */
public final class OffsetState {
    public MutableStateFlow<Offset> state;
    public ShaderBrush brush;
}
