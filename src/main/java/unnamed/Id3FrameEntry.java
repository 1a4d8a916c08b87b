package unnamed;

/** One decoded ID3 frame: its id and data. */
public class Id3FrameEntry {
    public final String id;
    public final byte[] data;

    /**
     * data is kept as given, not copied.
     */
    public Id3FrameEntry(String id, byte[] data) {
        this.id = id;
        this.data = data;
    }
}
