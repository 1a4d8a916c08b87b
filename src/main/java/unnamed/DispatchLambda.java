package unnamed;

import androidx.fragment.app.Fragment;

import com.miberen.mapapp.whatsnew.WhatsNewMessage;
import com.miberen.mapapp.whatsnew.WhatsNewStore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Run when the navigation drawer opens (kind 24): whether unread "what's new" messages are waiting
 * is read again, so the drawer's messages entry follows them.
 */
public final class DispatchLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final Fragment fragment;
    private final byte kind;

    public DispatchLambda(Fragment fragment, Continuation<?> continuation, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // The fragment may be detached by the time this runs; the flag then keeps its old value.
        if (fragment.getContext() == null) {
            return Unit.INSTANCE;
        }
        boolean unread = false;
        // Every message is checked with no early stop; a single unread one sets the flag.
        for (WhatsNewMessage message : WhatsNewStore.getInstance(fragment.requireContext()).getMessages()) {
            unread |= message.isUnread();
        }
        // Written even when false, so reading every message clears the flag for the whole app.
        AppUtils.whatsNewAvailable = unread;
        return Unit.INSTANCE;
    }
}
