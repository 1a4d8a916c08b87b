/*
 * Saved view state that carries a seek bar's minimum, maximum and step along with its superclass
 * state. writeToParcel writes the fields and the Parcel constructor reads them back, so both must
 * keep the same order. CREATOR rebuilds the state on restore.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved state of a FloatValueSeekBar: its value range and step.
 */
public final class FloatSeekBarState extends View.BaseSavedState {
    public float minValue;
    public float maxValue;
    public float stepSize;

    public FloatSeekBarState(Parcelable superState) {
        super(superState);
    }

    /**
     * Reads the three floats in the order writeToParcel wrote them; changing one order without the
     * other swaps the values.
     */
    FloatSeekBarState(Parcel in) {
        super(in);
        minValue = in.readFloat();
        maxValue = in.readFloat();
        stepSize = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The superclass state goes first because the Parcel constructor reads it first.
        super.writeToParcel(out, flags);
        out.writeFloat(minValue);
        out.writeFloat(maxValue);
        out.writeFloat(stepSize);
    }

    public static final Parcelable.Creator<FloatSeekBarState> CREATOR = new Parcelable.Creator<FloatSeekBarState>() {
        @Override
        public FloatSeekBarState createFromParcel(Parcel in) {
            return new FloatSeekBarState(in);
        }

        @Override
        public FloatSeekBarState[] newArray(int size) {
            return new FloatSeekBarState[size];
        }
    };
}
