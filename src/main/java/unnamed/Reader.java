package unnamed;

/** Searches a stream for the position of a timestamp (an MPEG-PS seek). */
public interface Reader {
    SearchResult searchForTimestamp(SeekableInput input, long targetTimestamp);

    void onSeekFinished();
}
