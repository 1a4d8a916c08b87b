package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberen.sovietmaps.free.R;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items by category that can be sorted by distance (DispatchedLambda kind 8) and
 * filtered by category (kind 9).
 */
public class ItemListFragment extends Fragment {
    public ItemListViewModel getListViewModel() {
        // Scoped to this fragment, so every call returns the same view model.
        return new ViewModelProvider(this).get(ItemListViewModel.class);
    }

    /** Shows only the items of the filter's category (all of them for no category). */
    public void applyFilter(FilterItem filter) {
        ItemListViewModel viewModel = getListViewModel();
        // The filter is stored even when no items are loaded yet.
        viewModel.filter.setValue(filter);
        List items = viewModel.items;
        // Items not loaded yet: the shown items stay as they are.
        if (items == null) {
            return;
        }
        List shown = new ArrayList();
        for (Object item : items) {
            // Example: the category "Food" keeps only categorized items whose category equals it,
            // and items that aren't CategorizedItem are dropped.
            if (filter == null || filter.category == null || (item instanceof CategorizedItem && filter.category.equals(((CategorizedItem) item).getCategory()))) {
                shown.add(item);
            }
        }
        viewModel.shownItems.setValue(shown);
    }

    /** The items' list, and the text shown when there are none. */
    public RecyclerView recyclerView;
    public View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(requireContext());
        recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        TextView empty = new TextView(requireContext());
        empty.setText(R.string.no_items);
        // Starts hidden, so at creation only the list shows.
        empty.setVisibility(View.GONE);
        emptyView = empty;
        frame.addView(recyclerView);
        // Added last, so it draws above the list.
        frame.addView(empty);
        return frame;
    }

    /** An item with a category and a position. */
    public interface CategorizedItem {
        String getCategory();

        double getLatitude();

        double getLongitude();
    }
}
