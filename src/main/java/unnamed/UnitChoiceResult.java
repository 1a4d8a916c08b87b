/*
 * Carries one chosen UnitKind through a Parcel: writeToParcel writes it as a Serializable and
 * CREATOR reads it back the same way, so the two must stay in step.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.miberen.mapapp.dlg.ExpandableListViewDialogFragment;

/**
 * A list dialog's result that holds the unit chosen in the measure units dialog.
 */
public final class UnitChoiceResult extends ExpandableListViewDialogFragment.RetValue {
    public final UnitKind unit;

    public UnitChoiceResult(UnitKind unit) {
        this.unit = unit;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(unit);
    }

    public static final Parcelable.Creator<UnitChoiceResult> CREATOR = new Parcelable.Creator<UnitChoiceResult>() {
        @Override
        public UnitChoiceResult createFromParcel(Parcel in) {
            // The cast holds because writeToParcel writes nothing but the unit.
            return new UnitChoiceResult((UnitKind) in.readSerializable());
        }

        @Override
        public UnitChoiceResult[] newArray(int size) {
            return new UnitChoiceResult[size];
        }
    };
}
