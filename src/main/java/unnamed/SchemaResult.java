package unnamed;

/** Whether a database's tables are as expected, and what differs when not. */
public final class SchemaResult {
    public final boolean valid;
    /**
     * Describes what was expected and what was found when valid is false.
     */
    public final String expectedFoundMsg;

    public SchemaResult(boolean valid, String expectedFoundMsg) {
        this.valid = valid;
        this.expectedFoundMsg = expectedFoundMsg;
    }
}
