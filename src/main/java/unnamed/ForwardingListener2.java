/*
 * Forwards each event, with its source and payload, to the EventRouter along with the fixed key
 * given at construction.
 */
package unnamed;

public final class ForwardingListener2 implements Listener {

    public final EventRouter dispatcher;
    public final Object key;

    public ForwardingListener2(EventRouter dispatcher, Object key) {
        this.dispatcher = dispatcher;
        this.key = key;
    }

    @Override
    public final void onEvent(EventSource source, EventPayload payload) {
        this.dispatcher.route(this.key, source, payload);
    }
}
