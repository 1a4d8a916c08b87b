/*
 * Carries the map view's zoom state across a save and restore through a Parcel, next to the view's
 * own saved state. writeToParcel and the private Parcel constructor must use the same field order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * The map view's saved state: feature flags, over-zoom and the zoom scale between levels.
 */
public final class MapViewState extends View.BaseSavedState {
    public int flags;
    public int overZoomStep;
    public float overZoomFactor;
    public float fractionalZoomScale;

    public MapViewState(Parcelable superState) {
        super(superState);
    }

    private MapViewState(Parcel in) {
        // The superclass reads its own state first; this matches writeToParcel, which writes the
        // superclass state first.
        super(in);
        // The order is int, int, float, float; adding or reordering a field means changing both
        // this method and writeToParcel.
        flags = in.readInt();
        overZoomStep = in.readInt();
        overZoomFactor = in.readFloat();
        fractionalZoomScale = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel out, int parcelFlags) {
        super.writeToParcel(out, parcelFlags);
        out.writeInt(flags);
        out.writeInt(overZoomStep);
        out.writeFloat(overZoomFactor);
        out.writeFloat(fractionalZoomScale);
    }

    /**
     * Android looks up this CREATOR to rebuild the state from a parcel.
     */
    public static final Parcelable.Creator<MapViewState> CREATOR = new Parcelable.Creator<MapViewState>() {
        @Override
        public MapViewState createFromParcel(Parcel in) {
            return new MapViewState(in);
        }

        @Override
        public MapViewState[] newArray(int size) {
            return new MapViewState[size];
        }
    };
}
