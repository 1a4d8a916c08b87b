package unnamed;

/** Hears that an input row's check box or text changed. */
public interface InputChangeListener {
    /**
     * Called for either change, so the listener can't tell which one happened.
     */
    void dispatchCheckedOrText();
}
