package unnamed;

/** Hears how an elevation profile lookup ended (ElevationDatabase.requestProfile). */
public interface ProfileStateObserver {
    /**
     * Receives the end state of the lookup, whether it worked or not.
     */
    void handleProfileState(OperationResult profileState);
}
