package unnamed;

/**
 * Angle arithmetic, by kind: 18 map rotation in degrees.
 */
public final class AngleSmoother {
    public final byte kind;

    public AngleSmoother(byte kind) {
        this.kind = kind;
    }

    /** The angle in [0, 360). */
    public float normalize(float degrees) {
        float angle = degrees % 360.0F;
        return angle < 0.0F ? angle + 360.0F : angle;
    }
}
