/*
 * Coroutine body that finishes inside invoke without suspending. It reads the titles of all stored
 * messages, replaces the view model's titles with them, and then runs the callback.
 */
package unnamed;

import android.content.Context;

import com.miberen.mapapp.whatsnew.WhatsNewMessage;
import com.miberen.mapapp.whatsnew.WhatsNewStore;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine block; kind 0: reads the stored messages' titles into the view model, then runs the
 * callback.
 */
public final class MessageLoadTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final MessageListViewModel viewModel;
    private final Context context;
    private final Function0<?> callback;
    public final byte kind;

    public MessageLoadTask(MessageListViewModel viewModel, Context context, Function0<?> callback, Continuation<?> continuation, byte kind) {
        this.viewModel = viewModel;
        this.context = context;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Titles are gathered into a local list first, so the view model's list is cleared only
        // after every title has been read; if reading throws, the old titles stay.
        ArrayList<String> titles = new ArrayList<>();
        for (WhatsNewMessage message : WhatsNewStore.getInstance(context).getMessages()) {
            titles.add(message.title());
        }
        viewModel.titles.clear();
        viewModel.titles.addAll(titles);
        // A null callback is skipped.
        if (callback != null) {
            callback.invoke();
        }
        return Unit.INSTANCE;
    }
}
