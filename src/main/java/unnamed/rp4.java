package unnamed;

/** Which side of its position a selection handle's anchor lies (obfuscated name). */
public enum rp4 {
    /**
     * Left has ordinal 0 and Right 1; reordering changes them.
     */
    Left, Right
}
