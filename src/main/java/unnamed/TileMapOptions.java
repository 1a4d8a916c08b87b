package unnamed;

import android.view.View;

import com.miberen.mapapp.TripMasterActivity;

/**
 * A screen's click handler, merged; kind 2 the close button of the trip master's field popup.
 */
public final class TileMapOptions implements View.OnClickListener {
    public final Object owner;
    public final byte kind;

    public TileMapOptions(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // Other kinds do nothing. Only kind 2 casts owner, which must then be a
        // TripMasterActivity.
        if (kind == 2) {
            ((TripMasterActivity) owner).dismissPopupIfShowing();
        }
    }
}
