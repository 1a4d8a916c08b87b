/*
 * Holds two fixed ids and five int-keyed SparseArrays, plus a listener and a watcher that can be
 * set later. Each array is created empty and its field is final, so callers change the shared
 * arrays rather than replace them. SparseArray has no internal synchronization.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseCallbackStore {
    public final int leftId;
    public final int rightId;
    public final SparseArray listeners;
    public final SparseArray callbacks;
    public final SparseArray pending;
    public final SparseArray results;
    public final SparseArray errors;
    public StoreListener listener;
    public StoreWatcher watcher;

    public SparseCallbackStore(int leftId, int rightId) {
        this.leftId = leftId;
        this.rightId = rightId;
        this.listeners = new SparseArray();
        this.callbacks = new SparseArray();
        this.pending = new SparseArray();
        this.results = new SparseArray();
        this.errors = new SparseArray();
    }
}
