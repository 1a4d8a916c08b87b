/*
 * Runs one sheet button's action, picked by kind, on the waypoint the sheet has selected at tap
 * time. Share opens a share dialog as a child of the sheet. Pin flips the flag, stores it and
 * redraws the button. The icon opens the details screen. Goto and stop go through the sheet's trip
 * service binder and then call the sheet's onSheetCreated.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.miberen.mapapp.WaypointDetailsActivity;

/**
 * The waypoint sheet's buttons, by kind: 0 share, 1 pin/unpin, 2 icon (opens the details), 3 goto
 * the waypoint, 4 stop the goto.
 */
public final class WaypointButtonHandler implements View.OnClickListener {
    public final WaypointSheetFragment sheet;
    public final byte kind;

    public WaypointButtonHandler(WaypointSheetFragment sheet, byte kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        Waypoint waypoint = sheet.selectedWaypoint;
        // A tap with nothing selected, or after the sheet has left its host, does nothing, since
        // later steps need the sheet's context.
        if (waypoint == null || !sheet.isAdded()) {
            return;
        }
        switch (kind) {
            case 0: {
                MeasurementShareFragment dialog = new MeasurementShareFragment();
                Bundle args = new Bundle();
                // The dialog gets an item type and an id array, here holding just the selected
                // waypoint's id.
                args.putInt("dbItemType", 0);
                args.putLongArray("dbItemIDs", new long[]{waypoint.id});
                dialog.setArguments(args);
                DialogUtils.showChildDialog(sheet, dialog);
                return;
            }
            case 1:
                // The flag flips in memory first, so the stored value and the button both show the
                // new state.
                waypoint.isPinned = !waypoint.isPinned;
                sheet.waypointManager.updatePinned(waypoint);
                sheet.updatePinButton(waypoint);
                return;
            case 2: {
                Intent intent = new Intent(sheet.requireContext(), WaypointDetailsActivity.class);
                intent.putExtra("wp.id", waypoint.id);
                sheet.startActivity(intent);
                return;
            }
            case 3: {
                TripServiceBinder binder = sheet.listener;
                // Goto calls onSheetCreated only when a binder is set and canStart returns true.
                if (binder != null && OverlayHelper.canStart(sheet.requireActivity(), binder, waypoint)) {
                    sheet.onSheetCreated();
                }
                return;
            }
            // Kind 4, and any kind not listed above, stops the goto.
            default: {
                TripServiceBinder binder = sheet.listener;
                if (binder != null) {
                    binder.stopGoto();
                    sheet.onSheetCreated();
                }
            }
        }
    }
}
