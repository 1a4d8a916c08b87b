package unnamed;

import android.util.SparseArray;

import androidx.viewpager2.adapter.FragmentStateAdapter;

/** The pages of a {@link PagerFragment}; each page made is kept by its position. */
public abstract class PagerBase extends FragmentStateAdapter {
    private final SparseArray<PageFragment> pages = new SparseArray<>();

    public PagerBase(PagerFragment parent) {
        super(parent);
    }

    public final void registerFragment(int position, PageFragment fragment) {
        // A later page for the same position replaces the earlier one. Nothing in this class
        // removes entries.
        pages.put(position, fragment);
    }

    /** The page at the position, or null where it wasn't made yet. */
    public final PageFragment getPage(int position) {
        return pages.get(position);
    }
}
