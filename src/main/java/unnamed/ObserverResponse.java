package unnamed;

/** What a RequestDispatcher resolves a request to. */
public interface ObserverResponse {
}
