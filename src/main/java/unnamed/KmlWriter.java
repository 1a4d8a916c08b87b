package unnamed;

/** Writes tracks as KML (kind 2 of TrackWriter). */
public class KmlWriter extends TrackWriter {

    /**
     * kind picks the format in TrackWriter; kind 2 is KML.
     */
    public KmlWriter(byte kind) {
        super(kind);
    }
}
