/*
 * Holds the suspended locals of MapLoadFunctions.load between suspension points. On resume it
 * stores the result, sets the sign bit of label and re-enters load with this frame as its
 * continuation.
 */
package unnamed;

public final class MapLoadContinuation extends CoroutineFrame {
    public SuspendAction owner;
    public LoadScope scope;
    public TileSet tiles;
    public LoadConfig config;
    public LoadRequest request;
    public float progress;

    public Object result;
    public int label;

    public MapLoadContinuation(fq0 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;

        return MapLoadFunctions.load(null, 0L, null, this);
    }
}
