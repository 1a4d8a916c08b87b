/*
 * A background thread, started by its own constructor, waits up to timeoutMs on a one-shot latch.
 * If the latch is not counted down in time, or the wait is interrupted, it calls zza() on the
 * client and sets finished, provided the client has not been garbage-collected.
 */
package unnamed;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class AdvertisingIdWatchdog extends Thread {
    public final long timeoutMs;
    public final CountDownLatch latch;
    public boolean finished;
    /**
     * The client is held weakly so the watchdog does not keep it alive; once the client is
     * collected, a timeout does nothing.
     */
    public final WeakReference clientRef;

    public AdvertisingIdWatchdog(AdvertisingIdClient client, long timeoutMs) {
        this.clientRef = new WeakReference(client);
        this.timeoutMs = timeoutMs;
        this.latch = new CountDownLatch(1);
        this.finished = false;
        this.start();
    }

    @Override
    public final void run() {
        Reference ref = this.clientRef;
        try {
            if (!this.latch.await(this.timeoutMs, TimeUnit.MILLISECONDS)) {
                AdvertisingIdClient client = (AdvertisingIdClient) ref.get();
                if (client != null) {
                    client.zza();
                    this.finished = true;
                }
            }
        } catch (InterruptedException ex) {
            AdvertisingIdClient client = (AdvertisingIdClient) ref.get();
            if (client != null) {
                client.zza();
                this.finished = true;
            }
        }
    }
}
