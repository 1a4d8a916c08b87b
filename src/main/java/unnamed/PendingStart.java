package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayDeque;

/** An activity started for a result: the fragment that asked and its request code. */
public final class PendingStart {
    public final String fragmentWho;
    public final int requestCode;

    public PendingStart(String fragmentWho, int requestCode) {
        this.fragmentWho = fragmentWho;
        this.requestCode = requestCode;
    }

    /**
     * Takes the oldest (first) or newest queued start of the fragment manager, or null when none is
     * queued. The queue is the manager's own, which it keeps to itself.
     */
    public static PendingStart poll(FragmentManager fragmentManager, boolean first) {
        // The queue is looked up by the field name mLaunchedFragments, and its entries by mWho and
        // mRequestCode.
        ArrayDeque queue = (ArrayDeque) LibraryInternals.get(fragmentManager, FragmentManager.class, "mLaunchedFragments");
        // Polling removes the entry from the manager's own queue, so the manager no longer holds
        // that start.
        Object info = first ? queue.pollFirst() : queue.pollLast();
        if (info == null) {
            return null;
        }
        // The request code is unboxed from an Integer, so a null there throws.
        return new PendingStart((String) LibraryInternals.get(info, info.getClass(), "mWho"), (Integer) LibraryInternals.get(info, info.getClass(), "mRequestCode"));
    }

    /** The fragment of the manager with the given who, or null. */
    public static Fragment findFragment(FragmentManager fragmentManager, String who) {
        return (Fragment) LibraryInternals.call(fragmentManager, FragmentManager.class, "findFragmentByWho", who);
    }
}
