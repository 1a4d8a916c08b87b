package unnamed;

/** Holds a picked item; null clears it. */
public interface SelectionHost {
    /**
     * Passing null clears the picked item.
     */
    void setSelection(Object selection);
}
