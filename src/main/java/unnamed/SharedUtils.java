package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.nio.charset.StandardCharsets;

/** Reading ID3 tags: undoing unsynchronization, checking the frames fit, decoding a frame. */
public final class SharedUtils {
    private SharedUtils() {
    }

    /** Removes each 0x00 that follows a 0xFF in the next length bytes; answers the new length. */
    public static int removeUnsynchronization(int length, ParsableBytes data) {
        byte[] bytes = data.data;
        int start = data.position;
        // Stopping at i + 1 < start + length keeps the read of bytes[i + 1] inside the range.
        for (int i = start; i + 1 < start + length; i++) {
            if ((bytes[i] & 0xFF) == 0xFF && bytes[i + 1] == 0x00) {
                int relative = i - start;
                // Shifts the bytes after the 0x00 one place left. For length 5 and a pair at
                // relative 1, bytes 3..4 move to 2..3.
                System.arraycopy(bytes, i + 2, bytes, i + 1, length - relative - 2);
                // The bound shrinks with length, and i next looks at the shifted byte. So FF 00 00
                // loses only its first 00.
                length--;
            }
        }
        return length;
    }

    private static int frameSize(ParsableBytes data, int majorVersion, boolean unsignedIntFrameSizeHack) {
        if (majorVersion == 2) {
            // ID3v2.2 stores sizes in 3 bytes.
            return data.readUnsignedInt24();
        }
        if (majorVersion == 4 && !unsignedIntFrameSizeHack) {
            // v2.4 sizes are synchsafe (7 bits per byte) unless the hack flag says plain ints were
            // written.
            return data.readSynchSafeInt();
        }
        // v2.3, and v2.4 with the hack flag, read a plain 32-bit size.
        return data.readInt();
    }

    /** Whether the frames from the current position all fit before the limit (the position is kept). */
    public static boolean validateFrames(ParsableBytes data, int majorVersion, int frameHeaderSize, boolean unsignedIntFrameSizeHack) {
        int start = data.position;
        try {
            // Stops when less than a header remains; a shorter tail is accepted.
            while (data.bytesLeft() >= frameHeaderSize) {
                int id = majorVersion == 2 ? data.readUnsignedInt24() : data.readInt();
                int size = frameSize(data, majorVersion, unsignedIntFrameSizeHack);
                if (majorVersion != 2) {
                    // Skips the two flag bytes that v2.3 and later put after the size.
                    data.skipBytes(2);
                }
                // An all-zero id and size mark padding, so the rest needs no check.
                if (id == 0 && size == 0) {
                    return true;
                }
                // size < 0 catches a plain int above 2^31 - 1 that was read as negative.
                if (size < 0 || size > data.bytesLeft()) {
                    return false;
                }
                data.skipBytes(size);
            }
            return true;
        } finally {
            // Restored on every return and exception, so validating never moves the reader.
            data.setPosition(start);
        }
    }

    /** The next frame (id and data), or null for padding; the position moves past it. */
    public static Id3FrameEntry decodeFrame(int majorVersion, ParsableBytes data, boolean unsignedIntFrameSizeHack, Object framePredicate) {
        int idLength = majorVersion == 2 ? 3 : 4;
        byte[] id = new byte[idLength];
        System.arraycopy(data.data, data.position, id, 0, idLength);
        data.skipBytes(idLength);
        int size = frameSize(data, majorVersion, unsignedIntFrameSizeHack);
        if (majorVersion != 2) {
            data.skipBytes(2);
        }
        // A size of 0, or one running past the data, ends parsing: the position jumps to the
        // limit, so no more frames are read.
        if (size <= 0 || size > data.bytesLeft()) {
            data.setPosition(data.limit);
            return null;
        }
        byte[] frame = new byte[size];
        System.arraycopy(data.data, data.position, frame, 0, size);
        data.skipBytes(size);
        // An id starting with 0 is padding; its bytes are still skipped.
        if (id[0] == 0) {
            return null;
        }
        // ISO-8859-1 maps each id byte to exactly one char.
        return new Id3FrameEntry(new String(id, StandardCharsets.ISO_8859_1), frame);
    }

    /** Stands for "no value" where null is a value of its own (a shared flow without initial value). */
    public static final Object EMPTY = new Object();

    /**
     * Reads the picked file whole as UTF-8 text, telling the share read so far (0 to 1) after each
     * block when the file's size is known.
     */
    public static UriContent readUri(ContentResolver resolver, Uri uri, Function1<Float, Unit> onProgress) throws IOException {
        long size = -1L;
        // The size only drives progress. A failure here leaves it at -1, and reading goes on.
        try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "r")) {
            if (fd != null) {
                // getLength can give UNKNOWN_LENGTH (-1), which also turns progress off.
                size = fd.getLength();
            }
        } catch (IOException | RuntimeException e) {
            // an unknown size only leaves out the progress
        }
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("Can not open " + uri);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the stream even when a read throws.
        try (InputStream stream = in) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                if (size > 0) {
                    // Capped at 1 in case the file grew. With 8192 of 16384 bytes read, it reports
                    // 0.5.
                    onProgress.invoke(Math.min(1f, (float) out.size() / size));
                }
            }
        }
        // Decoded once after the last read, so a multi-byte character split across two blocks
        // stays whole.
        return new UriContent(out.toString("UTF-8"));
    }
}
