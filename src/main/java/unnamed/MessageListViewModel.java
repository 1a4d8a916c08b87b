package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

/**
 * The message list's state: the titles of the loaded messages.
 */
public final class MessageListViewModel extends AndroidViewModel {
    public final Context context;
    public final ArrayList<String> titles = new ArrayList<>();

    public MessageListViewModel(Application application) {
        super(application);
        this.context = application;
    }

    /** Loads the messages again; the callback is told when they are in (null: nobody). */
    public final void reload(Context context, Function0<?> callback) {
        // The task gets the application context, so it holds no activity. It runs on the main
        // dispatcher in this view model's scope.
        CoroutineLauncher.launch(ViewModelScopes.scopeOf(this), CoroutineDispatchers.main, new MessageLoadTask(this, context.getApplicationContext(), callback, null, (byte) 0), 2);
    }
}
