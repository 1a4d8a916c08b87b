/*
 * Coroutine body that keeps only the CategorizedItem entries of an item list, sorts them and
 * publishes the result to the view model's shownItems. In ByDistance mode with a known location,
 * items are ordered by straight-line distance from that location, nearest first. Otherwise they
 * are ordered by the text of each item's category. Entries of any other type are dropped.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Kind 0: sorts an item list as its sort mode says: by category, or by distance from the last
 * known position (items stay in category order when no position is known).
 */
public final class SortItemsTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final List items;
    public final ItemListViewModel viewModel;
    public final Context context;
    public final Location location;
    public final byte kind;

    public SortItemsTask(List items, ItemListViewModel viewModel, Context context, Location location, Continuation<?> continuation, byte kind) {
        this.items = items;
        this.viewModel = viewModel;
        this.context = context;
        this.location = location;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        List<ItemListFragment.CategorizedItem> sorted = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof ItemListFragment.CategorizedItem) {
                sorted.add((ItemListFragment.CategorizedItem) item);
            }
        }
        // String.valueOf turns a null category into "null", so such items sort under that word
        // instead of throwing.
        Comparator<ItemListFragment.CategorizedItem> byCategory = Comparator.comparing(i -> String.valueOf(i.getCategory()));
        // A null location falls back to category order, even in ByDistance mode.
        if (viewModel.sortMode.getValue() == ListSortMode.ByDistance && location != null) {
            sorted.sort(Comparator.comparingDouble(i -> {
                // distanceBetween writes metres into result[0]; the distance is worked out again
                // on every comparison, with a new array each time.
                float[] result = new float[1];
                Location.distanceBetween(location.getLatitude(), location.getLongitude(), i.getLatitude(), i.getLongitude(), result);
                return result[0];
            }));
        } else {
            // List.sort is stable, so items in the same category keep their input order.
            sorted.sort(byCategory);
        }
        // Publishes a new list instance rather than the working list.
        viewModel.shownItems.setValue(new ArrayList(sorted));
        return Unit.INSTANCE;
    }
}
