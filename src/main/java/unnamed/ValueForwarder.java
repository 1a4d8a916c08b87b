/*
 * Passes each value change straight to its delegate and ignores changes to the enabled state.
 */
package unnamed;

public final class ValueForwarder implements ValueListener {

    public final Delegate delegate;

    public ValueForwarder(Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onValueChanged(int value) {
        this.delegate.handleValue(value);
    }

    @Override
    public final void onEnabledChanged(boolean enabled) {
    }
}
