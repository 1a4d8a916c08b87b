package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A request that a fragment started for a result (its who, and its request code), queued
 * per fragment manager in launch order until the result comes back.
 */
public final class LaunchedFragmentInfo {
    public final String who;
    public final int requestCode;

    public LaunchedFragmentInfo(String who, int requestCode) {
        this.who = who;
        this.requestCode = requestCode;
    }

    /** The oldest request of the manager still waiting, or null; the queue is the one the manager fills as its fragments launch. */
    public static synchronized LaunchedFragmentInfo pollFirst(FragmentManager manager) {
        PendingStart start = PendingStart.poll(manager, true);
        return start != null ? new LaunchedFragmentInfo(start.fragmentWho, start.requestCode) : null;
    }

    public static Fragment findFragmentByWho(FragmentManager manager, String who) {
        return PendingStart.findFragment(manager, who);
    }
}
