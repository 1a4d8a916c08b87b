package unnamed

import kotlinx.coroutines.delay

/** A float value animated in steps of one frame (16 ms) from where it is to a target. */
class FloatAnimator(initial: Float) {
    @Volatile
    @JvmField
    var value = initial

    suspend fun animateTo(target: Float, spec: MotionSpec) {
        val start = value
        val frames = (spec.durationMillis / 16L).coerceAtLeast(1L)
        for (i in 1..frames) {
            delay(16L)
            value = start + (target - start) * i / frames
        }
        value = target
    }
}
