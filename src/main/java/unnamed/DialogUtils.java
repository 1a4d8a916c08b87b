package unnamed;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/** Shows dialog fragments in the fragment manager of an activity or fragment. */
public final class DialogUtils {
    /**
     * The tag used by the overloads that take none. Showing again under it adds a second fragment
     * with the same tag; it does not replace the first.
     */
    private static final String TAG = "dialog";

    private DialogUtils() {
    }

    /**
     * Shows the dialog under the tag. With allowStateLoss the dialog is also added after the
     * host saved its state (it is then lost on a restore); without it that case would throw.
     */
    public static void show(FragmentManager fm, DialogFragment dialog, boolean allowStateLoss, String tag) {
        if (allowStateLoss) {
            fm.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
        } else {
            // DialogFragment.show commits normally, so it throws once the host has saved its
            // state.
            dialog.show(fm, tag);
        }
    }

    /** Shows the dialog in the activity; nothing is shown while the activity is closing. */
    public static void show(FragmentActivity activity, DialogFragment dialog, String tag) {
        // A missing activity, or one that is finishing or destroyed, cannot take a new fragment,
        // so the call is dropped quietly.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // State loss is never allowed here: an activity that has saved its state but is not
        // finishing makes the commit throw.
        show(activity.getSupportFragmentManager(), dialog, false, tag);
    }

    /** Shows the dialog beside the fragment, so that the fragment can be its target. */
    public static void show(Fragment fragment, DialogFragment dialog) {
        // Always under the shared tag, in the parent manager rather than the child one.
        show(fragment.getParentFragmentManager(), dialog, false, TAG);
    }

    public static void showDialog(FragmentActivity activity, DialogFragment dialog) {
        show(activity, dialog, TAG);
    }

    public static void showFragment(FragmentActivity activity, DialogFragment dialog, String tag) {
        show(activity, dialog, tag);
    }

    /** Takes the fragment out of the manager (a shown dialog closes). */
    public static void remove(FragmentManager fm, Fragment fragment) {
        // Same as removeFragment; both hand the work to PaintFactory.
        PaintFactory.removeFragment(fm, fragment);
    }

    public static void removeFragment(FragmentManager fm, Fragment fragment) {
        PaintFactory.removeFragment(fm, fragment);
    }

    public static void showDialog(FragmentActivity activity, DialogFragment dialog, String tag) {
        show(activity, dialog, tag);
    }

    public static void showDialog(FragmentManager fm, DialogFragment dialog, boolean allowStateLoss, String tag) {
        show(fm, dialog, allowStateLoss, tag);
    }

    public static void showDialog(FragmentManager fm, DialogFragment dialog, String tag) {
        show(fm, dialog, false, tag);
    }

    /**
     * Shows the dialog as a child of the fragment; one that answers a target fragment goes beside
     * the fragment (its target must be in the same manager).
     */
    @SuppressWarnings("deprecation")
    public static void showDialog(Fragment fragment, DialogFragment dialog) {
        // getTargetFragment is deprecated, hence the warning suppression on this method.
        if (dialog.getTargetFragment() != null) {
            show(fragment.getParentFragmentManager(), dialog, false, TAG);
        } else {
            // A child dialog is removed together with the fragment that hosts it.
            showChildDialog(fragment, dialog);
        }
    }

    public static void showChildDialog(Fragment fragment, DialogFragment dialog) {
        show(fragment.getChildFragmentManager(), dialog, false, TAG);
    }

    public static void showDialogFragment(FragmentActivity activity, DialogFragment dialog, String tag) {
        show(activity, dialog, tag);
    }

    public static void showDialogFromActivity(FragmentActivity activity, DialogFragment dialog, String tag) {
        show(activity, dialog, tag);
    }

    public static void showDialogInActivity(FragmentActivity activity, DialogFragment dialog, String tag) {
        show(activity, dialog, tag);
    }

    public static void showDialogWithFlag(FragmentActivity activity, DialogFragment dialog, boolean allowStateLoss, String tag) {
        // Skips the finishing and destroyed checks of show(activity, ...), so a closing activity
        // may still get the dialog, or the commit may throw.
        show(activity.getSupportFragmentManager(), dialog, allowStateLoss, tag);
    }

    public static void showDialogWithFlag(FragmentManager fm, DialogFragment dialog, boolean allowStateLoss, String tag) {
        show(fm, dialog, allowStateLoss, tag);
    }

    public static void showInManager(FragmentManager fm, DialogFragment dialog, boolean allowStateLoss, String tag) {
        show(fm, dialog, allowStateLoss, tag);
    }

    public static void showFromFragment(Fragment fragment, DialogFragment dialog) {
        show(fragment, dialog);
    }

    /** Stores the file, under its own name, as the one entry of the zip file target (a KMZ's doc.kml). */
    public static void copy(java.io.File source, java.io.File target) {
        // The target is created or overwritten. Closing the stream at the end of the try block
        // also finishes the zip.
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(target))) {
            // The entry is named by the bare file name, without its folders.
            zip.putNextEntry(new java.util.zip.ZipEntry(source.getName()));
            java.nio.file.Files.copy(source.toPath(), zip);
            zip.closeEntry();
        } catch (java.io.IOException e) {
            // Any IO failure comes out unchecked, and the target may be left partly written.
            throw new IllegalStateException(e);
        }
    }

    /** Opens the geo data import for files of the extensions (comma separated), on the file given as data where there is one. */
    public static void launchImport(FragmentActivity activity, String fileExtensions, android.net.Uri data) {
        android.content.Intent intent = new android.content.Intent(activity, com.miberen.mapapp.wizard.ImportGeoDataActivity.class);
        // This key must match the one the import screen reads.
        intent.putExtra("de.miberen.tilemapview.util.FILEEXT", fileExtensions);
        // A null data leaves the intent without data.
        if (data != null) {
            intent.setData(data);
        }
        activity.startActivity(intent);
    }

    /** The map's import prompt: the file to import is picked first, then handed to the import. */
    public static void showPrompt(android.app.Activity activity, Object args) {
        activity.startActivity(new android.content.Intent(activity, com.miberen.mapapp.ImportFileSelectActivity.class));
    }
}
