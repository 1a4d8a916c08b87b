package unnamed;

/**
 * A value that a layout reads as it is now and as it will be: the screen density (pixels per dp)
 * or an animated value. The density reads the current value.
 */
public interface Density3 {
    float getCurrentValue();

    float getTargetValue();

    default float getDensity() {
        return getCurrentValue();
    }

    default float density() {
        return getCurrentValue();
    }

    /**
     * Uses the current value, not the target: density 2.5 turns 16 dp into 40 px.
     */
    default float toPx(float dp) {
        return dp * getCurrentValue();
    }
}
