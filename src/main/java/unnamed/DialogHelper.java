/*
 * Passes every show call on to FragmentUtils unchanged, and builds message dialogs whose title and
 * text travel in the fragment's arguments bundle under the keys "title" and "msg".
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Shows dialog fragments; the same jobs as FragmentUtils, which does the work.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    public static void showDialog(FragmentActivity activity, DialogFragment dialog) {
        FragmentUtils.showDialog(activity, dialog);
    }

    /**
     * The tag names the dialog in the fragment manager, so it can be looked up again by that tag.
     */
    public static void showDialog(FragmentActivity activity, DialogFragment dialog, String tag) {
        FragmentUtils.showDialog(activity, dialog, tag);
    }

    public static void showDialog(Fragment fragment, DialogFragment dialog) {
        FragmentUtils.showDialog(fragment, dialog);
    }

    /**
     * Same as showDialog(activity, dialog).
     */
    public static void show(FragmentActivity activity, DialogFragment dialog) {
        FragmentUtils.showDialog(activity, dialog);
    }

    /** A message dialog with the given title and text. */
    public static MessageDialogFragment message(String title, String msg) {
        // Values go in the arguments bundle rather than in fields, so Android can restore them
        // when it recreates the fragment.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", msg);
        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
