package unnamed;

/** Told an error as an ErrorResult (ResponseHandler's start-up role). */
public interface ErrorResultListener {
    /**
     * Called once with the error the request ended with.
     */
    void onError(ErrorResult error);
}
