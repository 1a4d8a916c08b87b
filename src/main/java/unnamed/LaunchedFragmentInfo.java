package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A request that a fragment started for a result (its tag as who, and its request code), queued
 * per fragment manager in launch order until the result comes back.
 */
public final class LaunchedFragmentInfo {
    /**
     * Weak keys let a destroyed fragment manager and its queue be collected.
     */
    private static final Map<FragmentManager, ArrayDeque<LaunchedFragmentInfo>> LAUNCHED = new WeakHashMap<>();

    public final String who;
    public final int requestCode;

    public LaunchedFragmentInfo(String who, int requestCode) {
        this.who = who;
        this.requestCode = requestCode;
    }

    /** The oldest request of the manager still waiting, or null. */
    public static synchronized LaunchedFragmentInfo pollFirst(FragmentManager manager) {
        ArrayDeque<LaunchedFragmentInfo> queue = LAUNCHED.get(manager);
        // A manager with no queue gives null, as does an empty queue.
        return queue != null ? queue.pollFirst() : null;
    }

    public static Fragment findFragmentByWho(FragmentManager manager, String who) {
        // who is used as the fragment's tag.
        return manager.findFragmentByTag(who);
    }
}
