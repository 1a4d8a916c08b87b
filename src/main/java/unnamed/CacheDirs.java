package unnamed;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/**
 * A screen's view model, made on first use from the store, factory and extras its producers give
 * (androidx's ViewModelLazy); the app's local broadcasts; whether a stored download can restart.
 */
public final class CacheDirs implements Lazy<ViewModel> {
    private final ViewModelLazy<ViewModel> lazy;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public CacheDirs(KClass viewModelClass, Function0 storeProducer, Function0 factoryProducer, Function0 extrasProducer) {
        // The casts are unchecked, so a producer of the wrong type only fails with a
        // ClassCastException when the view model is first made.
        this.lazy = new ViewModelLazy<ViewModel>((KClass<ViewModel>) viewModelClass,
                (Function0<ViewModelStore>) storeProducer,
                (Function0<ViewModelProvider.Factory>) factoryProducer,
                (Function0<CreationExtras>) extrasProducer);
    }

    @Override
    public ViewModel getValue() {
        // The view model is made on the first call, and the same instance is returned after that.
        return lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return lazy.isInitialized();
    }

    public static LocalBroadcastManager getInstance(Context ctx) {
        return LocalBroadcastManager.getInstance(ctx);
    }

    /**
     * Whether the stored download can start again now: not while another long-running task runs,
     * which a message (under the action) tells.
     */
    public static boolean canRestart(androidx.fragment.app.FragmentActivity activity, long downloadId, int action) {
        // With no long-running task, the restart is allowed and no dialog shows.
        if (!ActionModeCallback.taskRunning) {
            return true;
        }
        MessageDialogFragment msgDlg = new MessageDialogFragment();
        android.os.Bundle args = new android.os.Bundle();
        // The message dialog has no negative button, and the action goes along in its arguments.
        args.putBoolean("bt.neg.visible", false);
        args.putString("msg", activity.getString(com.miberen.sovietmaps.free.R.string.another_task_running));
        args.putInt("action", action);
        msgDlg.setArguments(args);
        DialogUtils.showDialog(activity, msgDlg, "dialog");
        // On false the caller must not start the download; the user has already been told why.
        return false;
    }
}
