/*
 * Sends calls across an IBinder. Each method takes a fresh parcel from V(), writes its argument or
 * a fixed text into it, and passes it to K1 with its own number: 3 for a, 2 for b and 1 for v3.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class AdsCallbackProxy
extends bm6
implements hh7
{
    public AdsCallbackProxy(IBinder iBinder)
    {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback", (byte)2);
    }

    @Override
    public final void a(b98 result)
    {
        Parcel parcel = V();
        g47.c(parcel, result);
        K1(parcel, 3);
    }

    @Override
    public final void b(String str)
    {
        Parcel parcel = V();
        parcel.writeString("Adapter returned null.");
        K1(parcel, 2);
    }

    @Override
    public final void v3(ng7 payload)
    {
        Parcel parcel = V();
        g47.e(parcel, payload);
        K1(parcel, 1);
    }
}
