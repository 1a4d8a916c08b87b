/*
 * Coroutine steps for loading and monitoring processes. Heavy work runs on IO or Default, and
 * results go to UI state or to blocks on the main dispatcher. monitorProcesses sets a plural
 * status text and an item list, collectProcessResults refills a result list behind a loading flag,
 * and runWithHandlers wraps a handler call in start and finish callbacks.
 */
package unnamed

import android.content.Context
import com.miberen.sovietmaps.free.R
import java.io.InputStream
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun readProcessStream(stream: InputStream, name: String, target: Any) {
    val result = withContext(Dispatchers.IO) {
        ProcessStreamBlock(name, stream)
    }
    // Only the handoff of the stream's result runs on the main thread.
    withContext(Dispatchers.Main) { ProcessResultBlock(target, result) }
}

internal suspend fun monitorCachedMaps(repo: CachedMapsRepository, context: Context, name: String) {
    withContext(Dispatchers.Main) { ProcessStartBlock(repo, name) }
    // TimeoutBlock runs one second after ProcessStartBlock, and loadAll then runs on the caller's
    // dispatcher.
    delay(1000L)
    withContext(Dispatchers.Main) { TimeoutBlock(repo) }

    repo.loadAll(context, null)
}

internal suspend fun monitorProcesses(processes: List<Any>, state: ProcessState, context: Context) {
    // Count running processes
    val list = withContext(Dispatchers.Default) { ProcessListBlock(processes) }
    // Running items are counted from the original processes, and each must be a ProcessItem; two
    // running sets the plural text for 2, while none clears the text.
    val running = processes.filter { (it as ProcessItem).running.value }

    val size = running.size
    if (size > 0) {
        state.statusText.value = context.resources.getQuantityString(R.plurals.processes_running, size, size)
        state.items.value = list
    } else {
        state.statusText.value = null
        state.items.value = withContext(Dispatchers.Default) { IdleProcessListBlock(list) }
    }
}

internal suspend fun collectProcessResults(re: ProcessRequest, context: Context) {
    val results = re.results
    val source = re.source
    val loading = re.loading
    loading.value = true
    val items = ArrayList<Any>()
    // Results are cleared only after both loads return, so cached items come first, then fresh
    // ones.
    items.addAll(source.loadCached())
    items.addAll(source.load(context))
    results.clear()
    results.addAll(items)
    loading.value = false
}

internal suspend fun runPipeline(tm: Pipeline, ns: CoroutineContext, producer: Any) {
    // An empty context means no dispatcher change, so the pipeline is collected in place.
    if (ns == EmptyCoroutineContext) {
        // No switch
        tm.collect(ProcessEmitter(producer))
    } else {
        // Switch scheduler
        withContext(ns) { MultiTaskBlock(tm, producer) }
    }
}

suspend fun awaitThenRun(scope: CoroutineScope, awaitable: Awaitable, block: suspend CoroutineScope.() -> Unit) {
    awaitable.await()
    block.invoke(scope)
}

internal suspend fun runWithHandlers(task: ProcessTask, handler: ProcessHandler) {
    try {
        // onFinish runs once whether onStart and handle succeed or throw, and the exception is
        // rethrown.
        task.onStart?.invoke()
        handler.handle(task)
    } catch (e: Throwable) {
        task.onFinish?.invoke()
        throw e
    }
    task.onFinish?.invoke()
}
