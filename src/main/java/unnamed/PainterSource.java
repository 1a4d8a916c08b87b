package unnamed;

/** A vector image to paint: its root group, sizes in dp and viewport units, tint and name. */
public class PainterSource {
    public float generationId;
    public VectorGroup root = new VectorGroup();
    public float defaultWidth;
    public float defaultHeight;
    /**
     * NaN marks an unset viewport. Every comparison with NaN is false, so test it with
     * Float.isNaN.
     */
    public float viewportWidth = Float.NaN;
    public float viewportHeight = Float.NaN;
    public String name;
    public long tintColor = 16L;
    public int tintMode;
    public boolean autoMirror;
}
