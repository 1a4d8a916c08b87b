/*
 * Animates map state over time: runAnimation moves the state's elapsed value from zero up to its
 * duration and redraws the view every 25 ms, while the AnimationCoroutine overloads run
 * ResolveMapsBlock on the main dispatcher.
 */
package unnamed

import com.miberen.mapapp.ScreenTileMapView2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun AnimationCoroutine(repo: CachedMapsRepository, delay: Long, startTime: Long, c: CharSequence) = withContext(Dispatchers.Main) {
    ResolveMapsBlock(repo, delay, startTime, c)
}

internal suspend fun AnimationCoroutine(repo: BiRepository, delay: Long, startTime: Long, c: CharSequence) = withContext(Dispatchers.Main) {
    ResolveMapsBlock(repo, delay, startTime, c)
}

internal suspend fun runAnimation(state: AnimationState, view: ScreenTileMapView2, startTime: Long) {
    val frameDelayMs = 25L
    // The first frame always draws at zero, even if startTime is already in the past.
    state.setElapsed(0L)
    view.invalidate()
    delay(frameDelayMs)

    while (true) {
        var elapsed = System.currentTimeMillis() - startTime
        val duration = state.duration
        // Elapsed is counted from startTime, not from the loop start; with duration 300 and 320 ms
        // gone it clamps to 300 and finishes.
        if (elapsed > duration) elapsed = duration

        if (elapsed >= duration) {
            state.setElapsed(duration)
            state.onFinished?.invoke()
            view.invalidate()
            break
        }

        state.setElapsed(elapsed)
        view.invalidate()
        delay(frameDelayMs)
    }
}
