package unnamed;

/** How a track preview is drawn: the tolerance its points are reduced with. */
public final class PreviewSettings {
    /**
     * Defaults to 0, which drops only points lying exactly on the line; in square metres.
     */
    public float tolerance;
}
