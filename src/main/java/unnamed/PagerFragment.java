package unnamed;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

/** A fragment that steps through its pages (a wizard): the pager, its pages, and the way back. */
public abstract class PagerFragment extends Fragment {
    public abstract ViewPager2 getViewPager();

    public abstract PagerBase getPagerAdapter();

    public ViewPager2 getPager() {
        return getViewPager();
    }

    public void selectPage(int index) {
        getViewPager().setCurrentItem(index, true);
    }

    /** Shows the page before the current one; false when the first page shows. */
    public boolean navigateBack() {
        int current = getViewPager().getCurrentItem();
        if (current == 0) {
            return false;
        }
        selectPage(current - 1);
        return true;
    }
}
