package unnamed;

/** Hears the results of installing the app's startup profile. */
public interface ProfileDiagnostics {
    void logCompressedProfile();

    /**
     * Called with each result code and any data that goes with it.
     */
    void onResultReceived(int code, Object data);
}
