/*
 * Groups a track's format, parser and caption output with a mutable sample counter, and adds a
 * TrueHD helper only for audio/true-hd tracks.
 */
package unnamed;

public final class MediaTrackContext {

   public final TrackFormat format;
   public final StreamParser parser;
   public final CaptionTrackOutput header;
   public final TrueHdHelper trueHdHelper;
   public int sampleIndex;

   public MediaTrackContext(TrackFormat format, StreamParser parser, CaptionTrackOutput header) {
      this.format = format;
      this.parser = parser;
      this.header = header;
      TrueHdHelper chosen = null;
      // Any other MIME type leaves the helper null.
      if ("audio/true-hd".equals(format.info.mimeType)) {
         chosen = new TrueHdHelper();
      }

      this.trueHdHelper = chosen;
   }
}
