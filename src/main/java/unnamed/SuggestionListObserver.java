/*
 * Turns a list result into a new MapLayerHolder adapter and installs it on the RecyclerView,
 * replacing any earlier adapter. The adapter also receives the activity and a ResultCallback built
 * around that activity.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.miberen.mapapp.SuggestMapsforgeMapsActivity;

import java.util.List;

public final class SuggestionListObserver implements ResultObserver {
    public final RecyclerView recyclerView;
    public final SuggestMapsforgeMapsActivity activity;

    public SuggestionListObserver(RecyclerView recyclerView, SuggestMapsforgeMapsActivity activity) {
        this.recyclerView = recyclerView;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        // The result must be a non-null List: a non-List fails the cast and null fails the
        // getClass check.
        List source = (List) result;
        source.getClass();
        SuggestMapsforgeMapsActivity activity = this.activity;
        MapLayerHolder adapter = new MapLayerHolder(
                activity,
                source,
                new ResultCallback(activity, (byte) 21)
        );
        recyclerView.setAdapter(adapter);
    }

}
