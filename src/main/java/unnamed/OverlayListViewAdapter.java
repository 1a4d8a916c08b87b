/*
 * Feeds an ExpandableListView with group titles and their checkable rows, drawn with the
 * platform's simple list layouts. titles and children are parallel lists: the entry of children at
 * group position i must be an ArrayList of that group's rows, or getChildrenCount and getChild
 * throw ClassCastException. Each row takes its text from labelOf and its opacity from isLocked,
 * which subclasses such as OverlayListAdapter override to lock a whole group.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Groups (titles) of checkable rows for the overlay lists; a locked row is shown faded.
 */
public class OverlayListViewAdapter extends BaseExpandableListAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    public final ArrayList<?> titles;
    /**
     * One ArrayList of rows per entry of titles, at the same index.
     */
    public final ArrayList<?> children;

    public OverlayListViewAdapter(Context context, LayoutInflater inflater, ArrayList<?> titles, ArrayList<?> children) {
        this.context = context;
        this.inflater = inflater;
        this.titles = titles;
        this.children = children;
    }

    /** The row's text. */
    public String labelOf(Object child) {
        // An OverlayListItem names itself with the adapter's context; any other object is shown
        // through String.valueOf, so a null row reads "null".
        return child instanceof OverlayListItem ? ((OverlayListItem) child).getLabel(context) : String.valueOf(child);
    }

    public boolean isLocked(int groupPosition, Object child) {
        return child instanceof OverlayListItem && ((OverlayListItem) child).isLocked();
    }

    @Override
    public int getGroupCount() {
        return titles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((ArrayList<?>) children.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return titles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((ArrayList<?>) children.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so a row's id changes when rows move.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is cast to TextView, which holds because both inflated layouts have a
        // TextView root.
        TextView v = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
        v.setText(String.valueOf(getGroup(groupPosition)));
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView v = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        Object child = getChild(groupPosition, childPosition);
        v.setText(labelOf(child));
        // Locked rows are faded to half opacity but stay selectable, since isChildSelectable
        // returns true for every row.
        v.setAlpha(isLocked(groupPosition, child) ? 0.5F : 1.0F);
        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
