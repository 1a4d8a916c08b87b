/*
 * Parcelable holder of an optional ParcelFileDescriptor with three flags and a timestamp. The
 * descriptor can be taken only once: takeStream wraps it in a stream and clears the field, after
 * which hasDescriptor reports false. writeToParcel first writes an object header, then fields 2 to
 * 6, each preceded by a header with its number and size, and finally closes the header at the
 * saved position.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public final class ParcelFileHolder extends BaseParcelable {

    public static final Parcelable.Creator<ParcelFileHolder> CREATOR = new ParcelCreator((byte) 18);

    public ParcelFileDescriptor descriptor;
    public final boolean flagOne;
    public final boolean flagTwo;

    public final long timestamp;
    public final boolean flagThree;

    /**
     * No descriptor, every flag false and timestamp 0.
     */
    public ParcelFileHolder() {
        this(null, false, false, 0L, false);
    }

    public ParcelFileHolder(ParcelFileDescriptor descriptor, boolean flagOne, boolean flagTwo, long timestamp, boolean flagThree) {

        this.descriptor = descriptor;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.timestamp = timestamp;
        this.flagThree = flagThree;
    }

    /**
     * The returned stream owns the descriptor and closes it when the stream is closed; later calls
     * return null.
     */
    public final synchronized ParcelFileDescriptor.AutoCloseInputStream takeStream() {
        if (descriptor == null) {
            return null;
        }
        ParcelFileDescriptor.AutoCloseInputStream stream = new ParcelFileDescriptor.AutoCloseInputStream(descriptor);
        descriptor = null;
        return stream;
    }

    public final boolean hasDescriptor() {
        synchronized (this) {
            return descriptor != null;
        }
    }

    public final synchronized boolean getFlagTwo() {
        return flagTwo;
    }

    public final synchronized boolean getFlagThree() {
        return flagThree;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The position returned here must be passed to endObjectHeader once every field is
        // written.
        int pos = ComposeUtils.beginObjectHeader(dest, 20293);

        ParcelFileDescriptor fd;
        synchronized (this) {
            fd = descriptor;
        }

        // Field 2 is the descriptor read under the lock; it is null after takeStream.
        ComposeUtils.writeParcelable(dest, 2, fd, flags);
        boolean flagOneVal;
        synchronized (this) {
            flagOneVal = flagOne;
        }
        // Each boolean is written as a 4-byte int after its header, and the timestamp as 8 bytes.
        ComposeUtils.writeHeader(dest, 3, 4); 
        dest.writeInt(flagOneVal ? 1 : 0);
        
        boolean flagTwoVal = getFlagTwo();
        ComposeUtils.writeHeader(dest, 4, 4); 
        dest.writeInt(flagTwoVal ? 1 : 0);
        
        long timeVal;
        synchronized (this) {
            timeVal = timestamp;
        }
        ComposeUtils.writeHeader(dest, 5, 8); 
        dest.writeLong(timeVal);
        
        boolean flagThreeVal = getFlagThree();
        ComposeUtils.writeHeader(dest, 6, 4); 
        dest.writeInt(flagThreeVal ? 1 : 0);

        ComposeUtils.endObjectHeader(dest, pos);
    }
}
