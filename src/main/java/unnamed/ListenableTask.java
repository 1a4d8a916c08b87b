/*
 * A future whose completion happens once under one lock, through set, setException, setFrom or
 * cancel, and which then hands the queued listeners to their executors outside that lock. Every
 * state field is read and written while holding lock. get waits on lock and is woken by the
 * notifyAll in complete. Listeners are kept as runnable and executor pairs until completion; after
 * that the list is dropped, and later additions run at once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future that runs listeners once it is done: set with a value or an exception, or cancelled.
 * Listeners added after that run at once, each on its executor.
 */
public class ListenableTask implements Future<Object> {
    private final Object lock = new Object();
    private boolean done;
    private boolean cancelled;
    private Object value;
    private Throwable failure;
    /**
     * Each entry is {Runnable, Executor}. complete sets this field to null, so it is only touched
     * while done is false.
     */
    private ArrayList<Object[]> listeners = new ArrayList<>();

    public void addListener(Runnable listener, Executor executor) {
        synchronized (lock) {
            if (!done) {
                listeners.add(new Object[]{listener, executor});
                return;
            }
        }
        // The listener runs after the lock is released, so listener code never runs while lock is
        // held.
        executor.execute(listener);
    }

    protected boolean set(Object v) {
        return complete(v, null, false);
    }

    protected boolean setException(Throwable t) {
        return complete(null, t, false);
    }

    private boolean complete(Object v, Throwable t, boolean cancel) {
        ArrayList<Object[]> toRun;
        synchronized (lock) {
            // Only the first completion wins. Later set, setException or cancel calls return false
            // and change nothing.
            if (done) {
                return false;
            }
            done = true;
            cancelled = cancel;
            value = v;
            failure = t;
            // The list is swapped out under the lock. So addListener either queues into it before
            // this point, or sees done and runs the listener itself; no listener is missed or run
            // twice.
            toRun = listeners;
            listeners = null;
            lock.notifyAll();
        }
        // Queued listeners run here, outside the lock, in the order they were added.
        for (Object[] l : toRun) {
            ((Executor) l[1]).execute((Runnable) l[0]);
        }
        return true;
    }

    /** Takes over the outcome of another future that is done. */
    protected void setFrom(Future<?> other) {
        try {
            set(FutureWaits.getUninterruptibly(other));
        } catch (ExecutionException e) {
            setException(e.getCause());
        } catch (CancellationException e) {
            cancel(false);
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Cancelling stores a CancellationException as the failure, and result rethrows it
        // unchanged. mayInterruptIfRunning is not consulted.
        return complete(null, new CancellationException("Task was cancelled."), true);
    }

    @Override
    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    @Override
    public boolean isDone() {
        synchronized (lock) {
            return done;
        }
    }

    private Object result() throws ExecutionException {
        // This method is called only with lock held and done true, so the fields can no longer
        // change.
        if (cancelled) {
            throw (CancellationException) failure;
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        synchronized (lock) {
            while (!done) {
                lock.wait();
            }
            return result();
        }
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The deadline is fixed once, so wakeups do not extend the total wait. For example, get(2,
        // SECONDS) woken after 0.5 s waits only the remaining 1.5 s.
        long end = System.nanoTime() + unit.toNanos(timeout);
        synchronized (lock) {
            while (!done) {
                long left = end - System.nanoTime();
                if (left <= 0) {
                    throw new TimeoutException("Waited " + timeout + " " + unit);
                }
                TimeUnit.NANOSECONDS.timedWait(lock, left);
            }
            return result();
        }
    }
}
