package unnamed;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Posted to a view to run after its layout; kind 17: the waypoint sheet's peek height is set
 * again from the now measured peek container.
 */
public final class ViewAction implements Runnable {
    public final Object owner;
    public final byte kind;

    public ViewAction(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every kind is run as the waypoint sheet's task, so an owner of another type throws
        // ClassCastException.
        WaypointSheetFragment sheet = (WaypointSheetFragment) owner;
        BottomSheetBehavior behavior = sheet.sheetBehavior;
        // A null behavior or a detached fragment skips the update, because requireContext would
        // throw once the fragment is detached.
        if (behavior != null && sheet.getContext() != null) {
            behavior.setPeekHeight(sheet.getPeekHeight(sheet.requireContext()));
        }
    }
}
