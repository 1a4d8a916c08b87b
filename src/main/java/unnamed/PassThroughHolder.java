/*
 * Passes its constructor argument to ProtoBuilder and adds no behaviour.
 */
package unnamed;

public final class PassThroughHolder extends ProtoBuilder {
    public PassThroughHolder(f89 handwritingGesture) {
        super(handwritingGesture);
    }
}
