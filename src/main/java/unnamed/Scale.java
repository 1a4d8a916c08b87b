package unnamed;

/** The factors of a fling's deceleration: the friction and the physical coefficient. */
public final class Scale {
    /**
     * Set after construction; until then both are 0.
     */
    public float friction;
    public float physicalCoefficient;

    public Scale(int flags) {
    }
}
