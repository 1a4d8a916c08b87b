package unnamed;

/** Where the route calculation stands. */
public enum RouteResultState {
    /**
     * Declaration order fixes each value's ordinal; reordering changes the ordinals.
     */
    IDLE, LOADING, DONE, ERROR
}
