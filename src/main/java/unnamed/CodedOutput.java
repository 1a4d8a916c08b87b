/*
 * Encodes protobuf-style fields onto an output stream. Each tag packs the field number and wire
 * type into one varint, and the value follows either as a varint or as a length prefix plus raw
 * bytes. Every stream IOException is rethrown as EncodingException.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/** Writes the wire encoding (varints, tags, length-delimited bytes) to a stream. */
public final class CodedOutput {
    private final OutputStream out;
    /** The field writer on this output (set by the writer as it is made). */
    public ProtoFieldWriter writer;

    public CodedOutput(OutputStream out) {
        this.out = out;
    }

    private void write(int b) throws EncodingException {
        try {
            out.write(b);
        } catch (IOException e) {
            throw new EncodingException(e);
        }
    }

    public void writeVarint32(int value) throws EncodingException {
        // Masking to unsigned turns a negative int into five bytes: -1 becomes 0xFFFFFFFF, written
        // as four 0xFF bytes and then 0x0F.
        writeVarint64(value & 0xFFFFFFFFL);
    }

    private void writeVarint64(long value) throws EncodingException {
        // Each byte carries seven bits, lowest group first, with the high bit set while more bytes
        // follow, so 300 is written as 0xAC 0x02.
        while ((value & ~0x7FL) != 0) {
            write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        write((int) value);
    }

    public void writeTag(int field, int wireType) throws EncodingException {
        // Field 1 with wire type 2 gives tag 10.
        writeVarint32((field << 3) | wireType);
    }

    public void writeVarint64Field(int field, long value) throws EncodingException {
        writeTag(field, 0);
        writeVarint64(value);
    }

    public void writeBytesField(int field, ByteChunk bytes) throws EncodingException {
        writeTag(field, 2);
        writeVarint32(bytes.size());
        try {
            out.write(bytes.bytes);
        } catch (IOException e) {
            throw new EncodingException(e);
        }
    }
}
