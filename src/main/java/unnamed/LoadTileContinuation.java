/*
 * Holds the suspended state of a loadTile call: invokeSuspend stores the resumed value, sets the
 * sign bit of resumeState and re-enters loadTile with this continuation.
 */
package unnamed;

public final class LoadTileContinuation extends SuspendContinuation {

    public LoadTarget target;
    public LoadConfig config;
    public boolean enabled;
    public Object result;
    public int resumeState;

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        resumeState |= Integer.MIN_VALUE;
        return TileLoaderKt.loadTile(null, false, null, this);
    }

    public LoadTileContinuation(ResumableContinuation continuation) {
        super(continuation);
    }
}
