package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * A coroutine body that Java code hands to launch: launch calls it with the coroutine's
 * continuation and it runs [run].
 */
abstract class SuspendLambdaBase : (CoroutineScope, Continuation<Unit>) -> Any? {

    abstract suspend fun run(): Any?

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        (suspend { run(); Unit }).startCoroutineUninterceptedOrReturn(completion)

    /** "prefix: message of the exception" (its class name when it has no message). */
    protected fun formatErrorMessage(prefix: String, e: Exception): String =
        prefix + ": " + (e.localizedMessage ?: e.javaClass.simpleName)
}
