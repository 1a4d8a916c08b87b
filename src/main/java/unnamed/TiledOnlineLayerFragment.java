package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;


/**
 * The add-tiled-online-layer wizard: the address page (tile URL, zoom range) and the name page
 * (layer name, cache folder), stepped through with the back and action buttons.
 */
public final class TiledOnlineLayerFragment extends PagerFragment implements LayerPreviewHost {
    private TwoPageAdapter adapter;

    @Override
    public PagerBase getPagerAdapter() {
        return adapter;
    }

    private AddLayerViewModel getViewModel() {
        // The view model is scoped to the activity, so both pages and this fragment share one
        // instance.
        return new ViewModelProvider(requireActivity()).get(AddLayerViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new TwoPageAdapter(this);
        return createPager(inflater, container, adapter, new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // finalStep is true only on the last page, and it is set before updateActionLabel
                // runs.
                getViewModel().finalStep = position == adapter.getItemCount() - 1;
                updateActionLabel();
            }
        });
    }

    /** The page checks its input; if it reports nothing the next page shows. */
    @Override
    protected void confirmPage() {
        int current = viewPager.getCurrentItem();
        PageFragment page = adapter.getPage(current);
        // There is no page for this position yet, so there is nothing to confirm.
        if (page == null) {
            return;
        }
        // The flag is an array so the lambda can set it. It stays false unless the page calls back
        // before onConfirm returns.
        boolean[] reported = {false};
        page.onConfirm(result -> {
            reported[0] = true;
            // Only code 2 with success ends the wizard with RESULT_OK. Any other reported result
            // keeps the current page.
            if (result.code == 2 && result.success) {
                Activity activity = requireActivity();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });
        // The wizard moves on only when the page reported nothing synchronously and isn't the last
        // page.
        if (!reported[0] && current < adapter.getItemCount() - 1) {
            selectPage(current + 1);
        }
    }

    /** The address page's sample tile loaded: its action now goes on. */
    @Override
    public void onLayerPreviewReady(CacheFragment fragment) {
        updateActionLabel();
    }
}
