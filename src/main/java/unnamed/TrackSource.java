/*
 * Reports a track format, reads according to a request, and seeks to a position.
 */
package unnamed;

public interface TrackSource {
    TrackFormat getFormat();

    long read(ReadRequest request) throws TrackReadException;

    void seek(long j);
}
