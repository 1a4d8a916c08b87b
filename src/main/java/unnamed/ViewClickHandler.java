package unnamed;

import android.view.View;

/**
 * The folder picker's buttons: select (kind 0) hands the folder shown to the list and closes,
 * cancel (1) closes, back (2) goes up to the folder above.
 */
public final class ViewClickHandler implements View.OnClickListener {
    private final FolderSelectFragment fragment;
    private final byte kind;

    public ViewClickHandler(FolderSelectFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The callback is read once. A null callback still lets select close the picker and back
        // go up.
        FolderSelectCallback callback = fragment.callback;
        switch (kind) {
            case 0:
                if (callback != null) {
                    callback.onFolderSelected(fragment.folderId);
                }
                fragment.dismiss();
                break;
            case 1:
                fragment.dismiss();
                break;
            // Every kind other than 0 and 1 goes up one folder.
            default: {
                FileNode folder = callback != null ? callback.getFolder(fragment.folderId) : null;
                // With no callback or no known folder, the parent id is -1, and that id is loaded
                // and used for the path as it is.
                long parentId = folder != null ? folder.parentId : -1;
                fragment.loadFolder(parentId);
                fragment.updatePath(ItemClickHandler.pathOf(callback, parentId));
                break;
            }
        }
    }
}
