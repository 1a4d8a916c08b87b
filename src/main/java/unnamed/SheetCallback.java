/*
 * Bottom sheet state callback that dismisses its owner once the sheet reaches the hidden state, as
 * after a swipe away; the owner must be a BottomSheetFragment.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The bottom sheet's state callback (kind 0): a sheet swiped away (hidden) is removed.
 */
public final class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final Object owner;
    public final byte kind;

    public SheetCallback(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Only the hidden state acts; collapsing, expanding, dragging and sliding leave the sheet
        // alone.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            ((BottomSheetFragment) owner).dismissSheet();
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
