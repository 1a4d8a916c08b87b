package unnamed;

/** A scope that reads run in; it may carry an observer told of each read. */
public class TraceToken {
    public final UnaryFunction readObserver;

    public TraceToken(UnaryFunction readObserver) {
        this.readObserver = readObserver;
    }

    /**
     * Returns the observer fixed at construction; the token has no way to replace it.
     */
    public UnaryFunction observer() {
        return readObserver;
    }
}
