/*
 * A plain WeakReference subclass that adds no state or behaviour.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakRefHolder extends WeakReference {

    public WeakRefHolder(Object obj) {
        super(obj);
    }
}
