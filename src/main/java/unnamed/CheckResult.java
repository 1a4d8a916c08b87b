package unnamed;

/**
 * The outcome of one system check; every outcome but Error counts as passed.
 */
public enum CheckResult {
    /**
     * Declared from best to worst outcome.
     */
    Ok, Warning, Error
}
