package com.miberen.mapapp.lists;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import java.util.HashMap;
import java.util.HashSet;

import unnamed.FileNode;
import unnamed.TrackInfo;

/** The tracks as a tree of folders and tracks; its tree model keeps the nodes, the open folder and the selection. */
public class TrackListActivity extends AppCompatActivity {
    /** The selection's action mode while one is shown. */
    public ActionMode actionMode;
    /**
     * One tree model per activity; final, so getTreeModel always returns the same instance.
     */
    private final TreeModel treeModel = new TreeModel();

    public TreeModel getTreeModel() {
        return treeModel;
    }

    public static final class TreeModel {
        public final HashMap<Long, FileNode> nodes = new HashMap<>();
        public FileNode currentFolder;
        public HashSet selection = new HashSet();

        /** The node with the id, or null. */
        public FileNode findNode(long id) {
            // Keyed by node id; null for an id that was never put into nodes.
            return nodes.get(id);
        }

        public void openFolder(FileNode folder) {
            // Only replaces the reference; nodes and the selection stay as they are.
            currentFolder = folder;
        }

        /** The checked set after the item was toggled becomes the selection. */
        public void toggleSelection(HashSet checked, TrackInfo item) {
            // A copy, so later changes to checked don't reach the selection.
            selection = new HashSet(checked);
        }
    }
}
