package unnamed;

/**
 * Maps 0..100 steps to the values 0..100 (a layer's opacity); value holds the current one.
 */
public class SeekbarValueMapper extends ValueMapper {
    public float value;

    @Override
    public int getMax() {
        return 100;
    }

    @Override
    public float toValue(int progress) {
        // This is an identity map: step 37 is value 37.
        return progress;
    }

    @Override
    public void store(float value) {
        this.value = value;
    }

    @Override
    public int toProgress() {
        // Math.round brings a stored 37.6 back to step 38. Stored values are not clamped to
        // 0..100.
        return Math.round(value);
    }
}
