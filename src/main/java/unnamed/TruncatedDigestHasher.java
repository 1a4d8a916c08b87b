/*
 * Hashes a UTF-8 string and keeps only the first bitLength bits of the digest. byteLength is
 * bitLength rounded up to whole bytes. When bitLength is not a multiple of 8, the kept bytes are
 * read as one big-endian number and shifted right, so those bits end up right-aligned in the
 * output bytes.
 */
package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public final class TruncatedDigestHasher extends HasherBase {
    public final int bitLength;
    public final int byteLength;
    public MessageDigest digest;

    public TruncatedDigestHasher(int i) {
        super((byte) 1);
        int i2 = i >> 3;
        // Example: 20 bits gives 2 + 1 = 3 bytes, and 16 bits gives exactly 2.
        this.byteLength = ((i & 7) > 0 ? 1 : 0) + i2;
        this.bitLength = i;
    }

    public final byte[] hash(String str) {
        byte[] bArr;
        synchronized (this.lock) {
            // A digest is created again on every call, under the inherited lock. If createDigest
            // yields null, an empty array is returned.
            this.digest = createDigest();
            bArr = new byte[0];
            if (this.digest != null) {
                this.digest.reset();
                this.digest.update(str.getBytes(Charset.forName("UTF-8")));
                byte[] digest = this.digest.digest();
                int length = digest.length;
                int i = this.byteLength;
                if (length > i) {
                    length = i;
                }
                byte[] bArr2 = new byte[length];
                System.arraycopy(digest, 0, bArr2, 0, length);
                if ((this.bitLength & 7) > 0) {
                    long j = 0;
                    // Packs the kept bytes into a long, most significant byte first.
                    for (int i2 = 0; i2 < length; i2++) {
                        if (i2 > 0) {
                            j <<= 8;
                        }
                        j += bArr2[i2] & 0xff;
                    }
                    // Drop the surplus low bits so only bitLength bits remain
                    long j2 = j >>> (8 - (this.bitLength & 7));
                    int i3 = this.byteLength;
                    while (--i3 >= 0) {
                        bArr2[i3] = (byte) (j2 & 255);
                        j2 >>>= 8;
                    }
                }
                bArr = bArr2;
            }
        }
        return bArr;
    }
}
