/*
 * Dialog for browsing folders by numeric id and choosing one. onCreateView inflates the layout,
 * caches the views and takes a FolderSelectCallback from the hosting activity or, failing that,
 * the target fragment. loadFolder then asks that callback for a folder's items and rebuilds the
 * list, while updatePath writes the header text. The view fields stay null until onCreateView
 * runs, and each method that needs one throws through StringUtils2.throwUninitialized when it is
 * missing, so loadFolder and updatePath must be called only after the view exists.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.miberen.sovietmaps.free.R;

import java.util.List;

public final class FolderSelectFragment extends androidx.fragment.app.DialogFragment {

    public TextView titleTV;
    public TextView tvPath;
    public ImageView ivBack;
    public View iconView;
    public ListView listview;
    public MultiViewAdapter adapter;
    public View emptyTV;
    public FolderSelectCallback callback;
    public String basePathName;
    /**
     * Id of the folder being shown; -1 is the root, where the icon is hidden.
     */
    public long folderId = -1;

    public final void loadFolder(final long id) {
        // The id is stored before the view check, so it changes even when the call then throws.
        this.folderId = id;
        View view = this.iconView;
        if (view == null) {
            StringUtils2.throwUninitialized("iconView");
            throw null;
        }
        // The icon shows only below the root.
        view.setVisibility(id == -1 ? View.GONE : View.VISIBLE);
        List items = null;
        FolderSelectCallback folderCallback = this.callback;
        if (folderCallback != null) {
            items = folderCallback.getFolderItems(id);
        }
        // With no callback, or a callback that returns null, the list keeps its previous adapter
        // and the empty view is left as it was.
        if (items != null) {
            MultiViewAdapter multiViewAdapter = new MultiViewAdapter(requireContext(), requireActivity().getLayoutInflater(), items, (byte) 2);
            this.adapter = multiViewAdapter;
            ListView listView = this.listview;
            if (listView == null) {
                StringUtils2.throwUninitialized("listview");
                throw null;
            }
            listView.setAdapter(multiViewAdapter);
            View emptyView = this.emptyTV;
            if (emptyView == null) {
                StringUtils2.throwUninitialized("emptyTV");
                throw null;
            }
            // The empty view is shown only when the callback returned an empty list.
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public final void updatePath(String subPath) {
        StringBuilder sb = new StringBuilder();
        String baseName = this.basePathName;
        if (baseName != null) {
            sb.append(baseName);
        }
        // For example, base Storage and sub-path Maps give Storage / Maps; a null sub-path gives
        // just the base name and hides the back arrow.
        if (subPath != null) {
            sb.append(" / ");
            sb.append(subPath);
        }
        TextView textView = this.tvPath;
        if (textView == null) {
            StringUtils2.throwUninitialized("tvPath");
            throw null;
        }
        textView.setText(sb.toString());
        ImageView imageView = this.ivBack;
        if (imageView == null) {
            StringUtils2.throwUninitialized("ivBack");
            throw null;
        }
        imageView.setVisibility(subPath == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        FolderSelectCallback folderCallback;
        // The activity takes precedence. If neither it nor the target fragment implements the
        // callback, callback stays null and no folder's items are ever loaded.
        if (activity instanceof FolderSelectCallback) {
            folderCallback = (FolderSelectCallback) activity;
        } else {
            androidx.fragment.app.Fragment targetFragment = getTargetFragment();
            folderCallback = targetFragment instanceof FolderSelectCallback ? (FolderSelectCallback) targetFragment : null;
        }
        this.callback = folderCallback;
        View root = inflater.inflate(R.layout.list_folder_select, container, false);
        ((Button) root.findViewById(R.id.bt_select)).setOnClickListener(new ViewClickHandler(this, (byte) 0));
        ((Button) root.findViewById(R.id.bt_cancel)).setOnClickListener(new ViewClickHandler(this, (byte) 1));
        this.titleTV = (TextView) root.findViewById(R.id.tv_title);
        this.tvPath = (TextView) root.findViewById(R.id.tv_path);
        ImageView imageView = (ImageView) root.findViewById(R.id.iv_back);
        this.ivBack = imageView;
        imageView.setOnClickListener(new ViewClickHandler(this, (byte) 2));
        View iconView = root.findViewById(R.id.icon);
        this.iconView = iconView;
        iconView.setVisibility(this.folderId == -1 ? View.GONE : View.VISIBLE);
        this.listview = (ListView) root.findViewById(android.R.id.list);
        this.emptyTV = root.findViewById(R.id.empty);
        // Loads the folder before the arguments below are applied; a "folderId" argument then
        // loads the requested folder.
        loadFolder(this.folderId);
        ListView listView = this.listview;
        if (listView == null) {
            StringUtils2.throwUninitialized("listview");
            throw null;
        }
        listView.setOnItemClickListener(new ItemClickHandler(this, (byte) 0));
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("folderId")) {
                loadFolder(arguments.getLong("folderId"));
            }
            // Stored after the folder loads but before updatePath(null) below, which is what puts
            // the base name into the header.
            if (arguments.containsKey("base_path_name")) {
                this.basePathName = arguments.getString("base_path_name");
            }
            if (arguments.containsKey("title")) {
                TextView textView = this.titleTV;
                if (textView == null) {
                    StringUtils2.throwUninitialized("titleTV");
                    throw null;
                }
                textView.setText(arguments.getString("title"));
            }
        }
        // Starts the header at the root level, showing only the base name with the back arrow
        // hidden.
        updatePath(null);
        return root;
    }
}
