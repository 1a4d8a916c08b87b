package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.miberen.mapapp.NSTutorialActivity;
import com.miberen.mapapp.NSTutorialDialogFragment;
import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;

/**
 * The map's tutorial, laid over the map (tag "frg_tut"): a pager through the tutorial's pages
 * (NSTutorialActivity.tutorialItems: the items new since the stored version "pres.tut.version",
 * or the full tour when none or all were seen). The titles stand in a ViewFlipper that PagerListener
 * keeps in step with the page; it hides the skip button from the third page on and marks the tour
 * as seen there, and then closing the tutorial stores the tutorial's version.
 */
public final class TutorialFragment extends Fragment {
    private final PagerState pagerState = new PagerState();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frg_tutorial, container, false);
        // 0 when no version was ever stored.
        int seen = PreferenceManager.getDefaultSharedPreferences(requireContext()).getInt("pres.tut.version", 0);
        // A stored version below the current one gives the items new since it. Otherwise 0 gives
        // the full tour: seen 3 of 5 gives the items since 3, seen 5 of 5 gives the full tour.
        ArrayList items = NSTutorialActivity.tutorialItems(requireContext(), seen < NSTutorialActivity.getTutorialVersion() ? seen : 0);
        ViewFlipper flipper = root.findViewById(R.id.viewflipper);
        // One title per item in page order, so a title's index in the flipper matches its page
        // position.
        for (Object item : items) {
            TextView title = (TextView) inflater.inflate(R.layout.frg_tutorial_title, flipper, false);
            title.setText(((NSTutorialDialogFragment.TutorialItem) item).titleRes);
            flipper.addView(title);
        }
        ViewPager pager = root.findViewById(R.id.viewpager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself, so the key object and the view are
                // the same.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup pages, int position) {
                View page = NSTutorialActivity.pageView(inflater, (NSTutorialDialogFragment.TutorialItem) items.get(position), pages);
                // The adapter adds each page to the pager itself, and destroyItem removes it
                // again.
                pages.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup pages, int position, @NonNull Object object) {
                pages.removeView((View) object);
            }
        });
        Button skip = root.findViewById(R.id.bt_skip);
        pager.addOnPageChangeListener(new PagerListener(flipper, skip, pagerState));
        // Skip closes at once. The version is stored only if the pager state already marks the
        // last page as reached.
        skip.setOnClickListener(v -> close());
        // Next pages on, and closes the tutorial on its last page.
        root.findViewById(R.id.bt_next).setOnClickListener(v -> {
            // items.size() - 1 is the last position. With no items, next closes at once.
            if (pager.getCurrentItem() < items.size() - 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            } else {
                close();
            }
        });
        return root;
    }

    private void close() {
        // commitAllowingStateLoss keeps a close after the state is saved from throwing. Such a
        // removal can be lost on restore.
        getParentFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .remove(this).commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        // Written on destroy, so every way of closing stores the version once the mark is set.
        // apply writes in the background.
        if (pagerState.reachedLastPage) {
            PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                    .putInt("pres.tut.version", NSTutorialActivity.getTutorialVersion()).apply();
        }
        super.onDestroy();
    }
}
