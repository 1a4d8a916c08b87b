package unnamed;

/** Whether an operation succeeded. */
public enum ResultStatus {
    /**
     * Declaration order fixes ordinal(): OK 0, ERROR 1.
     */
    OK,
    ERROR
}
