package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/** A coroutine block whose result is kept (DispatchedLambda kind 16 runs it to the end). */
public interface TaskBlock extends Function2<CoroutineScope, Continuation<? super Object>, Object> {
}
