package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the app's storage folders for the cache root and hands the chosen one to the host
 * activity ({@link DialogListener}). Arguments: "cancel" (may be cancelled), "allow_select_current"
 * (the current cache root is listed too).
 */
public final class SelectionDialogFragment extends DialogFragment {
    /** A root the host applies once the storage permission (request 17) is granted; set by no one here, as the listed folders need none. */
    public CacheRoot selectedRoot;

    /** Hands the root's folder to the host activity as the chosen one. */
    public void applyCacheRoot(CacheRoot root) {
        ((DialogListener) requireActivity()).folderSelected(root.file);
        // AllowingStateLoss, so dismissing after the activity's state is saved does not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        Context ctx = requireContext();
        File current = AppUtils.getCacheRoot(ctx);
        final List<File> folders = new ArrayList<>();
        // getExternalFilesDirs gives null for storage that is not mounted now, so those entries
        // are skipped.
        for (File f : ctx.getExternalFilesDirs(null)) {
            if (f != null) {
                folders.add(f);
            }
        }
        // Internal storage is always offered, listed last.
        folders.add(ctx.getFilesDir());
        // Defaults to true, so the current root is removed only when the argument is false.
        // File.equals compares paths, so only an identical path is removed.
        if (!args.getBoolean("allow_select_current", true)) {
            folders.remove(current);
        }
        String[] names = new String[folders.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = folders.get(i).getAbsolutePath();
        }
        // Not cancelable unless "cancel" is true, so by default a folder must be picked.
        setCancelable(args.getBoolean("cancel", false));
        return new AlertDialog.Builder(ctx)
                .setTitle(R.string.select_cache_root)
                .setItems(names, (dialog, which) -> ((DialogListener) requireActivity()).folderSelected(folders.get(which)))
                .create();
    }
}
