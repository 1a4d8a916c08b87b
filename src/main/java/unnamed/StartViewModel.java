package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.preference.PreferenceManager;

import com.miberen.sovietmaps.free.R;

/**
 * The start screen's view model: whether this is the first start or a recovery start, and the
 * progress, progress message and result of the init task, which the screen observes.
 */
public final class StartViewModel extends AndroidViewModel {
    /**
     * Read and written directly with no synchronization, unlike the three observable values below.
     */
    public boolean firstStart;
    public boolean recoveryMode;
    public final ObservableValue<Integer> progress = new ObservableValue<>();
    public final ObservableValue<String> progressMessage = new ObservableValue<>();
    public final ObservableValue<CacheStatus> result = new ObservableValue<>();

    public StartViewModel(Application application) {
        super(application);
    }

    public Context getAppContext() {
        return getApplication();
    }

    public SharedPreferences getSettings() {
        // Looked up again on every call; these are the application's default preferences, not an
        // activity's.
        return PreferenceManager.getDefaultSharedPreferences(getApplication());
    }

    public DataStore getDataStore() {
        // Both the specifics and the store are fetched from the application on every call; nothing
        // is kept here.
        return AppUtils.getSpecifics(getApplication()).getDataStore(getApplication());
    }

    /** Posts an init step (0..10); steps 3 and 6 also tell what is being done. */
    public void reportProgress(int step) {
        progress.postValue(step);
        // Other steps leave the last posted message in place, so the text from step 3 shows until
        // step 6.
        if (step == 3) {
            progressMessage.postValue(getApplication().getString(R.string.loading_please_wait));
        } else if (step == 6) {
            progressMessage.postValue(getApplication().getString(R.string.checking_for_new_messages));
        }
    }
}
