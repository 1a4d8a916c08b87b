package unnamed;

/**
 * Maps a seekbar's steps to the values it sets, and formats them; changeListener is told of each
 * value the user picks.
 */
public abstract class ValueMapper {
    public ValueChangeListener changeListener;

    /**
     * Number of steps of the seekbar.
     */
    public abstract int getMax();

    public abstract float toValue(int progress);

    /**
     * The step of the current value.
     */
    public abstract int toProgress();

    /**
     * The user moved the seekbar to this step: the value is kept and the listener told.
     */
    public final float select(int progress) {
        float value = toValue(progress);
        // Stored before the listener runs, so the listener sees the new value already kept.
        store(value);
        // Without a listener the value is only stored.
        if (changeListener != null) {
            changeListener.onValueChanged(value);
        }
        return value;
    }

    /**
     * Keeps the value the user picked; mappers without a current value keep nothing.
     */
    public void store(float value) {
    }

    public String format(float value) {
        // Plain float text, e.g. 2.5f gives "2.5".
        return String.valueOf(value);
    }
}
