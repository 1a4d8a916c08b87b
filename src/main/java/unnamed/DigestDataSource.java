package unnamed;

import java.security.MessageDigest;

/** Data whose digests are computed in chunks. */
public interface DigestDataSource {
    long getCapacity();

    /**
     * Feeds the data between startPos and endPos into each of the given digests.
     */
    void updateDigests(MessageDigest[] digests, long startPos, int endPos);
}
