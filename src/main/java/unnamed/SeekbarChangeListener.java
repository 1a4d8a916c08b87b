package unnamed;

/** Hears a segments seekbar's thumbs move and the drag end. */
public interface SeekbarChangeListener {
    /**
     * Only a LowAndHigh seekbar has a low thumb to report.
     */
    void onValueLowChanged(int value);

    void onValueHighChanged(int value);

    void onStopTracking();
}
