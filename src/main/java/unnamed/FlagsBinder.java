/*
 * Binder stub that handles only transaction code 1. For that code it reports a
 * FlagsAccessedBeforeInitialized error and writes an empty no-exception reply; any other code
 * returns false.
 */
package unnamed;

import android.os.Parcel;

public final class FlagsBinder extends BinderStub {
    public FlagsBinder(String str) {
        super(str);
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
        if (i != 1) {
            return false;
        }
        AdsServices.INSTANCE.errorReporter.report("FlagsAccessedBeforeInitialized", new ServiceException("Flags were accessed before initialized."));
        parcel2.writeNoException();
        return true;
    }
}
