package unnamed;

/** Runs the responses of one open session until it is closed. */
public interface SessionController {
    /**
     * handle runs one response; isClosed tells when the session is over.
     */
    boolean isClosed();

    boolean handle(ResponseHandler responseHandler);
}
