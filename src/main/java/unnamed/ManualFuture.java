package unnamed;

/** A future its owner completes by hand. */
public class ManualFuture extends ListenableTask {
    @Override
    public boolean set(Object value) {
        // Passes the value to the base class and returns its result unchanged.
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable t) {
        return super.setException(t);
    }
}
