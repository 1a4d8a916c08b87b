package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PageRenderContinuation(
    pageIndex: Int,
    timeMillis: Long,
    layerList: LayerList,
    context: AbstractMapActivity,
    animate: Boolean,
): Unit {
    // Load the page in the background, then refresh the activity if it is still alive
    val offsetDTO: OffsetDTO? = withContext(Dispatchers.Default) {
        PageLoadTask(
            pageIndex,
            timeMillis,
            layerList,
            context,
            animate,
        )
    }
    // The activity may have finished while the page loaded off-thread, so it is only touched if
    // still alive.
    if (!context.isFinishing() && !context.isDestroyed()) {
        context.onPageLoaded()
        // The offset is applied only when animating and the load returned one.
        if (animate && offsetDTO != null) {
            context.applyOffset(offsetDTO, -1)
        }
        context.getMapView().invalidate()
    }
}
