package unnamed;

/** One animation per dimension of an animated value. */
public interface AnimationProvider {
    /**
     * The index is the dimension, from 0.
     */
    FloatAnimation get(int index);
}
