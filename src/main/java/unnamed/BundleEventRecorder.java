/*
 * Records event names into a Bundle as integer codes: logOne stores 1, logTwo 2 and logThree 3,
 * ignoring its detail. A later call for the same name overwrites the earlier code, and the start,
 * stop and reset hooks do nothing.
 */
package unnamed;

import android.os.Bundle;

public final class BundleEventRecorder implements EventStateSink {
    public final Bundle bundle = new Bundle();

    @Override
    public final synchronized void logOne(String name) {
        this.bundle.putInt(name, 1);
    }

    @Override
    public final synchronized void logThree(String name, String detail) {
        this.bundle.putInt(name, 3);
    }

    @Override
    public final synchronized void logTwo(String name) {
        this.bundle.putInt(name, 2);
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onStart(String name) {
    }

    @Override
    public final void onStop() {
    }
}
