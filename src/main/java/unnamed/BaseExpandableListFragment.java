/*
 * Base fragment for a two-level expandable list whose collapsed groups and scroll position are
 * kept in the host activity's private preferences under keys passed to the constructor. onCreate
 * captures the listener and preferences, and onCreateView inflates the list and starts a
 * background GroupStateRestorer with the saved collapsed set. restoreExpandedState builds the
 * subclass adapter and expands every group not saved as collapsed, and onPause writes the current
 * state back. preferences must be set in onCreate before any of these read it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public abstract class BaseExpandableListFragment extends BaseFragment implements ExpandableListView.OnChildClickListener {

    public TextView emptyView;

    public ExpandableListView listView;
    public SharedPreferences preferences;
    public ListFragmentListener listener;
    public ExpandableListAdapter listAdapter;

    /**
     * Key for the collapsed-group bit mask; scrollPositionKey receives the first visible row in
     * onPause.
     */
    public final String groupStateKey;
    public final String scrollPositionKey;

    public BaseExpandableListFragment(final String groupStateKey, final String posKey) {
        super();
        this.groupStateKey = groupStateKey;
        this.scrollPositionKey = posKey;
    }

    /**
     * The built-in group always comes first, and the user_defined group is appended only when
     * userDefinedItems is non-empty, so groups and children always have the same length, one or
     * two.
     */
    public final ItemGroups createGroupData(
            final String buildInTitle,
            final ArrayList<?> buildInItems,
            final ArrayList<?> userDefinedItems) {

        final ArrayList<String> groups = new ArrayList<String>();
        final ArrayList<ArrayList<?>> children = new ArrayList<ArrayList<?>>();

        groups.add(buildInTitle);
        children.add(buildInItems);

        if (!userDefinedItems.isEmpty()) {
            groups.add(getString(R.string.user_defined));
            children.add(userDefinedItems);
        }

        return new ItemGroups(groups, children);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Activity activity = requireActivity();
        hostActivity = getActivity();
        // listener is set only when the host activity implements ListFragmentListener; otherwise
        // it stays null.
        if (activity instanceof ListFragmentListener) {
            this.listener = (ListFragmentListener) activity;
        }

        this.preferences = activity.getPreferences(Context.MODE_PRIVATE);
    }

    public final ExpandableListView getListView() {
        // If listView was never bound, lateinitError is called with its name, and should that
        // return, throw null raises a NullPointerException; preferences is checked the same way
        // below.
        final ExpandableListView lv = this.listView;
        if (lv == null) {
            StringUtils2.lateinitError("listView");
            throw null;
        }
        return lv;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.frag_tab_expandablelistview, container, false);
        this.emptyView = (TextView) v.findViewById(android.R.id.empty);
        this.listView = (ExpandableListView) v.findViewById(android.R.id.list);
        this.listView.setItemsCanFocus(false);
        this.listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        final View pb = v.findViewById(R.id.progress);

        final SharedPreferences sp = this.preferences;
        if (sp == null) {
            StringUtils2.lateinitError("preferences");
            throw null;
        }

        // collapsed groups are stored as a bit mask, one bit per group index
        final HashSet<Integer> collapsedGroupList = new HashSet<Integer>();
        // Only bits 0 to 15 are read, so at most the first sixteen groups can come back collapsed;
        // a stored 5 (binary 101) gives the set {0, 2}.
        final int groupsExpandedPacked = sp.getInt(this.groupStateKey, 0);
        for (int i = 0; i < 16; i++) {
            if ((1 << i & groupsExpandedPacked) > 0) {
                collapsedGroupList.add(i);
            }
        }

        // The collapsed set, progress view, inflater and preferences go to GroupStateRestorer on
        // the io dispatcher, while the inflated view is returned at once.
        CoroutineLauncher.launch(CoroutineScopes.createScope(CoroutineDispatchers.io), null, new GroupStateRestorer(this, collapsedGroupList, pb, inflater, sp, null), 3);

        return v;
    }

    public abstract ExpandableListAdapter createAdapter(Context context, LayoutInflater layoutInflater);

    public final int findPositionById(Long l, ChildPosition posResult) {
        // getClass() makes a null posResult fail immediately.
        posResult.getClass();

        if (l == null) {
            return -1;
        }

        final ExpandableListAdapter adapter = this.listAdapter;
        if (adapter == null) {
            return -1;
        }

        // flatPos counts visible rows from 0: each group header takes one row, and its children
        // follow only if the group is expanded. With group 0 expanded and holding two children,
        // group 1's first child is found at 4 (header 0 makes 1, its two children make 3, header 1
        // makes 4).
        int flatPos = 0;
        final int groupCount = adapter.getGroupCount();
        for (int g = 0; g < groupCount; g++) {
            flatPos += 1;

            if (!this.getListView().isGroupExpanded(g)) {
                continue;
            }

            int childCount = adapter.getChildrenCount(g);
            for (int c = 0; c < childCount; c++) {
                Object obj = adapter.getChild(g, c);

                // Only ArchiveInfo children can match, but other child types still advance the row
                // count; l is unboxed for the comparison.
                if (obj instanceof ArchiveInfo) {
                    long lbId = ((ArchiveInfo) obj).id;
                    if (lbId == l) {
                        posResult.groupPosition = g;
                        posResult.flatPosition = flatPos;
                        return flatPos;
                    }
                }

                flatPos += 1;
            }
        }

        return -1;
    }

    /**
     * Returns quietly while the fragment has no context or activity, or when the subclass yields
     * no adapter; otherwise the new adapter replaces listAdapter before the saved mask is applied.
     */
    public final void restoreExpandedState() {

        final Context ctx = getContext();
        if (ctx == null) {
            return;
        }

        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        final LayoutInflater inflater = activity.getLayoutInflater();

        final ExpandableListAdapter adapter = createAdapter(ctx, inflater);
        if (adapter == null) {
            return;
        }

        this.listAdapter = adapter;
        this.getListView().setAdapter(adapter);

        final SharedPreferences sp = this.preferences;
        if (sp == null) {
            StringUtils2.lateinitError("preferences");
            throw null;
        }

        final HashSet<Integer> collapsedGroupList = new HashSet<Integer>();
        final int groupsExpandedPacked = sp.getInt(this.groupStateKey, 0);
        for (int i = 0; i < 16; i++) {
            if ((1 << i & groupsExpandedPacked) > 0) {
                collapsedGroupList.add(i);
            }
        }

        final int groupCount = adapter.getGroupCount();
        // Groups default to expanded; only indices found in the saved mask stay collapsed, and
        // mask bits beyond the adapter's group count have no effect.
        for (int i = 0; i < groupCount; i++) {
            if (!collapsedGroupList.contains(i)) {
                this.getListView().expandGroup(i);
            }
        }

        this.getListView().clearChoices();
    }

    @Override
    public void clear() {
        getListView().clearChoices();
        getListView().requestLayout();
    }

    @Override
    public final void onPause() {
        final ExpandableListAdapter adapter = this.listAdapter;
        // getListView() runs even when no adapter is set, so the view must already be bound when
        // onPause is called.
        final ExpandableListView lv = this.getListView();
        if (adapter != null) {
            SharedPreferences sp = this.preferences;
            if (sp == null) {
                StringUtils2.lateinitError("preferences");
                throw null;
            }

            final SharedPreferences.Editor ed = sp.edit();

            final int groupCount = adapter.getGroupCount();

            HashSet<Integer> collapsedGroups = new HashSet<Integer>();
            for (int i = 0; i < groupCount; i++) {
                if (!lv.isGroupExpanded(i)) {
                    collapsedGroups.add(i);
                }
            }

            // Each collapsed index i sets bit 1 << i; with groups 0 and 2 collapsed this gives 1 |
            // 4 = 5, the value that onCreateView and restoreExpandedState decode.
            int groupsCollapsed = 0x0;
            Iterator it = collapsedGroups.iterator();
            while (it.hasNext()) {
                int i = ((Number) it.next()).intValue();
                int e = groupsCollapsed;
                groupsCollapsed = e | (1 << i);
            }
            ed.putInt(this.groupStateKey, groupsCollapsed);
            ed.putInt(this.scrollPositionKey, lv.getFirstVisiblePosition());

            // apply() updates the in-memory preferences at once and writes them to disk in the
            // background.
            ed.apply();
        }
        super.onPause();
    }
}
