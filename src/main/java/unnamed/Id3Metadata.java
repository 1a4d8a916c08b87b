package unnamed;

import java.util.List;

/** The frames of an ID3 tag. */
public final class Id3Metadata {
    /**
     * Kept as given, not copied.
     */
    public final List frames;

    public Id3Metadata(List frames) {
        this.frames = frames;
    }
}
