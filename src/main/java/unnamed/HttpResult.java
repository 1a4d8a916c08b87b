package unnamed;

/** What an HTTP GET gave: the body's text, or the error text when it failed. */
public final class HttpResult {
    /**
     * The GET helpers set exactly one of body and error.
     */
    public final String body;
    public final String error;

    public HttpResult(String body, String error) {
        this.body = body;
        this.error = error;
    }
}
