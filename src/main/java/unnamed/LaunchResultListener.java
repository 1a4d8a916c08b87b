package unnamed;

/** Told how launching an ad's link went. */
public interface LaunchResultListener {
    /**
     * The code of the launch result; onLaunchResult says only whether it launched.
     */
    void onResult(int code);

    void onLaunchResult(boolean launched);
}
