package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.miberen.mapapp.OnMapDatafieldContainer;
import com.miberen.sovietmaps.free.R;

/**
 * Clicks around the map's data fields: kind 0 a field (its menu), kind 8 the overzoom hint's
 * "more info" (what overzoom is), kind 9 the field bar (the trip master).
 */
public final class DatafieldClickListener implements View.OnClickListener {
    public final Object target;
    public final byte kind;

    /**
     * Use this only for kinds 0 and 8, which never read target.
     */
    public DatafieldClickListener(byte kind) {
        this(null, kind);
    }

    public DatafieldClickListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                // Only a field inside an OnMapDatafieldContainer gets a menu; anywhere else the
                // click does nothing.
                if (v.getParent() instanceof OnMapDatafieldContainer) {
                    ((OnMapDatafieldContainer) v.getParent()).showPopupMenu(v);
                }
                return;
            case 8:
                new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.overzoom_active)
                        .setMessage(R.string.overzoom_info)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                return;
            // Every other kind, 9 included, opens the trip master, so target must then be the map
            // activity.
            default:
                ((AbstractMapActivity) target).openTripMaster();
        }
    }
}
