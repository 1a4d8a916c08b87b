package unnamed;

import java.util.Arrays;

/**
 * Hands only the first 25 bytes to the superclass while keeping the whole array.
 */
public final class PrefixByteArray extends vf9 {

  public final byte[] data;

  public PrefixByteArray(byte[] data) {
    // Throws when data is null, and Arrays.copyOfRange zero-pads when data has fewer than 25
    // bytes.
    super(Arrays.copyOfRange(data, 0, 25));
    this.data = data;
  }

  @Override
  public final byte[] g1() {
    return data;
  }
}
