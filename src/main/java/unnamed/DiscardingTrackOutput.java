/*
 * Accepts track data and throws it away. Reads go into a reusable scratch buffer, skips advance
 * the reader, and format and sample metadata are ignored.
 */
package unnamed;

/* A track output that discards written data. */
public final class DiscardingTrackOutput implements CaptionTrackOutput {

  public final byte[] scratchBuffer = new byte[4096];

  @Override
  public void writeSampleMetadata(
      long timeUs, int flags, int size, int offset, SampleCryptoData cryptoData) {}

  @Override
  public int sampleData(MediaDataInput input, int length, boolean allowEndOfInput)
      throws NetworkException, InvalidInputException, UnsupportedFormatException, CodedException,
          ProtocolException {
    return readFromInput(input, length, allowEndOfInput);
  }

  @Override
  public void format(TrackFormat format) {}

  @Override
  public int readFromInput(MediaDataInput input, int length, boolean allowEndOfInput)
      throws NetworkException, InvalidInputException, UnsupportedFormatException, CodedException,
          ProtocolException {
    // Reads at most 4096 bytes per call, so callers must loop for longer lengths; for example, a
    // length of 10000 reads at most 4096 here.
    int bytesToRead = Math.min(scratchBuffer.length, length);
    int bytesRead = input.read(scratchBuffer, 0, bytesToRead);
    // At end of input this returns -1 only when the caller allows it; otherwise
    // InputErrors.endOfInput handles the condition before 0 is returned.
    if (bytesRead == -1) {
      if (allowEndOfInput) {
        return -1;
      }
      InputErrors.endOfInput();
      return 0;
    }
    return bytesRead;
  }

  @Override
  public void skipSampleData(ByteArrayReader data, int length, int part) {
    data.skipBytes(length);
  }

  @Override
  public void sampleDataPart(int length, ByteArrayReader data) {
    data.skipBytes(length);
  }
}
