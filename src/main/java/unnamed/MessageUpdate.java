package unnamed;

import com.miberen.mapapp.whatsnew.WhatsNewStore;

/** A change to a stored message (TaskSuspendLambda kind 7 marks it read), with its store. */
public final class MessageUpdate {
    /**
     * The store the change is applied to.
     */
    public final WhatsNewStore store;

    public MessageUpdate(WhatsNewStore store) {
        this.store = store;
    }
}
