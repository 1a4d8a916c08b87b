package unnamed;

import android.os.SystemClock;
import android.widget.AutoCompleteTextView;

/**
 * A helper class that can be used to capture when a dropdown is dismissed
 *
 * @see AutoCompleteTextView.OnDismissListener
 */
public final class DismissListener implements AutoCompleteTextView.OnDismissListener {

    public DismissListener(DropdownController in) {
        owner = in;
    }

    /**
     * AutoCompleteTextView.OnDismissListener
     */
    @Override
    public final void onDismiss() {

        // Sets the owning controller's dismissed flag and time before collapsing it, so the
        // controller can tell that the dropdown was just dismissed.
        DropdownController controller = owner;
        controller.dismissed = true;
        controller.dismissTime = SystemClock.uptimeMillis();
        controller.setExpanded(false);
    }

    public final DropdownController owner;
}
