/*
 * Checks that ValueHolder2, used as a DigestDataSource over a wrapped buffer, digests exactly the
 * requested range even after an earlier call read another range.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.Test;

public class ValueHolder2Test {
    @Test
    public void digestsAChunkPastThePreviousChunksEnd() throws Exception {
        byte[] data = "0123456789abcdef".getBytes("US-ASCII");
        DigestDataSource source = new ValueHolder2(ByteBuffer.wrap(data));
        MessageDigest first = MessageDigest.getInstance("SHA-256");
        MessageDigest second = MessageDigest.getInstance("SHA-256");
        // The first chunk covers offsets 0 to 3 and ends at 4, so the next call starts past that
        // end.
        source.updateDigests(new MessageDigest[] { first }, 0, 4);
        source.updateDigests(new MessageDigest[] { second }, 8, 4);
        // The expected digest covers offsets 8 up to 12 exclusive, the same 4 bytes the second
        // call asked for.
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(Arrays.copyOfRange(data, 8, 12)), second.digest());
    }
}
