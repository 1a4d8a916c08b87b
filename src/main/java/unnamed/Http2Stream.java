package unnamed;

import java.io.IOException;

/** One HTTP/2 stream: its write window and, once closed, the error code it closed with. */
public class Http2Stream {
    public final int id;
    public long writeWindowSize;
    public Http2ErrorCode errorCode;
    public IOException errorException;

    public Http2Stream(int id, long writeWindowSize) {
        this.id = id;
        this.writeWindowSize = writeWindowSize;
    }

    public synchronized void close(Http2ErrorCode code, IOException cause) throws IOException {
        // Only the first close records its code and cause; later calls do nothing. notifyAll wakes
        // threads waiting on this stream.
        if (errorCode == null) {
            errorCode = code;
            errorException = cause;
            notifyAll();
        }
    }
}
