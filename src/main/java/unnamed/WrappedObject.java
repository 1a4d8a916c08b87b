package unnamed;

/** An object handed around wrapped (a context, for the crash reporter). */
public class WrappedObject {
    /**
     * Stored as given; the constructor does not reject null.
     */
    public final Object wrapped;

    public WrappedObject(Object wrapped) {
        this.wrapped = wrapped;
    }
}
