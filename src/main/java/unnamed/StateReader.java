package unnamed;

/** A value, or the fallback when there is none; as a block, reads a state (see invoke). */
public final class StateReader implements kotlin.jvm.functions.Function0<Object> {
    /**
     * The boolean fallback is boxed, so a null value gives a Boolean result.
     */
    public static Object read(Object value, boolean fallback) {
        return value != null ? value : fallback;
    }

    /** Kind 1: reads the state an ObservingNode watches. */
    public final Object owner;
    public final int kind;

    public StateReader(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Whatever kind holds, this reads as kind 1 does, so owner must be an ObservingNode.
     */
    public Object invoke() {
        return ((ObservingNode) owner).readState();
    }
}
