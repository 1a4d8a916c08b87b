package unnamed;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The state of the restore screen: the backup picked, and the error reading it gave. */
public final class RestoreViewModel extends ViewModel {
    /**
     * Null until a backup is picked. Held in the ViewModel, it outlives a configuration change.
     */
    public Uri backupUri;
    public final MutableLiveData<String> errorText = new MutableLiveData<>();
}
