/*
 * Handler callback that hands each message to its target, cast by type: 0 means a MessageSink, any
 * other value a MessageReceiver.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import yads.MessageReceiver;
import yads.MessageSink;

// Forwards messages to one of two handler kinds, chosen by type.
public final class SwitchingHandlerCallback implements Handler.Callback {
    public final byte type;
    public final Object target;

    public SwitchingHandlerCallback(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (this.type) {
            case 0:
                // The target's boolean goes back to Handler; true means the message was handled
                // and Handler.handleMessage is not called.
                return ((MessageSink) this.target).onMessage(message);
            default:
                return ((MessageReceiver) this.target).onMessage(message);
        }
    }
}
