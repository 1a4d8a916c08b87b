/*
 * Adapts a Z1 receiver to the X1 intent check. The kind byte fixed at construction chooses which
 * static Z1 check answers a(intent): kind 0 uses Z1.a, kind 1 uses Z1.b, and every other value
 * uses Z1.c.
 */
package unnamed;

import android.content.Intent;

import io.appmetrica.analytics.impl.X1;
import io.appmetrica.analytics.impl.Z1;

public final class ReceiverIntentFilter implements X1 {
    public final Z1 receiver;
    public final byte kind;

    public ReceiverIntentFilter(Z1 z1, byte b) {
        this.kind = b;
        this.receiver = z1;
    }

    @Override
    public final boolean a(Intent intent) {
        switch (this.kind) {
            case 0:
                return Z1.a(this.receiver, intent);
            case 1:
                return Z1.b(this.receiver, intent);
            default:
                return Z1.c(this.receiver, intent);
        }
    }
}
