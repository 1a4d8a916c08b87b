package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Holds one instance made on first request from an argument (such as a Context).
 */
public class SingletonHolder<T, A> {
    private Function1<? super A, ? extends T> creator;
    /**
     * Volatile so that the unlocked read in getInstance sees a fully built instance.
     */
    private volatile T instance;

    public SingletonHolder(Function1<? super A, ? extends T> creator) {
        this.creator = creator;
    }

    /** The instance, made from arg by the first caller. */
    public final T getInstance(A arg) {
        // Once the instance is made, later callers' arguments are ignored.
        T i = instance;
        if (i != null) {
            return i;
        }
        synchronized (this) {
            // Checked again under the lock, so two first callers cannot both create it.
            if (instance == null) {
                instance = creator.invoke(arg);
            }
            return instance;
        }
    }

    /** Closes a store's database and forgets the instance; the next request makes it anew. */
    public final synchronized void release() {
        // Only store instances have a database to close; other instances are just forgotten.
        if (instance instanceof ExportSource && ((ExportSource) instance).getDatabase().isOpen()) {
            ((ExportSource) instance).getDatabase().close();
        }
        instance = null;
    }

    public final T get(A arg) {
        return getInstance(arg);
    }
}
