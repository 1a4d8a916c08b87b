package unnamed;

/**
 * Told the value a seekbar's value mapper reads from a move of the seekbar.
 */
public interface ValueChangeListener {
    /**
     * Receives the mapped value, not the seekbar's step.
     */
    void onValueChanged(float value);
}
