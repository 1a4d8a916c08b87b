package unnamed;

/** Animation specs of the pager's snap. */
public final class AnimationSpecs {
    private AnimationSpecs() {
    }

    /** A spring; bit 0 of {@code defaults} set means the damping ratio is the default, 1 (no bounce). */
    public static SnapSpring spring(float dampingRatio, float stiffness, float visibilityThreshold, int defaults) {
        return new SnapSpring((defaults & 1) != 0 ? 1.0F : dampingRatio, stiffness, visibilityThreshold);
    }
}
