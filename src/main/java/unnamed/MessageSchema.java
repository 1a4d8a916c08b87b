package unnamed;

/** How one kind of message is written: its fields to a writer, and its encoded size. */
public interface MessageSchema {
    /**
     * Throws EncodingException when the message cannot be written.
     */
    void writeTo(Object message, ProtoFieldWriter writer) throws EncodingException;

    int getSerializedSize(Object message);
}
