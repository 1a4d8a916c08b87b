/*
 * Builder subclass that only passes its message input to the superclass constructor.
 */
package unnamed;

public final class ListItemSupplier extends GeneratedMessageBuilder {
    public ListItemSupplier(MessageInput messageParams) {
        super(messageParams);
    }
}
