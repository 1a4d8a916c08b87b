/*
 * Holds an application context, volatile for cross-thread reads, plus a listener set.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextListenerRegistry {
    public volatile Context appContext;
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
}
