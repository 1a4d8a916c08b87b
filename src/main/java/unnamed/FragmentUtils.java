package unnamed;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Showing, removing and closing fragments and dialog fragments.
 */
public final class FragmentUtils {
    /**
     * Every method is static; the instance holds no state.
     */
    public static final FragmentUtils instance = new FragmentUtils();

    private static final String DIALOG_TAG = "dialog";

    private FragmentUtils() {
    }

    /** Shows the dialog in the activity under the tag "dialog". */
    public static void showDialog(FragmentActivity activity, DialogFragment dialog) {
        showDialog(activity, dialog, DIALOG_TAG);
    }

    public static void showDialog(FragmentActivity activity, DialogFragment dialog, String tag) {
        // Always allows state loss, so showing after onSaveInstanceState does not throw, but the
        // dialog may not return after a restore.
        showFragment(activity.getSupportFragmentManager(), dialog, tag, true);
    }

    /** Shows the dialog from a fragment, in the fragment's own manager. */
    public static void showDialog(Fragment fragment, DialogFragment dialog) {
        // getParentFragmentManager is the manager holding the fragment, so the dialog sits beside
        // it, not among its children.
        showFragment(fragment.getParentFragmentManager(), dialog, DIALOG_TAG, true);
    }

    public static void showDialogInActivity(FragmentActivity activity, DialogFragment dialog, String tag) {
        showDialog(activity, dialog, tag);
    }

    public static void showFragment(FragmentActivity activity, DialogFragment dialog, String tag) {
        showDialog(activity, dialog, tag);
    }

    /** Shows the dialog under the tag "dialog"; allowStateLoss also shows it after onSaveInstanceState. */
    public static void showFragment(FragmentManager fm, DialogFragment dialog, boolean allowStateLoss) {
        showFragment(fm, dialog, DIALOG_TAG, allowStateLoss);
    }

    private static void showFragment(FragmentManager fm, DialogFragment dialog, String tag, boolean allowStateLoss) {
        if (allowStateLoss) {
            // The commit runs later, so findFragmentByTag does not see the dialog until then.
            fm.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
        } else {
            // show() commits normally and throws IllegalStateException once state has been saved.
            dialog.show(fm, tag);
        }
    }

    public static void remove(FragmentManager fm, Fragment fragment) {
        // The removal also allows state loss and runs later, not at once.
        fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    public static void removeFragment(FragmentManager fm, Fragment fragment) {
        remove(fm, fragment);
    }

    /** Removes the fragment from the manager that holds it. */
    public static void close(Fragment fragment) {
        // A fragment that is not added has no parent manager, and getParentFragmentManager would
        // throw.
        if (fragment.isAdded()) {
            remove(fragment.getParentFragmentManager(), fragment);
        }
    }

    /** Dismisses every dialog fragment the activity shows. */
    public static void closeDialogs(FragmentActivity activity) {
        // Only the activity's own fragments. Dialogs in child managers are not reached.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).dismissAllowingStateLoss();
            }
        }
    }
}
