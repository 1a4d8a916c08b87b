package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * A tap on the route details' start (kind 0) or end (kind 1) coordinates: the point's dialog, its
 * coordinates to copy.
 */
public final class CoordClickListener implements View.OnClickListener {
    public final RouteDetailsFragment fragment;
    public final GeoPoint2 point;
    public final int kind;

    public CoordClickListener(RouteDetailsFragment fragment, GeoPoint2 point, int kind) {
        this.fragment = fragment;
        this.point = point;
        this.kind = kind;
    }

    /**
     * Both kinds open the same dialog; kind only tells which end was tapped.
     */
    @Override
    public void onClick(View v) {
        PointDialogFragment dialog = new PointDialogFragment();
        Bundle bundle = new Bundle();
        // The dialog reads the point under the key "gpoint".
        bundle.putParcelable("gpoint", point);
        dialog.setArguments(bundle);
        DialogUtils.showDialog(fragment, dialog);
    }
}
