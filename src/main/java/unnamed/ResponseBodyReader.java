/*
 * Base for response bodies that expose a byte source, an optional media type and a length.
 * string() reads the whole source as text, taking the charset from the content type's charset
 * parameter or falling back to TextCharsets.DEFAULT, and closes the source on both success and
 * failure. A static empty body is built once from an empty buffer.
 */
package unnamed;

import java.io.Closeable;
import java.nio.charset.Charset;

public abstract class ResponseBodyReader implements Closeable {
    public static final SourceResponseBody sharedBuffer;

    /**
     * Returning null here makes string() use the default charset.
     */
    public MediaTypeInfo contentType() {
        return null;
    }

    public abstract long contentLength();

    public abstract ByteSource source();

    @Override
    public void close() {
        IoHelpers.closeQuietly(source());
    }

    public final String string() {
        try {
            ByteSource source = this.source();
            Throwable closeError = null;
            String result = null;
            Throwable failure;
            read: {
                try {
                    MediaTypeInfo type = this.contentType();
                    Charset charset;
                    if (type != null) {
                        TrailingNumberPattern pattern = MediaTypeInfo.pattern;
                        // parameters alternate name, value; look for the charset value
                        String[] parameters = type.parameters;
                        int lastIndex = parameters.length - 1;
                        int index = 0;
                        // lastStep is the last index reached from 0 in steps of 2, so with four
                        // parameters (lastIndex 3) the names at 0 and 2 are checked; the loop runs
                        // only when lastStep is not negative.
                        int lastStep = RangeUtils.lastStepElement(0, lastIndex, 2);
                        String charsetName;
                        search: {
                            if (lastStep >= 0) {
                                while (true) {
                                    // Stops at the first parameter named charset and takes the
                                    // value that follows it.
                                    if (Strings.textEquals(parameters[index], "charset", true)) {
                                        charsetName = parameters[index + 1];
                                        break search;
                                    }
                                    if (index == lastStep) {
                                        break;
                                    }
                                    index += 2;
                                }
                            }
                            charsetName = null;
                        }

                        if (charsetName != null) {
                            try {
                                charset = Charset.forName(charsetName);
                            } catch (IllegalArgumentException e) {
                                charset = null;
                            }
                        } else {
                            charset = null;
                        }

                        if (charset == null) {
                            charset = TextCharsets.DEFAULT;
                        }
                    } else {
                        charset = TextCharsets.DEFAULT;
                    }

                    // BomCharsets.resolve is given the source and the chosen charset before
                    // readString consumes the bytes.
                    result = source.readString(BomCharsets.resolve(source, charset));
                } catch (Throwable e) {
                    // After a read failure the source is still closed, and a close error is
                    // attached as suppressed so the read error is the one thrown.
                    failure = e;
                    if (source != null) {
                        try {
                            source.close();
                        } catch (Throwable suppressed) {
                            ExceptionUtils.addSuppressed(failure, suppressed);
                        }
                    }
                    break read;
                }
                try {
                    // After a successful read, an error from close becomes the failure and is
                    // thrown in place of the result.
                    source.close();
                } catch (Throwable e) {
                    closeError = e;
                }
                failure = closeError;
            }
            if (failure != null) {
                throw failure;
            }
            return result;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows checked throwables unchanged, so string() needs no throws
            // clause.
            throw sneakyThrow(thrown);
        }
    }

    static {
        // sharedBuffer is an empty body whose length is the byte count of ImmutableBytes.EMPTY.
        ImmutableBytes empty = ImmutableBytes.EMPTY;
        Buffer2 buffer = new Buffer2();
        buffer.writeBytes(empty);
        long length = empty.data.length;
        sharedBuffer = new SourceResponseBody(buffer, length);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
