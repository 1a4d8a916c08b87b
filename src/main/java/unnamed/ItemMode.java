package unnamed;

/** Which of the two item lists is asked for. */
public enum ItemMode {
    /**
     * FIRST and SECOND each pick one of the two lists.
     */
    FIRST,
    SECOND
}
