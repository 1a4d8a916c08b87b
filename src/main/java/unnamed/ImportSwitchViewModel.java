package unnamed;

import android.net.Uri;

import androidx.lifecycle.ViewModel;

/** The file an import screen was opened with, kept across its recreation. */
public final class ImportSwitchViewModel extends ViewModel {
    /**
     * Held by the view model, so it survives a configuration change.
     */
    public Uri uri;
}
