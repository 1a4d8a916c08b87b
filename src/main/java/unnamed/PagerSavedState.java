/*
 * Saves a pager's current position and its adapter's own Parcelable state on top of the superclass
 * state. The Parcel constructor reads in the same order that writeToParcel writes: first the
 * superclass data, then the int position, then the adapter state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PagerSavedState extends AbstractSavedState {
    public static final Parcelable.Creator<PagerSavedState> CREATOR = new ParcelCreator((byte) 8);
    public ClassLoader loader;
    public Parcelable adapterState;
    public int mPosition;

    public PagerSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // A null loader falls back to this class's own loader, which is then kept in loader as
        // well.
        if (classLoader == null) {
            classLoader = PagerSavedState.class.getClassLoader();
        }
        this.mPosition = parcel.readInt();
        this.adapterState = parcel.readParcelable(classLoader);
        this.loader = classLoader;
    }

    /**
     * Only the superclass state is set here, so mPosition stays 0 and adapterState stays null
     * until the caller assigns them.
     */
    public PagerSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public final String toString() {
        return StringBuilders.appendAndFinish(new StringBuilder("FragmentPager.SavedState{")
                .append(Integer.toHexString(System.identityHashCode(this))).append(" position="), this.mPosition, "}");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.mPosition);
        parcel.writeParcelable(this.adapterState, i);
    }
}
