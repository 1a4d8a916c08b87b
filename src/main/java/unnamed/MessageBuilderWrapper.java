/*
 * Builder over a container message that exposes the container's child message. setMessage first
 * calls copyOnWrite and clears the flag when messageDirty is set, then stores the built child.
 */
package unnamed;

public final class MessageBuilderWrapper extends GeneratedMessageBuilder {

    public MessageBuilderWrapper(BaseMessage defaultInstance) {
        super(defaultInstance);
    }

    public final void setMessage(ChildMessageBuilder value) {
        if (this.messageDirty) {
            copyOnWrite();
            this.messageDirty = false;
        }
        ContainerMessage.setChild((ContainerMessage) this.messageData, (ChildMessage) value.build());
    }

    public final ChildMessage getMessage() {
        return ((ContainerMessage) this.messageData).getChild();
    }
}
