package unnamed;

/** Where a RequestDispatcher delivers a request's response. */
public interface ResponseCallback {
}
