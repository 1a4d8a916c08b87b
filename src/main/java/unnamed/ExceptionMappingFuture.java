/*
 * Future whose exception hook casts its input to a FallbackFunction and applies it to the
 * throwable. setValue completes the future with whatever value it receives.
 */
package unnamed;

public final class ExceptionMappingFuture extends CatchingFutureBase {
    @Override
    public final Object transformException(Object input, Throwable t) {
        // input must be a FallbackFunction, or this cast throws ClassCastException.
        return ((FallbackFunction) input).apply(t);
    }

    @Override
    public final void setValue(Object input) {
        set(input);
    }

    public ExceptionMappingFuture(SourceFuture instance, Class exceptionType, Object valueOnException) {
        super(instance, exceptionType, valueOnException);
    }
}
