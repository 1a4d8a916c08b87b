package unnamed;

import java.util.Map;

/** Sends requests and says which it handles. */
public interface RequestDispatcher {
    /**
     * Returns nothing; the response arrives through callback.
     */
    void submitRequest(ObserverRequest request, ResponseCallback callback, Map headers, long timeout);

    boolean canHandle(ObserverRequest request);

    ObserverResponse resolve(ObserverRequest request);
}
