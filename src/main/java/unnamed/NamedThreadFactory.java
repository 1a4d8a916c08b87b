/*
 * Thread factory with two modes chosen by the constructor. The ConsentWorkerState mode numbers
 * each thread from that state's shared counter and records the newest thread there. The default
 * mode delegates to the JDK default factory and renames what it returns.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    // 0: consent worker threads, otherwise threads from the wrapped default factory
    public final byte kind;
    public final Object background;

    public NamedThreadFactory() {
        this.kind = 1;
        this.background = Executors.defaultThreadFactory();
    }

    public NamedThreadFactory(ConsentWorkerState consentWorkerState) {
        this.kind = 0;
        this.background = consentWorkerState;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                ConsentWorkerState consentWorkerState = (ConsentWorkerState) this.background;
                // getAndIncrement hands formatName the current value and bumps it atomically, so
                // concurrent calls never share a number; a counter at 3 gives 3 here and leaves 4.
                Thread thread = new Thread(runnable, FragmentTransactions.formatName(consentWorkerState.counter.getAndIncrement(), "Google consent worker #"));
                // A weak reference lets the state reach the latest worker without keeping a
                // finished thread alive.
                consentWorkerState.workerThread = new WeakReference<>(thread);
                return thread;
            default:
                Thread thread2 = ((ThreadFactory) this.background).newThread(runnable);
                // Every thread made in this mode gets this same name.
                thread2.setName("ScionFrontendApi");
                return thread2;
        }
    }
}
