package unnamed;

import android.view.View;
import android.widget.AdapterView;

/** A tap on a folder in the folder picker (kind 0) opens it and shows its path. */
public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    private final FolderSelectFragment fragment;

    public ItemClickHandler(FolderSelectFragment fragment, byte kind) {
        this.fragment = fragment;
    }

    /** The names of the folder and the folders above it, "Sub / SubSub"; null for the top level. */
    static String pathOf(FolderSelectCallback callback, long folderId) {
        String path = null;
        // Walks up through the parents until -1, the top level, or a folder that can't be found.
        for (long id = folderId; id != -1 && callback != null; ) {
            FileNode folder = callback.getFolder(id);
            if (folder == null) {
                break;
            }
            // Prepends, so the top folder comes first: Sub, then SubSub, gives "Sub / SubSub".
            path = path == null ? folder.name : folder.name + " / " + path;
            id = folder.parentId;
        }
        return path;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileNode item = (FileNode) parent.getItemAtPosition(position);
        // Taps on files are ignored; only folders open.
        if (item.isFolder) {
            fragment.loadFolder(item.id);
            fragment.updatePath(pathOf(fragment.callback, item.id));
        }
    }
}
