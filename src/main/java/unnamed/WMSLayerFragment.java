package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;


/**
 * The add-WMS-layer wizard: the capabilities page (service address, layer), the service's
 * description and the name page (name, zoom range, overlay), stepped through with the back and
 * action buttons.
 */
public final class WMSLayerFragment extends PagerFragment implements ParentCallback {
    private Pages adapter;

    @Override
    public PagerBase getPagerAdapter() {
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new Pages(this);
        View root = createPager(inflater, container, adapter, new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                PageFragment page = adapter.getPage(position);
                // A page not yet created or without a view is skipped, so onShown runs only for a
                // page with its view.
                if (page != null && page.getView() != null) {
                    page.onShown();
                }
                updateActionLabel();
            }
        });
        // All pages are kept.
        viewPager.setOffscreenPageLimit(2);
        return root;
    }

    /** The page checks its input and reports: 2 closes the wizard, a success goes on. */
    @Override
    protected void confirmPage() {
        // The index is taken before the page's check. A result that arrives after the user has
        // moved to another page does not advance.
        int current = viewPager.getCurrentItem();
        PageFragment page = adapter.getPage(current);
        if (page == null) {
            return;
        }
        page.onConfirm(result -> {
            // Code 2 ends the wizard on any page. Its success sets RESULT_OK, and a failure sets
            // RESULT_CANCELED.
            if (result.code == 2) {
                Activity activity = requireActivity();
                activity.setResult(result.success ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                activity.finish();
            } else if (result.success && viewPager.getCurrentItem() == current && current < adapter.getItemCount() - 1) {
                selectPage(current + 1);
            }
        });
    }

    /** The service offers no projection the layer can be drawn in: the action now cancels. */
    @Override
    public void onNoSupportedProjection(PageFragment page) {
        updateActionLabel();
    }

    static final class Pages extends PagerBase {
        Pages(PagerFragment parent) {
            super(parent);
        }

        @Override
        public Fragment createFragment(int position) {
            // Position 0 is capabilities, 1 the description and any other the name page. This must
            // agree with the count of 3.
            PageFragment fragment = position == 0 ? new WmsCapabilitiesFragment()
                    : position == 1 ? new WmsLayerDescriptionFragment() : new AddWmsLayerFragment();
            registerFragment(position, fragment);
            return fragment;
        }

        @Override
        public int getItemCount() {
            // Fixed at three. A change must be matched in createFragment and in the offscreen
            // limit of 2 that keeps every page.
            return 3;
        }
    }
}
