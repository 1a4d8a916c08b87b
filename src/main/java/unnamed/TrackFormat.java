package unnamed;

import java.util.List;

/** A media track's format: its sample MIME type and initialization data. */
public class TrackFormat {
    public String sampleMimeType;
    /**
     * Both fields stay null until a format is filled in.
     */
    public List<byte[]> initializationData;
}
