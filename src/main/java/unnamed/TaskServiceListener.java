package unnamed;

/** Told when the long-running task service is bound (TaskServiceConnector). */
public interface TaskServiceListener {
    /**
     * TaskHost reloads its list here.
     */
    void onServiceBound();
}
