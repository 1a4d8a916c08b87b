package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineScope;

/**
 * A coroutine step with two roles. Around a continuation, it resumes it with a task's value, a
 * failure, or cancels it. As a launch block (kind 10) it is the listener job that a task owner's
 * start launches beside the task itself.
 */
public final class ResumableTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Continuation<Object> continuation;
    public final Object owner;
    public final Object listener;
    public final byte kind;

    /**
     * Continuation form: owner and listener are null, and kind is 0.
     */
    public ResumableTask(Continuation<Object> continuation) {
        this.continuation = continuation;
        this.owner = null;
        this.listener = null;
        this.kind = 0;
    }

    public ResumableTask(Object owner, Object listener, Continuation<?> completion, byte kind) {
        // Launch-block form: with no continuation, resumeWith and cancel throw
        // NullPointerException.
        this.continuation = null;
        this.owner = owner;
        this.listener = listener;
        this.kind = kind;
    }

    /** Resumes with the value, or with the exception when handed a FailureResult. */
    public void resumeWith(Object result) {
        if (result instanceof FailureResult) {
            // createFailure makes the waiting code see the exception thrown, not a FailureResult
            // value.
            continuation.resumeWith(ResultKt.createFailure(((FailureResult) result).exception));
        } else {
            // Any other value, null included, is passed on as the success value.
            continuation.resumeWith(result);
        }
    }

    /** Cancels the continuation (a plain one is resumed with the cancellation). */
    public void cancel(Throwable cause) {
        // A cancellable continuation takes the cause as given, even null.
        if (continuation instanceof CancellableContinuation) {
            ((CancellableContinuation<?>) continuation).cancel(cause);
        } else {
            // A null cause becomes a plain CancellationException, so a plain continuation always
            // gets a throwable.
            continuation.resumeWith(ResultKt.createFailure(cause != null ? cause : new java.util.concurrent.CancellationException()));
        }
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // Invoking this always throws IllegalStateException naming the kind.
        throw new IllegalStateException("the listener job of kind " + kind + " runs in the task owner's part");
    }
}
