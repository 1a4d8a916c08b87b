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

/**
 * Folder picker whose callback is either the host activity or, failing that, the target fragment.
 */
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
     * -1 marks the root level, where the folder icon is hidden.
     */
    public long folderId = -1;

    /**
     * Shows the folder with this id; views must already be created, or the uninitialized check
     * throws.
     */
    public final void loadFolder(final long id) {
        this.folderId = id;
        View view = this.iconView;
        if (view == null) {
            StringUtils2.throwUninitialized("iconView");
            throw null;
        }
        // The icon shows only below the root.
        view.setVisibility(id == -1 ? View.GONE : View.VISIBLE);
        List listA = null;
        FolderSelectCallback folderCallback = this.callback;
        if (folderCallback != null) {
            listA = folderCallback.getFolderItems(id);
        }
        // With no callback or no items the current adapter and empty view stay as they were.
        if (listA != null) {
            // The trailing 2 is passed through unchanged as the adapter's kind.
            MultiViewAdapter multiViewAdapter = new MultiViewAdapter(requireContext(), requireActivity().getLayoutInflater(), listA, (byte) 2);
            this.adapter = multiViewAdapter;
            ListView listView = this.listview;
            if (listView == null) {
                StringUtils2.throwUninitialized("listview");
                throw null;
            }
            listView.setAdapter(multiViewAdapter);
            View view2 = this.emptyTV;
            if (view2 == null) {
                StringUtils2.throwUninitialized("emptyTV");
                throw null;
            }
            // Empty view shows only when the folder has no items.
            view2.setVisibility(listA.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Path text is the base name, then " / " and the given part when it is not null; e.g. "Root"
     * and "Sub" give "Root / Sub".
     */
    public final void updatePath(String str) {
        StringBuilder sb = new StringBuilder();
        String str2 = this.basePathName;
        if (str2 != null) {
            sb.append(str2);
        }
        if (str != null) {
            sb.append(" / ");
            sb.append(str);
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
        // Back arrow shows only when a subfolder part is shown, so it is hidden at the base path.
        imageView.setVisibility(str == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        FolderSelectCallback folderCallback;
        // The activity takes precedence; a target fragment is used only when the activity is not a
        // callback.
        if (activity instanceof FolderSelectCallback) {
            folderCallback = (FolderSelectCallback) activity;
        } else {
            androidx.fragment.app.Fragment targetFragment = getTargetFragment();
            folderCallback = targetFragment instanceof FolderSelectCallback ? (FolderSelectCallback) targetFragment : null;
        }
        this.callback = folderCallback;
        View viewInflate = inflater.inflate(R.layout.list_folder_select, container, false);
        ((Button) viewInflate.findViewById(R.id.bt_select)).setOnClickListener(new ViewClickHandler(this, (byte) 0));
        ((Button) viewInflate.findViewById(R.id.bt_cancel)).setOnClickListener(new ViewClickHandler(this, (byte) 1));
        View viewFindViewById = viewInflate.findViewById(R.id.tv_title);
        this.titleTV = (TextView) viewFindViewById;
        View viewFindViewById2 = viewInflate.findViewById(R.id.tv_path);
        this.tvPath = (TextView) viewFindViewById2;
        View viewFindViewById3 = viewInflate.findViewById(R.id.iv_back);
        ImageView imageView = (ImageView) viewFindViewById3;
        this.ivBack = imageView;
        imageView.setOnClickListener(new ViewClickHandler(this, (byte) 2));
        View viewFindViewById4 = viewInflate.findViewById(R.id.icon);
        this.iconView = viewFindViewById4;
        // Uses the folderId held before arguments are read, so the default -1 hides the icon here.
        viewFindViewById4.setVisibility(this.folderId == -1 ? View.GONE : View.VISIBLE);
        View viewFindViewById5 = viewInflate.findViewById(android.R.id.list);
        this.listview = (ListView) viewFindViewById5;
        View viewFindViewById6 = viewInflate.findViewById(R.id.empty);
        this.emptyTV = viewFindViewById6;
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
            // Each argument is applied only when its key is present, keeping the current value
            // otherwise.
            if (arguments.containsKey("folderId")) {
                loadFolder(arguments.getLong("folderId"));
            }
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
        // Resets the path line to the base name alone with the back arrow hidden.
        updatePath(null);
        return viewInflate;
    }
}
