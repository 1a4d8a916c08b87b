/*
 * Base for byte sources that subclasses write to a DataSink and measure; by default a source has
 * no format and cannot seek.
 */
package unnamed;

import java.io.IOException;

public abstract class MediaSource {

  public static final SourceWrapper DEFAULT_SOURCE;

  static {
    // getClass() throws if EMPTY is null, before it is wrapped as DEFAULT_SOURCE.
    ByteSequence empty = ByteSequence.EMPTY;
    empty.getClass();
    DEFAULT_SOURCE = new SourceWrapper(empty);
  }

  public abstract void writeTo(DataSink sink) throws IOException;

  public abstract long getLength() throws IOException;

  /** The default has no format. */
  public Format getFormat() {
    return null;
  }

  public boolean isSeekable() {
    return false;
  }
}
