package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import java.io.File;

/** The cached-data screen's state; clears the app's cached map data. */
public final class ManageCachedDataViewModel extends AndroidViewModel {
    public ManageCachedDataViewModel(Application application) {
        super(application);
    }

    /** Deletes everything below the cache root; the root itself stays. */
    public final void clearCache() {
        File[] files = AppUtils.getCacheRoot(getApplication()).listFiles();
        if (files != null) {
            for (File file : files) {
                kotlin.io.FilesKt.deleteRecursively(file);
            }
        }
    }
}
