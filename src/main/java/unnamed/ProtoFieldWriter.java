/*
 * Each method writes one value under the given field number and may fail with EncodingException;
 * group and message writes take a schema for the nested object.
 */
package unnamed;

/** Writes a message's fields, each under its field number. */
public interface ProtoFieldWriter {
    void writeInt32Pair(int field, int value) throws EncodingException;

    void writeInt64Field(int field, long value) throws EncodingException;

    void writeBytesField(int field, ByteChunk bytes) throws EncodingException;

    void writeGroup(int field, Object message, MessageSchema schema) throws EncodingException;

    void writeMessage(int field, Object message, MessageSchema schema) throws EncodingException;
}
