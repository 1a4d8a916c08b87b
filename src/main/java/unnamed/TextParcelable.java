/*
 * Parcelable wrapping a single string. writeToParcel opens a header with beginHeader, writes the
 * text, and closes the header with finishHeader using the start position returned from
 * beginHeader. CREATOR is a SwitchingParcelCreator of kind 28.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TextParcelable extends ParcelableBase {
    public static final Parcelable.Creator<TextParcelable> CREATOR = new SwitchingParcelCreator((byte) 28);
    public final String text;

    public TextParcelable(String text) {
        this.text = text;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = ComposeUtils.beginHeader(parcel, 20293);
        // The text is written as field 15.
        ComposeUtils.writeString(parcel, 15, this.text);
        ComposeUtils.finishHeader(parcel, headerStart);
    }
}
