/*
 * Receives binder transactions for an ad-click listener interface, whose descriptor string is
 * given to the superclass, and forwards each click to the wrapped callback. Transaction code 1
 * calls onAdClicked and writes a no-exception reply. Any other code returns false and is left
 * unhandled.
 */
package unnamed;

import android.os.Parcel;

public final class AdClickListenerStub extends BinderStub implements AdClickListener {
    public final AdListenerCallback listener;

    public AdClickListenerStub(AdListenerCallback listener) {
        super("com.google.android.gms.ads.internal.client.IAdClickListener");
        this.listener = listener;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            this.onAdClicked();
            reply.writeNoException();
            return true;
        }
        return false;
    }

    @Override
    public final void onAdClicked() {
        this.listener.onAdClicked();
    }
}
