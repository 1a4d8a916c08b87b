/*
 * Wraps a MessageBase by passing it to WrapperBase, adding nothing of its own.
 */
package unnamed;

public final class ScopedWrapper extends WrapperBase {
    public ScopedWrapper(MessageBase messageBase) {
        super(messageBase);
    }
}
