package unnamed;

import android.app.Activity;

/**
 * Posted a second after a download completed: closes the progress fragment's activity, as the
 * fragment does at once when it finishes on completion.
 */
public final class DelayedFragmentAction implements Runnable {
    public final DownloadProgressFragment fragment;
    public final byte kind;

    public DelayedFragmentAction(DownloadProgressFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        Activity activity = this.fragment.getActivity();
        // By the time this runs, a second later, the fragment may be detached, and then there is
        // no activity to finish.
        if (activity != null) {
            activity.finish();
        }
    }
}
