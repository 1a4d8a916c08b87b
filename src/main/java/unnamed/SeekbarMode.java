package unnamed;

/** A segments seekbar with one thumb (High) or two (LowAndHigh). */
public enum SeekbarMode {
    /**
     * High means one thumb, so low-value callbacks come only with LowAndHigh.
     */
    High, LowAndHigh
}
