package unnamed;

/** Why a consent form failed to load. */
public final class ConsentFormError {
    /**
     * The failure's code; message carries its text.
     */
    public final int code;
    public final String message;

    public ConsentFormError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
