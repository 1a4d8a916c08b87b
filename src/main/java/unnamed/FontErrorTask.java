package unnamed;

import android.util.Log;

/** Tells that a font request failed, with its failure code. */
public final class FontErrorTask implements Runnable {
    public final Object callback;
    public final int reason;
    public final byte kind;

    public FontErrorTask(Object callback, int reason, byte kind) {
        this.callback = callback;
        this.reason = reason;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The failure reaches only the log under the tag "FontRequest", e.g. "Font request failed:
        // 1".
        Log.w("FontRequest", "Font request failed: " + reason);
    }
}
