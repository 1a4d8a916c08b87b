package unnamed;

/** Hears that a spinner's selection changed. */
public interface SpinnerChangeListener {
    /**
     * Takes no argument, so the listener reads the new selection itself.
     */
    void onSpinnerChanged();
}
