package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.miberen.sovietmaps.free.R;

/** A fragment that steps through its pages (a wizard): the pager, its pages, and the way back. */
public abstract class PagerFragment extends Fragment {
    public ViewPager2 getViewPager() {
        // Set by createPager; null before it runs.
        return viewPager;
    }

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
        // The first page has nothing before it. false lets the caller handle the back press
        // itself.
        if (current == 0) {
            return false;
        }
        selectPage(current - 1);
        return true;
    }

    protected ViewPager2 viewPager;
    protected Button actionButton;

    /**
     * Inflates the wizard's pager with its back and action buttons. Pages change only through the
     * buttons, after the page checked its input.
     */
    protected final View createPager(LayoutInflater inflater, ViewGroup container, PagerBase adapter, ViewPager2.OnPageChangeCallback onPage) {
        View root = inflater.inflate(R.layout.frag_wizard_pager, container, false);
        viewPager = root.findViewById(R.id.viewPager);
        actionButton = root.findViewById(R.id.bt_next);
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(onPage);
        // The host must be a BaseFragmentActivity, or the click throws ClassCastException.
        root.findViewById(R.id.bt_back).setOnClickListener(v -> ((BaseFragmentActivity) requireActivity()).handleBackPressed());
        actionButton.setOnClickListener(v -> confirmPage());
        return root;
    }

    /** The action button says what the current page's action does. */
    protected final void updateActionLabel() {
        PageFragment page = getPagerAdapter().getPage(viewPager.getCurrentItem());
        // A page not made yet (getPage gives null) gets the generic R.string.next label.
        actionButton.setText(page != null ? page.getActionLabel() : R.string.next);
    }

    /** The action button: the current page checks its input. */
    protected void confirmPage() {
    }
}
