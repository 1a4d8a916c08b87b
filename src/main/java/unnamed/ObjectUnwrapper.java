package unnamed;

/** Takes the object out of its wrapper. */
public final class ObjectUnwrapper {
    private ObjectUnwrapper() {
    }

    /**
     * A null wrapper throws NullPointerException; no check is made here.
     */
    public static Object unwrap(WrappedObject wrapped) {
        return wrapped.wrapped;
    }
}
