/*
 * A no-argument Kotlin function that casts the held screen to the message list and makes it show
 * its messages; any other screen type fails the cast.
 */
package unnamed;

import com.miberen.mapapp.messages.MessageListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Merged activity callback; kind 27: the message list shows the loaded messages.
 */
public final class ActivityCallback implements Function0<Unit> {
    private final Object activity;
    public final byte kind;

    public ActivityCallback(Object activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        ((MessageListActivity) activity).showMessages();
        // Kotlin functions returning Unit must return its single instance.
        return Unit.INSTANCE;
    }
}
