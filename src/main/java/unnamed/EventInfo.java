package unnamed;

/** What an EventDispatcher hands on with an event's code. */
public class EventInfo {
    public final Object data;

    /**
     * data is kept by reference as given, with no check.
     */
    public EventInfo(Object data) {
        this.data = data;
    }
}
