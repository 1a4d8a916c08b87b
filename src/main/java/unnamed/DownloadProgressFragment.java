package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Shows a download's progress; told by the download-complete broadcast either to finish its
 * activity at once or, after a moment, through its progress view.
 */
public class DownloadProgressFragment extends Fragment {
    /**
     * Picks between finishing the activity at once and finishing through progressView after a
     * moment.
     */
    public boolean finishOnComplete;
    public View progressView;
}
