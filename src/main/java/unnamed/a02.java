package unnamed;

/** Which selection handle (obfuscated name). */
public enum a02 {
    /**
     * Order sets ordinal(): SelectionStart is 0, SelectionEnd is 1.
     */
    SelectionStart, SelectionEnd
}
