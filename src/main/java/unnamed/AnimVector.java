package unnamed;

/** A fixed-size vector of floats that an animation moves, one component at a time. */
public abstract class AnimVector {
    /**
     * Valid indices run from 0 to size() - 1.
     */
    public abstract int size();

    public abstract float get(int index);

    public abstract void set(int index, float value);

    /** A new vector of the same size, all zero. */
    public abstract AnimVector newVector();
}
