/*
 * Binds three fixed objects to each incoming event and hands all four to one of two static
 * handlers chosen by the variant. Nothing is kept between calls.
 */
package unnamed;

public final class EventHandlerAdapter implements yads.d03 {
    // selects the branch taken by invoke()
    public final byte variant;
    public final yads.ge handlerHost;
    public final yads.b52 eventSource;
    public final yads.zg0 eventContext;

    public EventHandlerAdapter(yads.ge handlerHost, yads.b52 eventSource, yads.zg0 eventContext, byte variant) {
        this.variant = variant;
        this.handlerHost = handlerHost;
        this.eventSource = eventSource;
        this.eventContext = eventContext;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.variant) {
            case 0:
                yads.ge clickHandler0 = this.handlerHost;
                yads.b52 eventSource = this.eventSource;
                yads.zg0 eventContext = this.eventContext;
                yads.ie clickEvent = (yads.ie) obj;
                // Variant 0 calls nh0.b. Every other variant calls nh0.a with the same arguments
                // in the same order.
                yads.nh0.b(clickHandler0, eventSource, eventContext, clickEvent);
                return;
            default:
                yads.ge clickHandler1 = this.handlerHost;
                yads.b52 eventSource2 = this.eventSource;
                yads.zg0 eventContext2 = this.eventContext;
                yads.ie clickEvent2 = (yads.ie) obj;
                yads.nh0.a(clickHandler1, eventSource2, eventContext2, clickEvent2);
                return;
        }
    }
}
