/*
 * Immutable spring settings for a snap animation: damping ratio, stiffness and a visibility
 * threshold, fixed at construction.
 */
package unnamed;

/** The spring a snap animation uses. */
public class SnapSpring {
    public final float dampingRatio;
    public final float stiffness;
    public final float visibilityThreshold;

    public SnapSpring(float dampingRatio, float stiffness, float visibilityThreshold) {
        this.dampingRatio = dampingRatio;
        this.stiffness = stiffness;
        this.visibilityThreshold = visibilityThreshold;
    }
}
