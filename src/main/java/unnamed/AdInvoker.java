/*
 * Packs a receiver, an argument and a byte kind into one Action, so a call can be set up now and
 * run later through invoke(). The constructor only stores the three values. invoke() uses kind to
 * pick one static a(...) method in the yads package, casts both stored values to that method's
 * parameter types and returns its result unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.feed.FeedAdAdapter;
import com.yandex.mobile.ads.instream.adbreak.InstreamAdBreak;

import java.util.ArrayList;

public final class AdInvoker implements Action {
    /**
     * Chooses the call in invoke(): bytes 0 to 26 have their own case, and every other value,
     * negatives included, takes the default case.
     */
    public final byte kind;
    /**
     * Kept as Object, so its runtime type must match the cast in the case for kind, or invoke()
     * throws ClassCastException; a null passes any cast and reaches the callee.
     */
    public final Object receiver;
    public final Object argument;


    /**
     * Nothing here checks that kind fits the two values, so a wrong pairing is only found when
     * invoke() runs.
     */
    public AdInvoker(Object receiver, Object argument, byte kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Object argument = this.argument;
        Object receiver = this.receiver;
        // Example: kind 3 with an nq5 receiver and an AdRequestError argument calls
        // nq5.a(receiver, error), while kind 2 with the same receiver and a pq5 argument picks the
        // other nq5.a overload.
        switch (kind) {
            case 0:
                return yads.kr5.a((yads.kr5) receiver, (yads.pq5) argument);
            case 1:
                return yads.l02.a((FeedAdAdapter) receiver, (yads.pq5) argument);
            case 2:
                return yads.nq5.a((yads.nq5) receiver, (yads.pq5) argument);
            case 3:
                return yads.nq5.a((yads.nq5) receiver, (AdRequestError) argument);
            case 4:
                return yads.nr5.a((yads.nr5) receiver, (AdRequestError) argument);
            case 5:
                return yads.nr5.a((yads.nr5) receiver, (com.yandex.mobile.ads.nativeads.g) argument);
            case 6:
                return yads.pv1.a((yads.pv1) receiver, (yads.yu1) argument);
            case 7:
                return yads.qw0.a((yads.x91) receiver, (yads.xo0) argument);
            case 8:
                return yads.rr5.a((yads.rr5) receiver, (AdRequestError) argument);
            case 9:
                return yads.rr5.a((yads.rr5) receiver, (ArrayList) argument);
            case 10:
                return yads.s02.a((yads.s02) receiver, (AdRequestError) argument);
            case 11:
                return yads.sg0.a((yads.sg0) receiver, (Bitmap) argument);
            // In cases 1, 7, 12, 14, 15, 16, 18 and 24 the receiver's type differs from the class
            // that owns the method, such as ImageView for sj5.a here; the two values follow each
            // method's parameter order.
            case 12:
                return yads.sj5.a((ImageView) receiver, (View) argument);
            case 13:
                return yads.sr5.a((yads.sr5) receiver, (AdRequestError) argument);
            case 14:
                return yads.sr5.a((com.yandex.mobile.ads.retailmedia.i) receiver, (yads.sr5) argument);
            case 15:
                return yads.t61.a((yads.r71) receiver, (yads.qy1) argument);
            case 16:
                return yads.tf.a((yads.ag) receiver, (Context) argument);
            case 17:
                return yads.tq5.a((yads.tq5) receiver, (String) argument);
            case 18:
                return yads.uq5.a((String) receiver, (yads.uq5) argument);
            case 19:
                return yads.uq5.a((yads.uq5) receiver, (InstreamAdBreak) argument);
            case 20:
                return yads.xq5.a((yads.xq5) receiver, (String) argument);
            case 21:
                return yads.xr5.a((yads.xr5) receiver, (yads.vr5) argument);
            case 22:
                return yads.xr5.a((yads.xr5) receiver, (yads.pq5) argument);
            case 23:
                return yads.xr5.a((yads.xr5) receiver, (yads.aq5) argument);
            case 24:
                return yads.yq5.a((String) receiver, (yads.yq5) argument);
            case 25:
                return yads.yq5.a((yads.yq5) receiver, (yads.rq5) argument);
            case 26:
                return yads.yr5.a((yads.yr5) receiver, (yads.wr5) argument);
            // Kind 27 and every unlisted byte land here, so all of them are cast to yr5 and
            // AdRequestError.
            default:
                return yads.yr5.a((yads.yr5) receiver, (AdRequestError) argument);
        }
    }
}
