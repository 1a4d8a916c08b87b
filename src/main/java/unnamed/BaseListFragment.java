package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
public abstract class BaseListFragment extends Fragment implements AdapterView.OnItemClickListener, FragmentCallbacks, FolderSelectCallback {
    public final int emptyTextRes;
    public final ArrayList<Object> selectedItems = new ArrayList<>();
    public final ArrayList<Object> selectedFolders = new ArrayList<>();
    /**
     * -1 stands for the top level, where moveItems also starts the folder picker.
     */
    public long currentFolderId = -1;
    public Object currentFolder;
    public Object rootFolder;
    public long lastId = -1;
    public int sortOrder;
    /** The list's source, handed on with a picked item. */
    public int dataSource;
    public boolean done;
    /** The action mode on the picked items, while it is shown. */
    public androidx.appcompat.view.ActionMode actionMode;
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

    /** The action mode the list's selection starts (subclasses return their own type). */
    public abstract Object createCallback();

    public abstract Object getItem(int pos);

    public abstract void openEditor(Object item);

    public abstract List queryChildren(long parentId);

    public abstract int getPosition(Object item);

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
        // With no adapter or no rows the list hides itself and shows emptyView in its place.
        listView.setEmptyView(emptyView);
        folderBorderLeft = new View(requireContext());
        folderBorderRight = new View(requireContext());
        folderBorderLeft.setVisibility(View.GONE);
        folderBorderRight.setVisibility(View.GONE);
        root.addView(listView);
        // Added after the list, so the empty text is drawn above it.
        root.addView(emptyView);
        // Strips 4 pixels wide and full height, one at each edge; both stay hidden until shown.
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

    /**
     * With nothing picked a tap on a folder opens it; otherwise the tapped row joins or leaves the
     * picked items (as the list checked it).
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = getItem(position);
        // A folder opens only while nothing is picked; during a pick the tap picks the folder
        // instead.
        if (item != null && isFolderItem(item) && actionMode == null) {
            getItemListView().clearChoices();
            // loadItems takes the folder's id as its only string parameter.
            loadItems(new String[]{String.valueOf(idOf(item))}, null);
            return;
        }
        if (item != null) {
            ArrayList<Object> picked = isFolderItem(item) ? selectedFolders : selectedItems;
            // A list without a choice mode (the track list) toggles the row on each tap.
            boolean checked = getItemListView().getChoiceMode() == AbsListView.CHOICE_MODE_NONE ? !picked.contains(item) : getItemListView().isItemChecked(position);
            // Removed first, so an item is never in the list twice, then added back only if
            // checked.
            picked.remove(item);
            if (checked) {
                picked.add(item);
            }
        }
        onSelectionChanged();
    }

    /** A confirmation (MessageDialogFragment) is answered as the request of its action code. */
    @Override
    public void onDialogResult(int action, android.content.Intent data) {
        // -1 is Activity.RESULT_OK, so every answer arrives as a confirmed result.
        onActivityResult(action, -1, data);
    }

    /** The picked items changed: the title shows their count, the action mode acts on them. */
    public void onSelectionChanged() {
        refreshTitle();
        boolean picked = !selectedItems.isEmpty() || !selectedFolders.isEmpty();
        // The first pick starts the action mode, later changes refresh its menu, and an empty pick
        // ends it.
        if (picked && actionMode == null) {
            actionMode = ((androidx.appcompat.app.AppCompatActivity) requireActivity()).startSupportActionMode((BaseActionModeCallback) createCallback());
        } else if (actionMode != null) {
            actionMode.invalidate();
            if (!picked) {
                // finish runs onDestroyActionMode, which sets actionMode to null and clears the
                // checked rows.
                actionMode.finish();
            }
        }
    }

    public void refreshTitle() {
        if (getActivity() != null) {
            // Only picked items are counted; with only folders picked the title is cleared.
            getActivity().setTitle(selectedItems.isEmpty() ? null : getCountText(selectedItems.size()));
        }
    }

    /** Reloads the current folder. */
    public void refreshList() {
        loadItems(new String[]{String.valueOf(currentFolderId)}, null);
    }

    /** Sorts by the order (0, 1 or 2, as the options menu picks it) and reloads. */
    public void applySortOrder(Object adapter, int order) {
        // Stored before reloading, so the reload sorts by the new order.
        sortOrder = order;
        refreshList();
    }

    /** The pick is done: the screen that asked for it closes. */
    public void markDone() {
        // Set even when no activity is left to close.
        done = true;
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** The options menu's new folder (id 120) asks for the folder's name; the name comes back as fragment result 120. */
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // 120 serves both as the menu id and as the request code the dialog answers with.
        if (item.getItemId() == 120) {
            RenameDialogFragment dialog = new RenameDialogFragment();
            Bundle args = new Bundle();
            args.putString("title", getString(com.miberen.sovietmaps.free.R.string.new_folder));
            args.putString("name.hint", getString(com.miberen.sovietmaps.free.R.string.name));
            dialog.setArguments(args);
            dialog.setTargetFragment(this, 120);
            DialogUtils.showDialog(this, dialog);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The row id of a list item: a waypoint, track or route, or a folder of them. */
    public static long idOf(Object item) {
        if (item instanceof com.miberen.mapapp.model.BasePoint) {
            return ((com.miberen.mapapp.model.BasePoint) item).id;
        }
        if (item instanceof FileNode) {
            return ((FileNode) item).id;
        }
        // Anything that is neither a point nor a FileNode is taken as a RouteRecord; any other
        // type fails the cast.
        return ((RouteRecord) item).id;
    }

    public static String nameOf(Object item) {
        if (item instanceof com.miberen.mapapp.model.BasePoint) {
            return ((com.miberen.mapapp.model.BasePoint) item).name;
        }
        if (item instanceof FileNode) {
            return ((FileNode) item).name;
        }
        return ((RouteRecord) item).name;
    }

    public static long parentIdOf(Object item) {
        if (item instanceof Waypoint) {
            return ((Waypoint) item).parentId;
        }
        if (item instanceof FileNode) {
            return ((FileNode) item).parentId;
        }
        return ((RouteRecord) item).parentId;
    }

    public static boolean isFolderItem(Object item) {
        if (item instanceof Waypoint) {
            return ((Waypoint) item).isFolder;
        }
        if (item instanceof FileNode) {
            return ((FileNode) item).isFolder;
        }
        // As in idOf, any other type is cast to RouteRecord.
        return ((RouteRecord) item).folder;
    }

    /** The ids of the items, in their order. */
    public static long[] toSelectionArray(ArrayList selection) {
        long[] ids = new long[selection.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = idOf(selection.get(i));
        }
        return ids;
    }

    public final ArrayList getSelectedItems() {
        // A copy, so changing it leaves the picks as they are.
        return new ArrayList(selectedItems);
    }

    /** The ids of the picked items. */
    public long[] getSelectedIds() {
        return toSelectionArray(selectedItems);
    }

    /**
     * Asks where the items go: the folder picker (FolderSelectFragment) starts at the top level,
     * named by the title; the chosen folder gets the selected items through saveOrder.
     */
    public final void moveItems(String title, ArrayList items) {
        FolderSelectFragment dialog = new FolderSelectFragment();
        Bundle args = new Bundle();
        // -1: the picker opens at the top level.
        args.putLong("folderId", -1);
        args.putString("title", getString(com.miberen.sovietmaps.free.R.string.move));
        args.putString("base_path_name", title);
        dialog.setArguments(args);
        dialog.setTargetFragment(this, 0);
        DialogUtils.showDialog(this, dialog);
    }

    /** The folders in the folder, but those being moved. */
    @Override
    public List getFolderItems(long folderId) {
        // Picked items and picked folders are both left out, so a folder can never be moved into
        // itself.
        ArrayList<Long> moving = new ArrayList<>();
        for (Object item : selectedItems) {
            moving.add(idOf(item));
        }
        for (Object item : selectedFolders) {
            moving.add(idOf(item));
        }
        ArrayList<FileNode> folders = new ArrayList<>();
        for (Object child : queryChildren(folderId)) {
            if (isFolderItem(child) && !moving.contains(idOf(child))) {
                folders.add(getFolder(child));
            }
        }
        return folders;
    }

    @Override
    public FileNode getFolder(long folderId) {
        ArrayList found = getItemsByIds(new long[]{folderId});
        // null when no row has that id.
        return found == null || found.isEmpty() ? null : getFolder(found.get(0));
    }

    private static FileNode getFolder(Object item) {
        // The copy carries only the id, the name and the parent, and is always a folder.
        FileNode folder = new FileNode(idOf(item), nameOf(item), true);
        folder.parentId = parentIdOf(item);
        return folder;
    }

    @Override
    public void onFolderSelected(long folderId) {
        saveOrder(folderId);
    }

    /** A new list view shows the current folder. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reloads on every new view, so coming back from the back stack shows the current rows.
        refreshList();
    }
}
