package unnamed;

/**
 * A callback on an object, by kind: 19 the map's snap of its rotation to north.
 */
public final class CallbackWrapper {
    public final Object target;
    /**
     * Kind picks the callback run on target; 19 snaps to north.
     */
    public final byte kind;

    public CallbackWrapper(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }
}
