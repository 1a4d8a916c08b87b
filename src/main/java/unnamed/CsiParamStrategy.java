package unnamed;

/** Whether a report parameter keeps one value or collects several. */
public enum CsiParamStrategy {
    /**
     * A param's strategy is looked up by its name in CsiReporter.paramStrategies.
     */
    SINGLE_VALUE,
    MULTI_VALUE
}
