package unnamed;

import java.util.List;

/** What the folder picker (FolderSelectFragment) asks of the list it picks a folder for. */
public interface FolderSelectCallback {
    /** The folders in the folder (-1: the top level), as FileNodes. */
    List getFolderItems(long folderId);

    /** The folder of the id, with its name and parent. */
    FileNode getFolder(long folderId);

    /** The folder was picked (-1: the top level). */
    void onFolderSelected(long folderId);
}
