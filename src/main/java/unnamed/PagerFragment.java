package unnamed;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/** A fragment with pages; clicking its tab shows the page again (ClickDispatcher kind 0). */
public abstract class PagerFragment extends Fragment {
    public abstract ViewPager getPager();

    public void selectPage(int index) {
        getPager().setCurrentItem(index, true);
    }
}
