/*
 * Builds the fragment's list adapter in the coroutine body, then posts the view work to the list
 * view so it runs on the UI thread. If the fragment has no context, nothing is posted and the
 * progress view stays as it is.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Fills an expandable list page off the main thread: makes its adapter, then on the main thread
 * sets it, expands the groups that were not collapsed, scrolls to the saved position, hides the
 * progress view and marks what the map shows.
 */
public final class GroupStateRestorer implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final BaseExpandableListFragment fragment;
    private final Set<Integer> collapsedGroups;
    private final View progress;
    private final LayoutInflater inflater;
    private final SharedPreferences prefs;

    public GroupStateRestorer(BaseExpandableListFragment fragment, Set<Integer> collapsedGroups, View progress,
            LayoutInflater inflater, SharedPreferences prefs, Continuation<?> continuation) {
        this.fragment = fragment;
        this.collapsedGroups = collapsedGroups;
        this.progress = progress;
        this.inflater = inflater;
        this.prefs = prefs;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        Context context = fragment.getContext();
        if (context == null) {
            return Unit.INSTANCE;
        }
        // Built outside the posted block, on whichever thread runs the coroutine.
        ExpandableListAdapter adapter = fragment.createAdapter(context, inflater);
        ExpandableListView list = fragment.getListView();
        list.post(() -> {
            // The progress view is hidden before the checks below, so it goes away even when no
            // adapter was made or the fragment is detached.
            if (progress != null) {
                progress.setVisibility(View.GONE);
            }
            // The fragment may be detached by the time the posted block runs, and then the list is
            // left alone.
            if (adapter == null || !fragment.isAdded()) {
                return;
            }
            fragment.listAdapter = adapter;
            list.setAdapter(adapter);
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                // Each group is expanded unless it was saved as collapsed: with three groups and
                // {1} collapsed, groups 0 and 2 open.
                if (!collapsedGroups.contains(i)) {
                    list.expandGroup(i);
                }
            }
            list.setEmptyView(fragment.emptyView);
            // Uses the position saved under the fragment's key, or 0 when none is saved.
            list.setSelection(prefs.getInt(fragment.scrollPositionKey, 0));
            fragment.syncSelection();
        });
        return Unit.INSTANCE;
    }
}
