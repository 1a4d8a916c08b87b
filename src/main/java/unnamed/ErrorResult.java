package unnamed;

/** The error a request ended with (ErrorListener.onError): its code and message. */
public final class ErrorResult {
    public final int code;
    public final String message;

    /**
     * Both values are stored as given, with no check on either.
     */
    public ErrorResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
