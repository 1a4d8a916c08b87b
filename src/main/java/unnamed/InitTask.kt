package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** The start's init task: runs the startup steps off the main thread and sets their status as the view model's result. */
class InitTask(private val viewModel: StartViewModel, continuation: Continuation<*>?, kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the steps end on the default dispatcher, then sets the result back on the
        // caller's context.
        viewModel.result.value = withContext(CoroutineDispatchers.defaultDispatcher, StartupCoroutine(viewModel))
    }
}
