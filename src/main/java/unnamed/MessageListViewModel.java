package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;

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
}
