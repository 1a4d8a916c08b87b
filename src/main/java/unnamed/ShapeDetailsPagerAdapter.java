/*
 * A one-page ViewPager2 adapter. Its page inflates the info layout and binds its two text views to
 * the title and subtitle live data of the activity-scoped ShapeDetailsViewModel, so any later
 * value set there updates the page.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.miberen.sovietmaps.free.R;

/** The shape details' page: the shape's title and subtitle from the screen's view model. */
public final class ShapeDetailsPagerAdapter extends FragmentStateAdapter {

    public ShapeDetailsPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public Fragment createFragment(int position) {
        return new InfoPage();
    }

    @Override
    public int getItemCount() {
        // There is a single page, so createFragment ignores the position.
        return 1;
    }

    public static final class InfoPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.shape_details_info, container, false);
            TextView title = root.findViewById(R.id.tv_title);
            TextView subtitle = root.findViewById(R.id.tv_subtitle);
            // Scoping the model to the activity shares one instance with every fragment of that
            // activity that asks for it.
            ShapeDetailsViewModel model = new ViewModelProvider(requireActivity()).get(ShapeDetailsViewModel.class);
            // Observing with the view's lifecycle owner ends delivery when this view is destroyed,
            // so a recreated view does not leave observers on the old text views.
            model.title.observe(getViewLifecycleOwner(), title::setText);
            model.subtitle.observe(getViewLifecycleOwner(), subtitle::setText);
            return root;
        }
    }
}
