package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of stored items in folders (waypoints, tracks): the items of the current folder, the ones
 * picked (selectedItems, selectedFolders), the sort order and, in picker mode, the item handed to
 * the screen (markDone ends the pick). Subclasses load and sort their items.
 */
public abstract class BaseListFragment extends Fragment implements AdapterView.OnItemClickListener {
    public final int emptyTextRes;
    public final ArrayList<Object> selectedItems = new ArrayList<>();
    public final ArrayList<Object> selectedFolders = new ArrayList<>();
    public long currentFolderId = -1;
    public Object currentFolder;
    public Object rootFolder;
    public long lastId = -1;
    public int sortOrder;
    /** The list's source, handed on with a picked item. */
    public int dataSource;
    public boolean done;
    public View rootView;
    public View frameLayout;
    public View folderBorderLeft;
    public View folderBorderRight;
    private ListView listView;
    private TextView emptyView;

    public BaseListFragment(int emptyTextRes) {
        this.emptyTextRes = emptyTextRes;
    }

    public abstract void saveOrder(long parentId);

    public abstract FileNode getItem(int pos);

    public abstract void openEditor(FileNode item);

    public abstract List queryChildren(long parentId);

    public abstract int getPosition(FileNode item);

    public abstract String getCountText(int count);

    public abstract ArrayList getItemsByIds(long[] ids);

    public abstract ArrayList queryChildrenList(long parentId);

    public abstract void loadItems(String[] parameter, ReloadCallback callback);

    public abstract void onFragmentResult(int requestCode, String text, long[] ids, Bundle bundle);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        listView = new ListView(requireContext());
        listView.setOnItemClickListener(this);
        emptyView = new TextView(requireContext());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(emptyTextRes);
        listView.setEmptyView(emptyView);
        folderBorderLeft = new View(requireContext());
        folderBorderRight = new View(requireContext());
        folderBorderLeft.setVisibility(View.GONE);
        folderBorderRight.setVisibility(View.GONE);
        root.addView(listView);
        root.addView(emptyView);
        root.addView(folderBorderLeft, new FrameLayout.LayoutParams(4, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START));
        root.addView(folderBorderRight, new FrameLayout.LayoutParams(4, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END));
        frameLayout = root;
        rootView = root;
        return root;
    }

    public final ListView getItemListView() {
        return listView;
    }

    /** The list itself (the folder animation redraws it). */
    public final View getRecycler() {
        return listView;
    }

    public final View getContentView() {
        return rootView;
    }

    public final TextView getEmptyTextView() {
        return emptyView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onSelectionChanged();
    }

    /** The picked items changed: the title shows their count. */
    public void onSelectionChanged() {
        refreshTitle();
    }

    public void refreshTitle() {
        if (getActivity() != null) {
            getActivity().setTitle(selectedItems.isEmpty() ? null : getCountText(selectedItems.size()));
        }
    }

    /** Reloads the current folder. */
    public void refreshList() {
        loadItems(new String[]{String.valueOf(currentFolderId)}, null);
    }

    /** Sorts by the order (0, 1 or 2, as the options menu picks it) and reloads. */
    public void applySortOrder(Object adapter, int order) {
        sortOrder = order;
        refreshList();
    }

    /** The pick is done: the screen that asked for it closes. */
    public void markDone() {
        done = true;
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
