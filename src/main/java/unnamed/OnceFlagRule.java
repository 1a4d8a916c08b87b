/*
 * Single-holder slot. tryAcquire succeeds only while the owner reference is empty and marks it
 * pending. release clears the reference and returns an empty array of handles to resume.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class OnceFlagRule extends AbstractSlot {
    public final AtomicReference owner = new AtomicReference<>(null);

    @Override
    public final boolean tryAcquire(SlotOwner request) {
        LoadRequest loadRequest = (LoadRequest) request;
        AtomicReference owner = this.owner;
        if (owner.get() != null) {
            return false;
        }
        // Once the pending marker is set, later acquires fail until release clears the reference.
        owner.set(FlowMarkers.PENDING);
        return true;
    }

    @Override
    public final ResumeHandle[] release(SlotOwner request) {
        LoadRequest loadRequest = (LoadRequest) request;
        this.owner.set(null);
        return Transformers.EMPTY;
    }
}
