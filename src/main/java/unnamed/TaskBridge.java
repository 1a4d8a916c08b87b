/*
 * A MessageBridgeBase that only forwards its message to the superclass constructor.
 */
package unnamed;

public final class TaskBridge extends MessageBridgeBase {
    public TaskBridge(MessageBase messageBase) {
        super(messageBase);
    }
}
