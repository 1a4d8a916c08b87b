package unnamed;

/** A request a RequestDispatcher sends or resolves. */
public interface ObserverRequest {
}
