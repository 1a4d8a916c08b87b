package unnamed;

/** The animation of a track on the full-screen map; speedFactor multiplies its pace. */
public final class MapTrackAnimation {
    /**
     * 1 runs at the normal pace; 2 runs twice as fast.
     */
    public int speedFactor = 1;
}
