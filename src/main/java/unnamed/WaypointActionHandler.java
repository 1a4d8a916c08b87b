/*
 * Turns a tap on the waypoint sheet into one of three actions chosen by kind. It can open the
 * details screen for the stored id, pass the tap to a ClickHandler of kind 2, or dismiss the
 * sheet.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.miberen.mapapp.WaypointDetailsActivity;

/**
 * The waypoint sheet's actions on a waypoint id, by kind: 0 opens the waypoint's details, 1 the
 * "more" menu, 2 closes the sheet.
 */
public final class WaypointActionHandler implements View.OnClickListener {
    public final Context context;
    public final WaypointSheetFragment sheet;
    public final long waypointId;
    public final byte kind;

    public WaypointActionHandler(Context context, WaypointSheetFragment sheet, long waypointId, byte kind) {
        this.context = context;
        this.sheet = sheet;
        this.waypointId = waypointId;
        this.kind = kind;
    }

    /**
     * Shorthand for kind 0, the details action. Its parameter order differs from the main
     * constructor's.
     */
    public WaypointActionHandler(long waypointId, WaypointSheetFragment sheet, Context context) {
        this(context, sheet, waypointId, (byte) 0);
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                Intent intent = new Intent(context, WaypointDetailsActivity.class);
                // The id travels under "wp.id", the same key the sheet's icon button uses.
                intent.putExtra("wp.id", waypointId);
                context.startActivity(intent);
                return;
            }
            case 1:
                // The menu handler gets the context and sheet, not the waypoint id.
                new ClickHandler(context, sheet, (byte) 2).onClick(v);
                return;
            // Any kind other than 0 or 1 closes the sheet.
            default:
                sheet.dismissSheet();
        }
    }
}
