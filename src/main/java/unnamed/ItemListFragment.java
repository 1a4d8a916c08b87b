package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items by category that can be sorted by distance (DispatchedLambda kind 8) and
 * filtered by category (kind 9).
 */
public class ItemListFragment extends Fragment {
    public ItemListViewModel getListViewModel() {
        return new ViewModelProvider(this).get(ItemListViewModel.class);
    }

    /** Shows only the items of the filter's category (all of them for no category). */
    public void applyFilter(FilterItem filter) {
        ItemListViewModel viewModel = getListViewModel();
        viewModel.filter.setValue(filter);
        List items = viewModel.items;
        if (items == null) {
            return;
        }
        List shown = new ArrayList();
        for (Object item : items) {
            if (filter == null || filter.category == null || (item instanceof CategorizedItem && filter.category.equals(((CategorizedItem) item).getCategory()))) {
                shown.add(item);
            }
        }
        viewModel.shownItems.setValue(shown);
    }

    /** An item with a category and a position. */
    public interface CategorizedItem {
        String getCategory();

        double getLatitude();

        double getLongitude();
    }
}
