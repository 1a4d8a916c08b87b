package unnamed;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Shows a bottom sheet once its layout is there (kind 10): the sheet gets ready, then opens at
 * its peek height.
 */
public final class ShowSheetRunnable implements Runnable {
    public final Object owner;
    public final byte kind;

    public ShowSheetRunnable(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        BottomSheetFragment sheet = (BottomSheetFragment) owner;
        // Cleared first, so a new show can be queued even when this run bails out.
        sheet.pendingShow = false;
        // The fragment may have been removed before the layout pass; it is not touched then.
        if (!sheet.isAdded()) {
            return;
        }
        sheet.onBeforeShow();
        BottomSheetBehavior behavior = sheet.sheetBehavior;
        if (behavior != null) {
            // The peek height is set before the state, so the sheet opens collapsed at the new
            // height.
            behavior.setPeekHeight(sheet.getPeekHeight(sheet.requireContext()));
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
